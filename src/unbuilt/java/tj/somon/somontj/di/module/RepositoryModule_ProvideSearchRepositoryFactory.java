/*
 * Supplies SearchRepository to Dagger by resolving an ApiService and passing it to
 * RepositoryModule.provideSearchRepository. Preconditions.checkNotNull turns a null return into a
 * NullPointerException with the given message.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.favorites.searches.SearchRepository;
import tj.somon.somontj.retrofit.ApiService;

public final class RepositoryModule_ProvideSearchRepositoryFactory
    implements Factory<SearchRepository> {
  private final RepositoryModule module;

  /**
   * Stored as a Provider, so the ApiService is looked up only when get() is called.
   */
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideSearchRepositoryFactory(
      RepositoryModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SearchRepository get() {
    // Each call resolves the service again before it asks the module for a repository.
    return provideSearchRepository(module, apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideSearchRepositoryFactory create(
      RepositoryModule module, Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideSearchRepositoryFactory(module, apiServiceProvider);
  }

  public static SearchRepository provideSearchRepository(
      RepositoryModule instance, ApiService apiService) {
    return Preconditions.checkNotNull(
        instance.provideSearchRepository(apiService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
