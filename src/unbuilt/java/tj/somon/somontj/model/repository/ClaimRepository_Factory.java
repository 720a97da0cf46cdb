/*
 * Builds ClaimRepository instances around an ApiService taken from the stored provider when get()
 * runs.
 */
package tj.somon.somontj.model.repository;

import dagger.internal.Provider;

import tj.somon.somontj.retrofit.ApiService;

public final class ClaimRepository_Factory implements Provider<ClaimRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ClaimRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClaimRepository get() {
    // Each call constructs a separate ClaimRepository. The ApiService may still be shared if its
    // provider returns the same object each time.
    return newInstance(apiServiceProvider.get());
  }

  public static ClaimRepository newInstance(ApiService apiService) {
    return new ClaimRepository(apiService);
  }
}
