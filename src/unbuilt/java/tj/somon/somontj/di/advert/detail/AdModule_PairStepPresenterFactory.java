/*
 * Builds an AdPairStepContract.Presenter from an AdvertInteractor, ProfileInteractor,
 * CategoryInteractor, SettingsInteractor and SchedulersProvider by calling
 * AdModule.pairStepPresenter. Each get() call resolves every provider once and delegates to the
 * static pairStepPresenter method, which guards the result against null. Code holding concrete
 * instances can call that static method directly and skip the providers.
 */
package tj.somon.somontj.di.advert.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.pairstep.AdPairStepContract;

public final class AdModule_PairStepPresenterFactory implements Factory<AdPairStepContract.Presenter> {
  private final AdModule module;

  private final Provider<AdvertInteractor> adInteractorProvider;

  /**
   * interactorProvider supplies the ProfileInteractor, while the AdvertInteractor comes from
   * adInteractorProvider; the constructor, create and get all keep this same positional order.
   */
  private final Provider<ProfileInteractor> interactorProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AdModule_PairStepPresenterFactory(
      AdModule module,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<ProfileInteractor> interactorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.adInteractorProvider = adInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AdPairStepContract.Presenter get() {
    // A fresh set of lookups happens on each call, in argument order from adInteractorProvider to
    // schedulersProvider; no presenter is stored, so repeated calls yield whatever the module
    // method returns each time.
    return pairStepPresenter(module, adInteractorProvider.get(), interactorProvider.get(), categoryInteractorProvider.get(), settingsInteractorProvider.get(), schedulersProvider.get());
  }

  public static AdModule_PairStepPresenterFactory create(
      AdModule module,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<ProfileInteractor> interactorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdModule_PairStepPresenterFactory(module, adInteractorProvider, interactorProvider, categoryInteractorProvider, settingsInteractorProvider, schedulersProvider);
  }

  public static AdPairStepContract.Presenter pairStepPresenter(AdModule instance,
      AdvertInteractor adInteractor, ProfileInteractor interactor,
      CategoryInteractor categoryInteractor, SettingsInteractor settingsInteractor,
      SchedulersProvider schedulersProvider) {
    // Arguments reach AdModule.pairStepPresenter in the order received; a null return raises
    // NullPointerException with this message rather than reaching the injection site.
    return Preconditions.checkNotNull(instance.pairStepPresenter(adInteractor, interactor, categoryInteractor, settingsInteractor, schedulersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
