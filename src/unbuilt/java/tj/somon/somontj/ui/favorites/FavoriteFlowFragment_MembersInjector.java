/*
 * Dagger injector for FavoriteFlowFragment: it sets the navigator holder through the FlowFragment
 * injector's static method and the router directly. Both providers are read on every injectMembers
 * call.
 */
package tj.somon.somontj.ui.favorites;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import tj.somon.somontj.ui.global.FlowFragment_MembersInjector;

public final class FavoriteFlowFragment_MembersInjector
    implements MembersInjector<FavoriteFlowFragment> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<Router> routerProvider;

  public FavoriteFlowFragment_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<FavoriteFlowFragment> create(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    return new FavoriteFlowFragment_MembersInjector(navigatorHolderProvider, routerProvider);
  }

  @Override
  public void injectMembers(FavoriteFlowFragment instance) {
    // Reuses the FlowFragment injector's static method for the navigator holder field.
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, navigatorHolderProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Static, so the router can be set without an injector instance; it writes the field directly,
   * so the field cannot be private.
   */
  public static void injectRouter(FavoriteFlowFragment instance, Router router) {
    instance.router = router;
  }
}
