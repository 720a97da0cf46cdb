/*
 * Lets Dagger build SavedSearchInteractor. get() takes a SearchRepository from the provider on
 * every call and passes it to newInstance, so each call returns a new interactor.
 */
package tj.somon.somontj.domain.favorites.searches;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedSearchInteractor_Factory implements Factory<SavedSearchInteractor> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  public SavedSearchInteractor_Factory(Provider<SearchRepository> searchRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public SavedSearchInteractor get() {
    return newInstance(searchRepositoryProvider.get());
  }

  public static SavedSearchInteractor_Factory create(
      Provider<SearchRepository> searchRepositoryProvider) {
    return new SavedSearchInteractor_Factory(searchRepositoryProvider);
  }

  public static SavedSearchInteractor newInstance(SearchRepository searchRepository) {
    return new SavedSearchInteractor(searchRepository);
  }
}
