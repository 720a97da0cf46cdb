/*
 * Builds AuthorFlowLauncher through its constructor only. get() takes a Router from the provider
 * and passes it to the constructor, and no fields are set afterwards.
 */
package tj.somon.somontj.presentation.listing.author;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AuthorFlowLauncher_Factory implements Factory<AuthorFlowLauncher> {
  private final Provider<Router> routerProvider;

  public AuthorFlowLauncher_Factory(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public AuthorFlowLauncher get() {
    // A Router is requested on every call, so each launcher gets whatever the provider returns at
    // that moment.
    return newInstance(routerProvider.get());
  }

  public static AuthorFlowLauncher_Factory create(Provider<Router> routerProvider) {
    return new AuthorFlowLauncher_Factory(routerProvider);
  }

  public static AuthorFlowLauncher newInstance(Router router) {
    return new AuthorFlowLauncher(router);
  }
}
