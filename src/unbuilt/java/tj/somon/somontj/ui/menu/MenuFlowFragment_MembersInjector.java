/*
 * Injects a MenuFlowFragment in two steps. The navigator holder is set through
 * FlowFragment_MembersInjector's static method, and the router is set by this class's own
 * injectRouter. The providers are only stored when the injector is built and are queried on each
 * injectMembers call.
 */
package tj.somon.somontj.ui.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import tj.somon.somontj.ui.global.FlowFragment_MembersInjector;

public final class MenuFlowFragment_MembersInjector implements MembersInjector<MenuFlowFragment> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<Router> routerProvider;

  public MenuFlowFragment_MembersInjector(Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<Router> routerProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<MenuFlowFragment> create(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    return new MenuFlowFragment_MembersInjector(navigatorHolderProvider, routerProvider);
  }

  @Override
  public void injectMembers(MenuFlowFragment instance) {
    // The navigator holder is delegated to the flow-fragment injector; the router is assigned
    // afterwards.
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, navigatorHolderProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectRouter(MenuFlowFragment instance, Router router) {
    instance.router = router;
  }
}
