/*
 * Provides AppLauncher objects assembled from four dependencies: the Cicerone Router,
 * SystemMessageNotifier, ResourceManager and PrefManager. get() asks each stored provider once per
 * call, in constructor-argument order, and hands the values to newInstance, which calls the
 * constructor directly.
 */
package tj.somon.somontj.presentation;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.message.SystemMessageNotifier;

public final class AppLauncher_Factory implements Provider<AppLauncher> {
  private final Provider<Router> routerProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public AppLauncher_Factory(Provider<Router> routerProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.routerProvider = routerProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public AppLauncher get() {
    // Arguments are fetched left to right, so the Router provider runs first and the PrefManager
    // provider last. This order must match AppLauncher's constructor parameters.
    return newInstance(routerProvider.get(), systemMessageNotifierProvider.get(), resourceManagerProvider.get(), prefManagerProvider.get());
  }

  public static AppLauncher newInstance(Router router,
      SystemMessageNotifier systemMessageNotifier, ResourceManager resourceManager,
      PrefManager prefManager) {
    return new AppLauncher(router, systemMessageNotifier, resourceManager, prefManager);
  }
}
