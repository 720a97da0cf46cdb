/*
 * Writes the five dependencies PaidTopActivity marks with @Inject into its fields. The
 * constructor, or create, stores one Provider per dependency; injectMembers calls get() on each
 * and hands the value to a static method that assigns the field directly. Those fields are
 * package-private, so the assignments work from this package without reflection. Until
 * injectMembers runs, the activity's injected fields stay null.
 */
package tj.somon.somontj;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class PaidTopActivity_MembersInjector implements MembersInjector<PaidTopActivity> {
  private final Provider<CategoryInteractor> mCategoryInteractorProvider;

  private final Provider<PaymentInteractor> paymentInteractorProvider;

  private final Provider<CurrencyInteractor> mCurrencyInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  /**
   * Takes the providers in the same order as create, which only forwards them here.
   */
  public PaidTopActivity_MembersInjector(
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<PaymentInteractor> paymentInteractorProvider,
      Provider<CurrencyInteractor> mCurrencyInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ProfileInteractor> profileInteractorProvider) {
    this.mCategoryInteractorProvider = mCategoryInteractorProvider;
    this.paymentInteractorProvider = paymentInteractorProvider;
    this.mCurrencyInteractorProvider = mCurrencyInteractorProvider;
    this.schedulersProvider = schedulersProvider;
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public static MembersInjector<PaidTopActivity> create(
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<PaymentInteractor> paymentInteractorProvider,
      Provider<CurrencyInteractor> mCurrencyInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ProfileInteractor> profileInteractorProvider) {
    return new PaidTopActivity_MembersInjector(
        mCategoryInteractorProvider,
        paymentInteractorProvider,
        mCurrencyInteractorProvider,
        schedulersProvider,
        profileInteractorProvider);
  }

  /**
   * Asks every provider for a value on each call, so whether the activity shares instances with
   * other objects depends on the bindings behind the providers.
   */
  @Override
  public void injectMembers(PaidTopActivity instance) {
    injectMCategoryInteractor(instance, mCategoryInteractorProvider.get());
    injectPaymentInteractor(instance, paymentInteractorProvider.get());
    injectMCurrencyInteractor(instance, mCurrencyInteractorProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
    injectProfileInteractor(instance, profileInteractorProvider.get());
  }

  /**
   * The static setters let a caller assign one field at a time without building this injector.
   */
  public static void injectMCategoryInteractor(
      PaidTopActivity instance, CategoryInteractor mCategoryInteractor) {
    instance.mCategoryInteractor = mCategoryInteractor;
  }

  public static void injectPaymentInteractor(
      PaidTopActivity instance, PaymentInteractor paymentInteractor) {
    instance.paymentInteractor = paymentInteractor;
  }

  public static void injectMCurrencyInteractor(
      PaidTopActivity instance, CurrencyInteractor mCurrencyInteractor) {
    instance.mCurrencyInteractor = mCurrencyInteractor;
  }

  public static void injectSchedulers(PaidTopActivity instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectProfileInteractor(
      PaidTopActivity instance, ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }
}
