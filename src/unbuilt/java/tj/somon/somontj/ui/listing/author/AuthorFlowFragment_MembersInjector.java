/*
 * Sets AuthorFlowFragment's navigator holder and router from providers. The navigator holder is
 * written by FlowFragment_MembersInjector's static method rather than one in this class, and the
 * router by this class's injectRouter; create is a factory with the constructor's arguments.
 */
package tj.somon.somontj.ui.listing.author;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import tj.somon.somontj.ui.global.FlowFragment_MembersInjector;

public final class AuthorFlowFragment_MembersInjector implements MembersInjector<AuthorFlowFragment> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<Router> routerProvider;

  public AuthorFlowFragment_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AuthorFlowFragment> create(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    return new AuthorFlowFragment_MembersInjector(navigatorHolderProvider, routerProvider);
  }

  @Override
  public void injectMembers(AuthorFlowFragment instance) {
    // The navigator holder is set before the router, and both are fetched from their providers
    // again on every call.
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, navigatorHolderProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectRouter(AuthorFlowFragment instance, Router router) {
    instance.router = router;
  }
}
