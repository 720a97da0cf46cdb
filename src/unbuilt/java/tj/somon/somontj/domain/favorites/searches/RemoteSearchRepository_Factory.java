/*
 * Dagger factory that builds RemoteSearchRepository instances from a Provider<ApiService>. get()
 * asks the provider on each call and returns a new repository every time. newInstance builds one
 * directly from a given ApiService.
 */
package tj.somon.somontj.domain.favorites.searches;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.retrofit.ApiService;

public final class RemoteSearchRepository_Factory implements Factory<RemoteSearchRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RemoteSearchRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RemoteSearchRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static RemoteSearchRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RemoteSearchRepository_Factory(apiServiceProvider);
  }

  public static RemoteSearchRepository newInstance(ApiService apiService) {
    return new RemoteSearchRepository(apiService);
  }
}
