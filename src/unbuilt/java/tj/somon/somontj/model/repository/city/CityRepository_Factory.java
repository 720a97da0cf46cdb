/*
 * Supplies CityRepository objects to Dagger from providers of the ApiService and the
 * SchedulersProvider. get() resolves both and hands them to newInstance, which calls the
 * constructor with the API first and the schedulers second.
 */
package tj.somon.somontj.model.repository.city;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.retrofit.ApiService;

public final class CityRepository_Factory implements Factory<CityRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CityRepository_Factory(Provider<ApiService> apiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CityRepository get() {
    // Each call builds a new CityRepository, so any sharing of instances has to come from the
    // providers or from whatever wraps this factory.
    return newInstance(apiProvider.get(), schedulersProvider.get());
  }

  public static CityRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new CityRepository_Factory(apiProvider, schedulersProvider);
  }

  public static CityRepository newInstance(ApiService api, SchedulersProvider schedulers) {
    return new CityRepository(api, schedulers);
  }
}
