/*
 * Sets the presenter and router fields of an AdVideoFragment from Dagger providers. injectMembers
 * asks each provider for a value at call time and assigns it through static inject methods, which
 * other code can also call to set one field directly.
 */
package tj.somon.somontj.presentation.createadvert.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdVideoFragment_MembersInjector implements MembersInjector<AdVideoFragment> {
  private final Provider<AdVideoContract.Presenter> presenterProvider;

  private final Provider<Router> routerProvider;

  public AdVideoFragment_MembersInjector(Provider<AdVideoContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AdVideoFragment> create(
      Provider<AdVideoContract.Presenter> presenterProvider, Provider<Router> routerProvider) {
    return new AdVideoFragment_MembersInjector(presenterProvider, routerProvider);
  }

  @Override
  public void injectMembers(AdVideoFragment instance) {
    // Sets the presenter before the router; each call to injectMembers asks both providers for
    // values again.
    injectPresenter(instance, presenterProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectPresenter(AdVideoFragment instance,
      AdVideoContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(AdVideoFragment instance, Router router) {
    instance.router = router;
  }
}
