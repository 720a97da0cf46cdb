/*
 * Builds an AdVideoContract.Presenter by giving AdModule.videoPresenter an AdvertInteractor, a
 * ProfileInteractor and a SchedulersProvider. get() resolves the three providers once per call and
 * passes the values with the stored module to the static videoPresenter method, which checks the
 * module's result for null before returning it.
 */
package tj.somon.somontj.di.advert.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.video.AdVideoContract;

public final class AdModule_VideoPresenterFactory implements Factory<AdVideoContract.Presenter> {
  private final AdModule module;

  private final Provider<AdvertInteractor> adInteractorProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AdModule_VideoPresenterFactory(
      AdModule module,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.adInteractorProvider = adInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AdVideoContract.Presenter get() {
    // Providers are resolved left to right on each call; since no presenter is stored, repeat
    // calls go back to the module every time.
    return videoPresenter(module, adInteractorProvider.get(), profileInteractorProvider.get(), schedulersProvider.get());
  }

  public static AdModule_VideoPresenterFactory create(
      AdModule module,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdModule_VideoPresenterFactory(module, adInteractorProvider, profileInteractorProvider, schedulersProvider);
  }

  public static AdVideoContract.Presenter videoPresenter(AdModule instance,
      AdvertInteractor adInteractor, ProfileInteractor profileInteractor,
      SchedulersProvider schedulersProvider) {
    // A null from the module is turned into a NullPointerException with this message, so injection
    // fails fast instead of delivering null.
    return Preconditions.checkNotNull(instance.videoPresenter(adInteractor, profileInteractor, schedulersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
