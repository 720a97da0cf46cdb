/*
 * Produces TranslateInteractor objects for Dagger from a single TranslateRepository provider.
 * get() resolves the repository, and newInstance passes it to the constructor, so each call
 * creates a new interactor.
 */
package tj.somon.somontj.model.interactor.translate;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.repository.translate.TranslateRepository;

public final class TranslateInteractor_Factory implements Factory<TranslateInteractor> {
  private final Provider<TranslateRepository> translateRepositoryProvider;

  public TranslateInteractor_Factory(Provider<TranslateRepository> translateRepositoryProvider) {
    this.translateRepositoryProvider = translateRepositoryProvider;
  }

  @Override
  public TranslateInteractor get() {
    // The repository is fetched from its provider on each call rather than stored, so the provider
    // decides whether instances are shared.
    return newInstance(translateRepositoryProvider.get());
  }

  public static TranslateInteractor_Factory create(
      Provider<TranslateRepository> translateRepositoryProvider) {
    return new TranslateInteractor_Factory(translateRepositoryProvider);
  }

  public static TranslateInteractor newInstance(TranslateRepository translateRepository) {
    return new TranslateInteractor(translateRepository);
  }
}
