/*
 * Factory for AdAddPhotoContract.Presenter, the one with the most dependencies in this module,
 * delegating to addPhotoPresenter on a held AdModule. Each get pulls the advert, profile,
 * category, settings and scheduler values from their providers and passes them with the module to
 * the static helper. No result is cached, so each call yields a new presenter tied to the module's
 * view.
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
import tj.somon.somontj.presentation.createadvert.photo.AdAddPhotoContract;

public final class AdModule_AddPhotoPresenterFactory implements Factory<AdAddPhotoContract.Presenter> {
  private final AdModule module;

  private final Provider<AdvertInteractor> adInteractorProvider;

  private final Provider<ProfileInteractor> interactorProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Only keeps the module and five providers; resolution waits until get.
   */
  public AdModule_AddPhotoPresenterFactory(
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

  /**
   * Each provider is read once per call, in the module method's parameter order, and the five
   * values go straight to the static helper.
   */
  @Override
  public AdAddPhotoContract.Presenter get() {
    return addPhotoPresenter(
        module,
        adInteractorProvider.get(),
        interactorProvider.get(),
        categoryInteractorProvider.get(),
        settingsInteractorProvider.get(),
        schedulersProvider.get());
  }

  /**
   * Same result as calling the constructor with these arguments.
   */
  public static AdModule_AddPhotoPresenterFactory create(
      AdModule module,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<ProfileInteractor> interactorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdModule_AddPhotoPresenterFactory(
        module,
        adInteractorProvider,
        interactorProvider,
        categoryInteractorProvider,
        settingsInteractorProvider,
        schedulersProvider);
  }

  /**
   * Lets code that already holds the five dependencies build the presenter without going through
   * providers.
   */
  public static AdAddPhotoContract.Presenter addPhotoPresenter(
      AdModule instance,
      AdvertInteractor advertInteractor,
      ProfileInteractor profileInteractor,
      CategoryInteractor categoryInteractor,
      SettingsInteractor settingsInteractor,
      SchedulersProvider schedulersProvider) {
    // A null from the module method is turned into a NullPointerException with this message,
    // because addPhotoPresenter is not marked @Nullable; otherwise the presenter is returned
    // unchanged.
    return Preconditions.checkNotNull(
        instance.addPhotoPresenter(
            advertInteractor,
            profileInteractor,
            categoryInteractor,
            settingsInteractor,
            schedulersProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
