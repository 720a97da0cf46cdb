/*
 * Supplies FeedbackManagerImpl objects as a Provider. get pulls the advert interactor, preference
 * manager and schedulers from their own providers and passes them to newInstance, which calls the
 * constructor.
 */
package tj.somon.somontj.ui.personal.detail.feedback;

import dagger.internal.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class FeedbackManagerImpl_Factory implements Provider<FeedbackManagerImpl> {
    private Provider<AdvertInteractor> interactorProvider;

    private Provider<PrefManager> prefManagerProvider;

    private Provider<SchedulersProvider> schedulersProvider;

    public FeedbackManagerImpl_Factory(Provider<AdvertInteractor> interactorProvider,
            Provider<PrefManager> prefManagerProvider,
            Provider<SchedulersProvider> schedulersProvider) {
        this.interactorProvider = interactorProvider;
        this.prefManagerProvider = prefManagerProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public FeedbackManagerImpl get() {
        return newInstance(interactorProvider.get(), prefManagerProvider.get(), schedulersProvider.get());
    }

    /**
     * Usable without providers when all three dependencies are already available.
     */
    public static FeedbackManagerImpl newInstance(AdvertInteractor interactor, PrefManager prefManager,
            SchedulersProvider schedulers) {
        return new FeedbackManagerImpl(interactor, prefManager, schedulers);
    }
}
