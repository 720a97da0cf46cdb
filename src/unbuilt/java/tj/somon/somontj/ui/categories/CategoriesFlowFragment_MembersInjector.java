/*
 * Fills the injectable fields of a CategoriesFlowFragment from two providers held since
 * construction. The static create factory just calls the constructor. injectMembers asks each
 * provider for one value per call and writes both into the given fragment. injectRouter sets only
 * the router, from a value the caller already has.
 */
package tj.somon.somontj.ui.categories;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import tj.somon.somontj.ui.global.FlowFragment_MembersInjector;

public final class CategoriesFlowFragment_MembersInjector
    implements MembersInjector<CategoriesFlowFragment> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<Router> routerProvider;

  public CategoriesFlowFragment_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<CategoriesFlowFragment> create(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    return new CategoriesFlowFragment_MembersInjector(navigatorHolderProvider, routerProvider);
  }

  @Override
  public void injectMembers(CategoriesFlowFragment instance) {
    // The navigator holder goes through FlowFragment_MembersInjector's shared helper, while the
    // router below is assigned directly.
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, navigatorHolderProvider.get());
    instance.router = routerProvider.get();
  }

  public static void injectRouter(CategoriesFlowFragment instance, Router router) {
    instance.router = router;
  }
}
