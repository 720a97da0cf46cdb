/*
 * Creates MyAdsRepository objects for Dagger from providers of the SchedulersProvider and the
 * ApiService. get() resolves both and passes them to newInstance, which constructs a new
 * repository on every call.
 */
package tj.somon.somontj.model.repository.myads;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.retrofit.ApiService;

public final class MyAdsRepository_Factory implements Factory<MyAdsRepository> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ApiService> apiProvider;

  public MyAdsRepository_Factory(Provider<SchedulersProvider> schedulersProvider,
      Provider<ApiService> apiProvider) {
    this.schedulersProvider = schedulersProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MyAdsRepository get() {
    return newInstance(schedulersProvider.get(), apiProvider.get());
  }

  public static MyAdsRepository_Factory create(Provider<SchedulersProvider> schedulersProvider,
      Provider<ApiService> apiProvider) {
    return new MyAdsRepository_Factory(schedulersProvider, apiProvider);
  }

  public static MyAdsRepository newInstance(SchedulersProvider schedulers, ApiService api) {
    // Unlike the city and category repositories, the schedulers argument comes first here, which
    // matches this constructor's parameter order.
    return new MyAdsRepository(schedulers, api);
  }
}
