/*
 * Creates PushProcessorImpl objects from five dependencies: a Router, schedulers, preferences, a
 * search repository and a common repository. Each one is held as a Dagger Provider and resolved on
 * every call to get.
 */
package tj.somon.somontj.push;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Provider;

import tj.somon.somontj.domain.favorites.searches.SearchRepository;
import tj.somon.somontj.model.repository.CommonRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;

/**
 * Implements the raw Provider type, so get's PushProcessorImpl return type satisfies it without a
 * type argument.
 */
public final class PushProcessorImpl_Factory implements Provider {

    private Provider<Router> routerProvider;
    private Provider<SchedulersProvider> schedulersProvider;
    private Provider<PrefManager> prefManagerProvider;
    private Provider<SearchRepository> searchRepositoryProvider;
    private Provider<CommonRepository> commonRepositoryProvider;

    public PushProcessorImpl_Factory(Provider<Router> routerProvider, Provider<SchedulersProvider> schedulersProvider, Provider<PrefManager> prefManagerProvider, Provider<SearchRepository> searchRepositoryProvider, Provider<CommonRepository> commonRepositoryProvider) {
        this.routerProvider = routerProvider;
        this.schedulersProvider = schedulersProvider;
        this.prefManagerProvider = prefManagerProvider;
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.commonRepositoryProvider = commonRepositoryProvider;
    }

    /**
     * No instance is cached here, so each call returns a new PushProcessorImpl, and any reuse must
     * come from whatever wraps this provider.
     */
    @Override
    public PushProcessorImpl get() {
        return newInstance(routerProvider.get(), schedulersProvider.get(), prefManagerProvider.get(), searchRepositoryProvider.get(), commonRepositoryProvider.get());
    }

    /**
     * Builds the processor from values that are already resolved, using the same argument order
     * that get passes.
     */
    public static PushProcessorImpl newInstance(Router router, SchedulersProvider schedulers, PrefManager prefManager, SearchRepository searchRepository, CommonRepository commonRepository) {
        return new PushProcessorImpl(router, schedulers, prefManager, searchRepository, commonRepository);
    }
}
