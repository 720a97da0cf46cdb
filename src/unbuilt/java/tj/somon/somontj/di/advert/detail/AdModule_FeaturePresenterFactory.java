/*
 * Builds an AdFinalStepContract.Presenter by resolving five dependencies from injected providers
 * and handing them to AdModule.featurePresenter. get() pulls one value from each provider per call
 * and passes them, with the stored module, to the static featurePresenter method, which rejects a
 * null result. The static create and featurePresenter methods let callers either wrap providers or
 * pass already-resolved values directly.
 */
package tj.somon.somontj.di.advert.detail;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.finalstep.AdFinalStepContract;

public final class AdModule_FeaturePresenterFactory implements Factory<AdFinalStepContract.Presenter> {
  private final AdModule module;

  /**
   * This provider yields the ProfileInteractor, which is passed on as the interactor argument.
   */
  private final Provider<ProfileInteractor> interactorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AdModule_FeaturePresenterFactory(
      AdModule module,
      Provider<ProfileInteractor> interactorProvider,
      Provider<Resources> resourcesProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.resourcesProvider = resourcesProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AdFinalStepContract.Presenter get() {
    // Arguments are evaluated left to right, so the providers are queried in this order on every
    // call; nothing is cached here, so whether instances repeat depends on how each provider is
    // scoped.
    return featurePresenter(module, interactorProvider.get(), resourcesProvider.get(), categoryInteractorProvider.get(), settingsInteractorProvider.get(), schedulersProvider.get());
  }

  public static AdModule_FeaturePresenterFactory create(
      AdModule module,
      Provider<ProfileInteractor> interactorProvider,
      Provider<Resources> resourcesProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdModule_FeaturePresenterFactory(module, interactorProvider, resourcesProvider, categoryInteractorProvider, settingsInteractorProvider, schedulersProvider);
  }

  public static AdFinalStepContract.Presenter featurePresenter(AdModule instance,
      ProfileInteractor interactor,
      Resources resources,
      CategoryInteractor categoryInteractor,
      SettingsInteractor settingsInteractor,
      SchedulersProvider schedulersProvider) {
    // The module's result is checked for null; a null return throws NullPointerException with this
    // message instead of handing out a null presenter.
    return Preconditions.checkNotNull(instance.featurePresenter(interactor, resources, categoryInteractor, settingsInteractor, schedulersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
