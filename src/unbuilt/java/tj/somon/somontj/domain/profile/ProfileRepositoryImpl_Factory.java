/*
 * Supplies ProfileRepositoryImpl instances to Dagger: get takes an ApiService and an
 * AuthApiService from the stored providers and builds a new repository from them through
 * newInstance.
 */
package tj.somon.somontj.domain.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.AuthApiService;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  /**
   * A second, distinct service type, so the repository is built with both ApiService and
   * AuthApiService.
   */
  private final Provider<AuthApiService> authApiServiceProvider;

  public ProfileRepositoryImpl_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<AuthApiService> authApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authApiServiceProvider = authApiServiceProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    return newInstance(apiServiceProvider.get(), authApiServiceProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<AuthApiService> authApiServiceProvider) {
    return new ProfileRepositoryImpl_Factory(apiServiceProvider, authApiServiceProvider);
  }

  /**
   * Lets code that already holds both services build the repository directly, without providers.
   */
  public static ProfileRepositoryImpl newInstance(
      ApiService apiService, AuthApiService authApiService) {
    return new ProfileRepositoryImpl(apiService, authApiService);
  }
}
