/*
 * Dagger members injector that fills the fragment's presenter and router fields. injectMembers
 * takes one value from each provider per call and hands it to the static setters, which can also
 * be called directly.
 */
package tj.somon.somontj.presentation.createadvert.photo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdAddPhotoFragment_MembersInjector implements MembersInjector<AdAddPhotoFragment> {
  private final Provider<AdAddPhotoContract.Presenter> presenterProvider;

  private final Provider<Router> routerProvider;

  public AdAddPhotoFragment_MembersInjector(Provider<AdAddPhotoContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AdAddPhotoFragment> create(
      Provider<AdAddPhotoContract.Presenter> presenterProvider, Provider<Router> routerProvider) {
    return new AdAddPhotoFragment_MembersInjector(presenterProvider, routerProvider);
  }

  /**
   * The presenter is set before the router.
   */
  @Override
  public void injectMembers(AdAddPhotoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectPresenter(AdAddPhotoFragment instance,
      AdAddPhotoContract.Presenter presenter) {
    // The field is written directly, so the fragment's presenter and router fields must be
    // non-private and visible in this package.
    instance.presenter = presenter;
  }

  public static void injectRouter(AdAddPhotoFragment instance, Router router) {
    instance.router = router;
  }
}
