/*
 * Dagger members injector that fills the description fragment's presenter and router fields,
 * taking a value from each provider on every injectMembers call.
 */
package tj.somon.somontj.presentation.createadvert.description;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdDescriptionFragment_MembersInjector implements MembersInjector<AdDescriptionFragment> {
  private final Provider<AdDescriptionContract.Presenter> presenterProvider;

  private final Provider<Router> routerProvider;

  public AdDescriptionFragment_MembersInjector(
      Provider<AdDescriptionContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AdDescriptionFragment> create(
      Provider<AdDescriptionContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    return new AdDescriptionFragment_MembersInjector(presenterProvider, routerProvider);
  }

  @Override
  public void injectMembers(AdDescriptionFragment instance) {
    // Sets the presenter first and then the router. The static setters can also set one field
    // alone, assigning it directly, so those fields must stay visible to this package.
    injectPresenter(instance, presenterProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectPresenter(AdDescriptionFragment instance,
      AdDescriptionContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(AdDescriptionFragment instance, Router router) {
    instance.router = router;
  }
}
