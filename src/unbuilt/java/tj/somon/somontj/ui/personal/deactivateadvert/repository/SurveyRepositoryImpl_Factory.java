/*
 * Dagger factory for SurveyRepositoryImpl: get asks the SurveyApiService and SchedulersProvider
 * providers for one value each and hands them, in that order, to newInstance, which calls the
 * constructor.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.repository;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.retrofit.SurveyApiService;

public final class SurveyRepositoryImpl_Factory implements Provider<SurveyRepositoryImpl> {
  private Provider<SurveyApiService> apiServiceProvider;

  private Provider<SchedulersProvider> schedulersProvider;

  public SurveyRepositoryImpl_Factory(Provider<SurveyApiService> apiServiceProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public SurveyRepositoryImpl get() {
    // Builds a new repository on each call; any reuse across callers depends on the binding, not
    // on this class.
    return newInstance(apiServiceProvider.get(), schedulersProvider.get());
  }

  public static SurveyRepositoryImpl newInstance(SurveyApiService apiService,
      SchedulersProvider schedulers) {
    return new SurveyRepositoryImpl(apiService, schedulers);
  }
}
