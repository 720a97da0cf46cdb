/*
 * Supplies HomeRemoteRepository objects, each built around a MainScreenApiService from the stored
 * provider. This is a different service type from the ApiService that the other repository
 * factories pass in.
 */
package tj.somon.somontj.model.repository.categories;

import dagger.internal.Provider;

import tj.somon.somontj.retrofit.MainScreenApiService;

public final class HomeRemoteRepository_Factory implements Provider<HomeRemoteRepository> {
  private final Provider<MainScreenApiService> apiServiceProvider;

  public HomeRemoteRepository_Factory(Provider<MainScreenApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomeRemoteRepository get() {
    // A fresh repository is created on each call.
    return newInstance(apiServiceProvider.get());
  }

  public static HomeRemoteRepository newInstance(MainScreenApiService apiService) {
    return new HomeRemoteRepository(apiService);
  }
}
