/*
 * Provides RemoteFavoriteRepositoryImpl objects built around one ApiService. get() asks the
 * provider for it on each call and delegates construction to the static newInstance, which callers
 * can also use with a service they already hold.
 */
package tj.somon.somontj.model.repository.favorite.remote;

import dagger.internal.Provider;

import tj.somon.somontj.retrofit.ApiService;

public final class RemoteFavoriteRepositoryImpl_Factory implements Provider<RemoteFavoriteRepositoryImpl> {
  private final Provider<ApiService> apiProvider;

  public RemoteFavoriteRepositoryImpl_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteFavoriteRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteFavoriteRepositoryImpl newInstance(ApiService api) {
    return new RemoteFavoriteRepositoryImpl(api);
  }
}
