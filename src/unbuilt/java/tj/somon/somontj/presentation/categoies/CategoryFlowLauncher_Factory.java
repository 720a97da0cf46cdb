/*
 * Provides CategoryFlowLauncher objects built around the Cicerone Router. get() fetches the Router
 * from its provider on each call and passes it to newInstance, which callers holding a Router can
 * use directly.
 */
package tj.somon.somontj.presentation.categoies;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Provider;

public final class CategoryFlowLauncher_Factory implements Provider<CategoryFlowLauncher> {
  private final Provider<Router> routerProvider;

  public CategoryFlowLauncher_Factory(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public CategoryFlowLauncher get() {
    return newInstance(routerProvider.get());
  }

  public static CategoryFlowLauncher newInstance(Router router) {
    return new CategoryFlowLauncher(router);
  }
}
