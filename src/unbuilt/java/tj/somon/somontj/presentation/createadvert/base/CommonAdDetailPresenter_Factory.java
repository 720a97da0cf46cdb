/*
 * Builds CommonAdDetailPresenter instances for Dagger from one Provider per constructor argument.
 * The factory is made through create, which only stores the providers. Each get() call then asks
 * every provider for a value and passes them to newInstance, which calls the constructor directly.
 * Each get() therefore yields a new presenter, and whether its dependencies are shared depends on
 * what the providers return.
 */
package tj.somon.somontj.presentation.createadvert.base;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.presentation.my.advert.detail.GeneralAdDetailView;

public final class CommonAdDetailPresenter_Factory
    implements Factory<CommonAdDetailPresenter> {
  private final Provider<AdvertInteractor> aAdvertInteractorProvider;

  private final Provider<GeneralAdDetailView> aViewProvider;

  private final Provider<PaymentInteractor> aPaymentInteractorProvider;

  private final Provider<ProfileInteractor> aProfileInteractorProvider;

  private final Provider<SettingsInteractor> aSettingsInteractorProvider;

  private final Provider<CategoryInteractor> aCategoryInteractorProvider;

  /**
   * The presenter constructor unboxes the Integer and Boolean values, so these two providers must
   * not return null.
   */
  private final Provider<Integer> aAdIdProvider;

  private final Provider<Boolean> aShowHistoryProvider;

  public CommonAdDetailPresenter_Factory(
      Provider<AdvertInteractor> aAdvertInteractorProvider,
      Provider<GeneralAdDetailView> aViewProvider,
      Provider<PaymentInteractor> aPaymentInteractorProvider,
      Provider<ProfileInteractor> aProfileInteractorProvider,
      Provider<SettingsInteractor> aSettingsInteractorProvider,
      Provider<CategoryInteractor> aCategoryInteractorProvider,
      Provider<Integer> aAdIdProvider,
      Provider<Boolean> aShowHistoryProvider) {
    this.aAdvertInteractorProvider = aAdvertInteractorProvider;
    this.aViewProvider = aViewProvider;
    this.aPaymentInteractorProvider = aPaymentInteractorProvider;
    this.aProfileInteractorProvider = aProfileInteractorProvider;
    this.aSettingsInteractorProvider = aSettingsInteractorProvider;
    this.aCategoryInteractorProvider = aCategoryInteractorProvider;
    this.aAdIdProvider = aAdIdProvider;
    this.aShowHistoryProvider = aShowHistoryProvider;
  }

  /**
   * Calls every provider on each invocation and caches nothing, so repeated calls give separate
   * presenters wired to whatever the providers return at that moment.
   */
  @Override
  public CommonAdDetailPresenter get() {
    return newInstance(
        aAdvertInteractorProvider.get(),
        aViewProvider.get(),
        aPaymentInteractorProvider.get(),
        aProfileInteractorProvider.get(),
        aSettingsInteractorProvider.get(),
        aCategoryInteractorProvider.get(),
        aAdIdProvider.get(),
        aShowHistoryProvider.get());
  }

  /**
   * Only stores the providers without calling them, so no presenter and no dependency is built
   * until get() runs.
   */
  public static CommonAdDetailPresenter_Factory create(
      Provider<AdvertInteractor> aAdvertInteractorProvider,
      Provider<GeneralAdDetailView> aViewProvider,
      Provider<PaymentInteractor> aPaymentInteractorProvider,
      Provider<ProfileInteractor> aProfileInteractorProvider,
      Provider<SettingsInteractor> aSettingsInteractorProvider,
      Provider<CategoryInteractor> aCategoryInteractorProvider,
      Provider<Integer> aAdIdProvider,
      Provider<Boolean> aShowHistoryProvider) {
    return new CommonAdDetailPresenter_Factory(
        aAdvertInteractorProvider,
        aViewProvider,
        aPaymentInteractorProvider,
        aProfileInteractorProvider,
        aSettingsInteractorProvider,
        aCategoryInteractorProvider,
        aAdIdProvider,
        aShowHistoryProvider);
  }

  /**
   * Builds a presenter from values already at hand, bypassing the providers entirely; the
   * arguments go to the constructor in the same order.
   */
  public static CommonAdDetailPresenter newInstance(AdvertInteractor aAdvertInteractor,
      GeneralAdDetailView aView, PaymentInteractor aPaymentInteractor,
      ProfileInteractor aProfileInteractor, SettingsInteractor aSettingsInteractor,
      CategoryInteractor aCategoryInteractor, Integer aAdId, Boolean aShowHistory) {
    return new CommonAdDetailPresenter(aAdvertInteractor, aView, aPaymentInteractor, aProfileInteractor, aSettingsInteractor, aCategoryInteractor, aAdId, aShowHistory);
  }
}
