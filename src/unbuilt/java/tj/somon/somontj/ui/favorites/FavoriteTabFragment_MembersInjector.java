/*
 * Dagger injector that sets the router field of FavoriteTabFragment, reading the provider on every
 * injectMembers call.
 */
package tj.somon.somontj.ui.favorites;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class FavoriteTabFragment_MembersInjector
    implements MembersInjector<FavoriteTabFragment> {
  private final Provider<Router> routerProvider;

  public FavoriteTabFragment_MembersInjector(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<FavoriteTabFragment> create(Provider<Router> routerProvider) {
    return new FavoriteTabFragment_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(FavoriteTabFragment instance) {
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Static, so it can be called without an instance; it writes the field directly, so the field
   * cannot be private.
   */
  public static void injectRouter(FavoriteTabFragment instance, Router router) {
    instance.router = router;
  }
}
