/*
 * Dagger Provider of SavedSearchInteractor that builds it from a SearchRepository. get() resolves
 * the repository from searchRepositoryProvider, and the static provideSearchInteractor hands it to
 * NetworkModule.provideSearchInteractor and rejects a null result.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.domain.favorites.searches.SearchRepository;

public final class NetworkModule_ProvideSearchInteractorFactory implements Factory<SavedSearchInteractor> {
    private final NetworkModule module;

    /**
     * The repository is the only input to the interactor here, and this factory passes in no
     * network client or Context.
     */
    private final Provider<SearchRepository> searchRepositoryProvider;

    public NetworkModule_ProvideSearchInteractorFactory(NetworkModule module,
            Provider<SearchRepository> searchRepositoryProvider) {
        this.module = module;
        this.searchRepositoryProvider = searchRepositoryProvider;
    }

    @Override public SavedSearchInteractor get() {
        return provideSearchInteractor(module, searchRepositoryProvider.get());
    }

    public static NetworkModule_ProvideSearchInteractorFactory create(NetworkModule module,
            Provider<SearchRepository> searchRepositoryProvider) {
        return new NetworkModule_ProvideSearchInteractorFactory(module, searchRepositoryProvider);
    }

    public static SavedSearchInteractor provideSearchInteractor(NetworkModule instance,
            SearchRepository searchRepository) {
        // Throws NullPointerException with this message rather than injecting a null interactor.
        return Preconditions.checkNotNull(instance.provideSearchInteractor(searchRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
