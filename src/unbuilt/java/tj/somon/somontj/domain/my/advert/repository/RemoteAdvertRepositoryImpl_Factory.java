/*
 * Supplies RemoteAdvertRepositoryImpl instances to Dagger: get reads an ApiService from the stored
 * provider and passes it to newInstance. create is a static alternative to the constructor.
 */
package tj.somon.somontj.domain.my.advert.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.retrofit.ApiService;

public final class RemoteAdvertRepositoryImpl_Factory implements Factory<RemoteAdvertRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public RemoteAdvertRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RemoteAdvertRepositoryImpl get() {
    // Each call builds a new repository instance.
    return newInstance(apiServiceProvider.get());
  }

  public static RemoteAdvertRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RemoteAdvertRepositoryImpl_Factory(apiServiceProvider);
  }

  public static RemoteAdvertRepositoryImpl newInstance(ApiService apiService) {
    return new RemoteAdvertRepositoryImpl(apiService);
  }
}
