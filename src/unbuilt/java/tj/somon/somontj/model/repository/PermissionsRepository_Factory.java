/*
 * Creates PermissionsRepository instances, each wrapping an ApiService resolved from the stored
 * provider when get() runs.
 */
package tj.somon.somontj.model.repository;

import dagger.internal.Provider;

import tj.somon.somontj.retrofit.ApiService;

public final class PermissionsRepository_Factory implements Provider<PermissionsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public PermissionsRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PermissionsRepository get() {
    // No caching happens here: every call returns a new PermissionsRepository.
    return newInstance(apiServiceProvider.get());
  }

  public static PermissionsRepository newInstance(ApiService apiService) {
    return new PermissionsRepository(apiService);
  }
}
