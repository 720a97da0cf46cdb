/*
 * Creates RemoteCategoryRepository instances for Dagger from providers of the ApiService and the
 * SchedulersProvider. get() resolves both and passes them to newInstance, which calls the
 * constructor. create() builds the factory itself. newInstance can also be called with ready-made
 * dependencies, which skips the providers.
 */
package tj.somon.somontj.model.repository.categories;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.retrofit.ApiService;

public final class RemoteCategoryRepository_Factory implements Factory<RemoteCategoryRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public RemoteCategoryRepository_Factory(Provider<ApiService> apiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public RemoteCategoryRepository get() {
    // Each call constructs a new repository, because this factory caches nothing.
    return newInstance(apiProvider.get(), schedulersProvider.get());
  }

  public static RemoteCategoryRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new RemoteCategoryRepository_Factory(apiProvider, schedulersProvider);
  }

  public static RemoteCategoryRepository newInstance(ApiService api,
      SchedulersProvider schedulers) {
    return new RemoteCategoryRepository(api, schedulers);
  }
}
