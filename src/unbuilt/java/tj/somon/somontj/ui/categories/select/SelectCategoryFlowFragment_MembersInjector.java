/*
 * Fills the navigator holder and router of a SelectCategoryFlowFragment from two providers held
 * since construction. The static create factory forwards to the constructor. injectMembers takes
 * one value from each provider per call. injectRouter sets only the router from a value the caller
 * passes in.
 */
package tj.somon.somontj.ui.categories.select;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

import tj.somon.somontj.ui.global.FlowFragment_MembersInjector;

public final class SelectCategoryFlowFragment_MembersInjector
    implements MembersInjector<SelectCategoryFlowFragment> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<Router> routerProvider;

  public SelectCategoryFlowFragment_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<SelectCategoryFlowFragment> create(
      Provider<NavigatorHolder> navigatorHolderProvider, Provider<Router> routerProvider) {
    return new SelectCategoryFlowFragment_MembersInjector(navigatorHolderProvider, routerProvider);
  }

  @Override
  public void injectMembers(SelectCategoryFlowFragment instance) {
    // The navigator holder is written by FlowFragment_MembersInjector's shared helper rather than
    // here, so only the router is assigned directly in this class.
    FlowFragment_MembersInjector.injectNavigatorHolder(instance, navigatorHolderProvider.get());
    instance.router = routerProvider.get();
  }

  public static void injectRouter(
      SelectCategoryFlowFragment instance, Router router) {
    instance.router = router;
  }
}
