/*
 * Fills the fragment's two injected fields, router and presenter, from Dagger providers.
 * injectMembers calls get() on each provider once for each fragment it fills. The static inject
 * methods each write a single field directly, so they can be called without an instance of this
 * class.
 */
package tj.somon.somontj.presentation.createadvert.pairstep;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AdPairStepFragment_MembersInjector implements MembersInjector<AdPairStepFragment> {
    private final Provider<Router> routerProvider;

    private final Provider<AdPairStepContract.Presenter> presenterProvider;

    public AdPairStepFragment_MembersInjector(Provider<Router> routerProvider,
                                              Provider<AdPairStepContract.Presenter> presenterProvider) {
        this.routerProvider = routerProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AdPairStepFragment> create(Provider<Router> routerProvider,
                                                             Provider<AdPairStepContract.Presenter> presenterProvider) {
        return new AdPairStepFragment_MembersInjector(routerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(AdPairStepFragment instance) {
        // The router is set before the presenter; whether get() returns a shared or a new object
        // depends on how each provider is scoped.
        injectRouter(instance, routerProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectRouter(AdPairStepFragment instance, Router router) {
        instance.router = router;
    }

    public static void injectPresenter(AdPairStepFragment instance,
                                       AdPairStepContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
