/*
 * Provides FlowRouter objects that wrap the app-level Cicerone Router. get() fetches that Router
 * from the provider each time and passes it to newInstance.
 */
package tj.somon.somontj.model.system;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Provider;

public final class FlowRouter_Factory implements Provider<FlowRouter> {
  private final Provider<Router> appRouterProvider;

  public FlowRouter_Factory(Provider<Router> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public FlowRouter get() {
    return newInstance(appRouterProvider.get());
  }

  public static FlowRouter newInstance(Router appRouter) {
    return new FlowRouter(appRouter);
  }
}
