/*
 * Fills six dependency fields of a PaidRiseAdvertActivity from Provider objects. The constructor
 * or create stores the providers. Each injectMembers call then asks every provider for a value
 * once, in a fixed order, and hands each value to a static setter that writes one field of the
 * activity. The static setters can also be called on their own to set a single field without going
 * through the providers. Values are fetched at injection time, so a provider that returns a new
 * object per get gives each injected activity its own instance.
 */
package tj.somon.somontj;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class PaidRiseAdvertActivity_MembersInjector
    implements MembersInjector<PaidRiseAdvertActivity> {
  /**
   * The six provider fields are final, are set only in the constructor, and are each read once per
   * injectMembers call.
   */
  private final Provider<ProfileInteractor> mProfileInteractorProvider;

  private final Provider<PaymentInteractor> paymentInteractorProvider;

  private final Provider<CategoryInteractor> mCategoryInteractorProvider;

  private final Provider<CurrencyInteractor> mCurrencyInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Providers are stored as given with no null check; a null provider fails only later, with a
   * NullPointerException when injectMembers calls get on it.
   */
  public PaidRiseAdvertActivity_MembersInjector(
      Provider<ProfileInteractor> mProfileInteractorProvider,
      Provider<PaymentInteractor> paymentInteractorProvider,
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<CurrencyInteractor> mCurrencyInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.mProfileInteractorProvider = mProfileInteractorProvider;
    this.paymentInteractorProvider = paymentInteractorProvider;
    this.mCategoryInteractorProvider = mCategoryInteractorProvider;
    this.mCurrencyInteractorProvider = mCurrencyInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Behaves the same as the constructor but returns the MembersInjector interface type, so callers
   * need not name this class.
   */
  public static MembersInjector<PaidRiseAdvertActivity> create(
      Provider<ProfileInteractor> mProfileInteractorProvider,
      Provider<PaymentInteractor> paymentInteractorProvider,
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<CurrencyInteractor> mCurrencyInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new PaidRiseAdvertActivity_MembersInjector(mProfileInteractorProvider, paymentInteractorProvider, mCategoryInteractorProvider, mCurrencyInteractorProvider, settingsInteractorProvider, schedulersProvider);
  }

  /**
   * If a provider's get throws, the fields set before it stay assigned and the later ones stay
   * untouched. A null instance fails with a NullPointerException in the first setter, after the
   * first get has already run.
   */
  @Override
  public void injectMembers(PaidRiseAdvertActivity instance) {
    injectMProfileInteractor(instance, mProfileInteractorProvider.get());
    injectPaymentInteractor(instance, paymentInteractorProvider.get());
    injectMCategoryInteractor(instance, mCategoryInteractorProvider.get());
    injectMCurrencyInteractor(instance, mCurrencyInteractorProvider.get());
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }

  /**
   * Each setter writes the field directly, so the activity's fields must be visible from this
   * package; calling a setter again overwrites the previous value.
   */
  public static void injectMProfileInteractor(PaidRiseAdvertActivity instance,
      ProfileInteractor mProfileInteractor) {
    instance.mProfileInteractor = mProfileInteractor;
  }

  public static void injectPaymentInteractor(PaidRiseAdvertActivity instance,
      PaymentInteractor paymentInteractor) {
    instance.paymentInteractor = paymentInteractor;
  }

  public static void injectMCategoryInteractor(PaidRiseAdvertActivity instance,
      CategoryInteractor mCategoryInteractor) {
    instance.mCategoryInteractor = mCategoryInteractor;
  }

  public static void injectMCurrencyInteractor(PaidRiseAdvertActivity instance,
      CurrencyInteractor mCurrencyInteractor) {
    instance.mCurrencyInteractor = mCurrencyInteractor;
  }

  public static void injectSettingsInteractor(PaidRiseAdvertActivity instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectSchedulers(PaidRiseAdvertActivity instance,
      SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
