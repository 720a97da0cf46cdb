/*
 * Builds survey view models that need a path supplied at call time, alongside two dependencies
 * pulled from providers on every call.
 */
package tj.somon.somontj.ui.listing.survey;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.ui.personal.deactivateadvert.repository.SurveyRepository;

public final class ListingSurveyViewModel_Factory {
  private Provider<PrefManager> prefManagerProvider;

  private Provider<SurveyRepository> repositoryProvider;

  public ListingSurveyViewModel_Factory(Provider<PrefManager> prefManagerProvider,
      Provider<SurveyRepository> repositoryProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Both providers are read again on each call, so the path is the only per-call input; for
   * example, get("x") yields a view model built with that same path.
   */
  public ListingSurveyViewModel get(String path) {
    return newInstance(repositoryProvider.get(), prefManagerProvider.get(), path);
  }

  public static ListingSurveyViewModel newInstance(
      SurveyRepository repository,
      PrefManager prefManager,
      String path) {
    return new ListingSurveyViewModel(repository, prefManager, path);
  }
}
