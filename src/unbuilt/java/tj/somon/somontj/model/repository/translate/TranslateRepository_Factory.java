/*
 * Provides TranslateRepository objects that need an ApiService and a SchedulersProvider. get()
 * requests both from the stored providers in that order and forwards them to newInstance.
 */
package tj.somon.somontj.model.repository.translate;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.retrofit.ApiService;

public final class TranslateRepository_Factory implements Provider<TranslateRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public TranslateRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public TranslateRepository get() {
    return newInstance(apiServiceProvider.get(), schedulersProvider.get());
  }

  /**
   * The parameter is named schedulers here, but it carries the same SchedulersProvider value, and
   * the constructor receives it unchanged as its second argument.
   */
  public static TranslateRepository newInstance(ApiService apiService,
      SchedulersProvider schedulers) {
    return new TranslateRepository(apiService, schedulers);
  }
}
