/*
 * Supplies ProfileRepository to Dagger. On each get() it first resolves an ApiService and an
 * AuthApiService from their providers. It then passes both to
 * RepositoryModule.provideProfileRepository. A null result throws NullPointerException through
 * Preconditions.checkNotNull.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileRepository;
import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.AuthApiService;

public final class RepositoryModule_ProvideProfileRepositoryFactory
    implements Factory<ProfileRepository> {
  private final RepositoryModule module;

  /**
   * Providers are stored rather than their values, so each dependency is looked up only when get()
   * runs.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthApiService> authApiServiceProvider;

  public RepositoryModule_ProvideProfileRepositoryFactory(
      RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthApiService> authApiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public ProfileRepository get() {
    // ApiService is resolved before AuthApiService, and both are resolved again on every call;
    // whether they are shared objects depends on their own providers.
    return provideProfileRepository(module, apiServiceProvider.get(), authApiServiceProvider.get());
  }

  public static RepositoryModule_ProvideProfileRepositoryFactory create(
      RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthApiService> authApiServiceProvider) {
    return new RepositoryModule_ProvideProfileRepositoryFactory(
        module, apiServiceProvider, authApiServiceProvider);
  }

  /**
   * Takes resolved services rather than providers, so callers that already hold them can skip the
   * factory.
   */
  public static ProfileRepository provideProfileRepository(
      RepositoryModule instance, ApiService apiService, AuthApiService authApiService) {
    return Preconditions.checkNotNull(
        instance.provideProfileRepository(apiService, authApiService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
