/*
 * Supplies RemoteAdvertRepository to Dagger. Each get() resolves an ApiService from its provider
 * and passes it to RepositoryModule.provideRemoteAdvertRepository. A null result from the module
 * throws NullPointerException.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.repository.RemoteAdvertRepository;
import tj.somon.somontj.retrofit.ApiService;

public final class RepositoryModule_ProvideRemoteAdvertRepositoryFactory
    implements Factory<RemoteAdvertRepository> {
  private final RepositoryModule module;

  /**
   * Held as a Provider so that the ApiService is fetched lazily at each get(), not at
   * construction.
   */
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideRemoteAdvertRepositoryFactory(
      RepositoryModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RemoteAdvertRepository get() {
    // The service is resolved anew on every call, and the module decides whether a new repository
    // is built.
    return provideRemoteAdvertRepository(module, apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideRemoteAdvertRepositoryFactory create(
      RepositoryModule module, Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideRemoteAdvertRepositoryFactory(module, apiServiceProvider);
  }

  /**
   * Usable without a factory instance when the caller already has the ApiService.
   */
  public static RemoteAdvertRepository provideRemoteAdvertRepository(
      RepositoryModule instance, ApiService apiService) {
    return Preconditions.checkNotNull(
        instance.provideRemoteAdvertRepository(apiService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
