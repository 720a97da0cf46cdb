/*
 * Builds DeactivateStepAdvertViewModel from an injected SurveyRepository and a path string given
 * at call time: get takes a repository from the provider on each call and passes both to the
 * constructor through newInstance.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.viewmodel;

import dagger.internal.Provider;

import tj.somon.somontj.ui.personal.deactivateadvert.repository.SurveyRepository;

public final class DeactivateStepAdvertViewModel_Factory {
  private Provider<SurveyRepository> repositoryProvider;

  public DeactivateStepAdvertViewModel_Factory(
      Provider<SurveyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public DeactivateStepAdvertViewModel get(String path) {
    return newInstance(repositoryProvider.get(), path);
  }

  public static DeactivateStepAdvertViewModel newInstance(SurveyRepository repository,
      String path) {
    return new DeactivateStepAdvertViewModel(repository, path);
  }
}
