/*
 * Builds AdSuggestPresenter objects from three providers: the common repository, the event tracker
 * and the schedulers. get() reads each provider once and passes the results through newInstance to
 * the constructor, so each call yields a new presenter.
 */
package tj.somon.somontj.presentation.createadvert.suggest;

import dagger.internal.Provider;

import tj.somon.somontj.model.repository.CommonRepository;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class AdSuggestPresenter_Factory implements Provider<AdSuggestPresenter> {
	private final Provider<CommonRepository> commonRepositoryProvider;

	private final Provider<EventTracker> eventTrackerProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	public AdSuggestPresenter_Factory(Provider<CommonRepository> commonRepositoryProvider,
			Provider<EventTracker> eventTrackerProvider,
			Provider<SchedulersProvider> schedulersProvider) {
		this.commonRepositoryProvider = commonRepositoryProvider;
		this.eventTrackerProvider = eventTrackerProvider;
		this.schedulersProvider = schedulersProvider;
	}

	@Override
	public AdSuggestPresenter get() {
		// Providers are read in the order repository, tracker, schedulers. If one fails, the
		// presenter is not created.
		return newInstance(commonRepositoryProvider.get(), eventTrackerProvider.get(), schedulersProvider.get());
	}

	public static AdSuggestPresenter newInstance(CommonRepository commonRepository,
			EventTracker eventTracker, SchedulersProvider schedulers) {
		return new AdSuggestPresenter(commonRepository, eventTracker, schedulers);
	}
}
