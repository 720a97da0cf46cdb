/*
 * Builds RecommendationViewModel objects from four services: a recommendation repository, a lite
 * ad interactor, an event tracker and a city interactor. The constructor keeps only providers. get
 * resolves all four on each call and hands them to newInstance.
 */
package tj.somon.somontj.ui.recommendation;

import com.syverix.repository.recommendation.RecommendationRepository;

import dagger.internal.Provider;

import tj.somon.somontj.model.interactor.ads.LiteAdInteractor;
import tj.somon.somontj.model.interactor.city.CityInteractor;
import tj.somon.somontj.statistic.EventTracker;

public final class RecommendationViewModel_Factory {
    private Provider<RecommendationRepository> recommendationRepositoryProvider;

    private Provider<LiteAdInteractor> liteAdInteractorProvider;

    private Provider<EventTracker> eventTrackerProvider;

    private Provider<CityInteractor> cityInteractorProvider;

    public RecommendationViewModel_Factory(
            Provider<RecommendationRepository> recommendationRepositoryProvider,
            Provider<LiteAdInteractor> liteAdInteractorProvider,
            Provider<EventTracker> eventTrackerProvider,
            Provider<CityInteractor> cityInteractorProvider) {
        this.recommendationRepositoryProvider = recommendationRepositoryProvider;
        this.liteAdInteractorProvider = liteAdInteractorProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.cityInteractorProvider = cityInteractorProvider;
    }

    /**
     * Takes no runtime arguments, so the view models produced differ only in what the providers
     * return at call time. Providers are resolved in constructor order: repository, ad interactor,
     * tracker, then city interactor.
     */
    public RecommendationViewModel get() {
        return newInstance(recommendationRepositoryProvider.get(), liteAdInteractorProvider.get(), eventTrackerProvider.get(), cityInteractorProvider.get());
    }

    /**
     * The parameter order, with the event tracker before the city interactor, must mirror the
     * RecommendationViewModel constructor.
     */
    public static RecommendationViewModel newInstance(
            RecommendationRepository recommendationRepository, LiteAdInteractor liteAdInteractor,
            EventTracker eventTracker, CityInteractor cityInteractor) {
        return new RecommendationViewModel(recommendationRepository, liteAdInteractor, eventTracker, cityInteractor);
    }
}
