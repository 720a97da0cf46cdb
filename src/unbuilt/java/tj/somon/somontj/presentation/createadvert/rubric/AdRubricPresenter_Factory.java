/*
 * Builds AdRubricPresenter objects from six dependency providers. get() takes one value from each
 * provider, from the resource manager through the common repository, and passes them in the same
 * order to newInstance, which only calls the constructor. The factory keeps no presenter, so each
 * get() call returns a new one. Any sharing of dependencies between presenters comes from the
 * providers.
 */
package tj.somon.somontj.presentation.createadvert.rubric;

import dagger.internal.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.repository.CommonRepository;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class AdRubricPresenter_Factory implements Provider<AdRubricPresenter> {
	/**
	 * The providers are stored unchanged; none of them is called before get().
	 */
	private final Provider<ResourceManager> resourcesProvider;

	private final Provider<AdvertInteractor> adInteractorProvider;

	private final Provider<EventTracker> eventTrackerProvider;

	private final Provider<ProfileInteractor> profileInteractorProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	private final Provider<CommonRepository> commonRepositoryProvider;

	public AdRubricPresenter_Factory(Provider<ResourceManager> resourcesProvider,
			Provider<AdvertInteractor> adInteractorProvider, Provider<EventTracker> eventTrackerProvider,
			Provider<ProfileInteractor> profileInteractorProvider,
			Provider<SchedulersProvider> schedulersProvider,
			Provider<CommonRepository> commonRepositoryProvider) {
		this.resourcesProvider = resourcesProvider;
		this.adInteractorProvider = adInteractorProvider;
		this.eventTrackerProvider = eventTrackerProvider;
		this.profileInteractorProvider = profileInteractorProvider;
		this.schedulersProvider = schedulersProvider;
		this.commonRepositoryProvider = commonRepositoryProvider;
	}

	@Override
	public AdRubricPresenter get() {
		// Each provider is called exactly once per get(), in argument order. An exception from any
		// provider stops creation before the constructor runs.
		return newInstance(resourcesProvider.get(), adInteractorProvider.get(), eventTrackerProvider.get(), profileInteractorProvider.get(), schedulersProvider.get(), commonRepositoryProvider
		.get());
	}

	/**
	 * Plain pass-through to the constructor with no checks; callers that hold the six dependencies
	 * can use it directly.
	 */
	public static AdRubricPresenter newInstance(ResourceManager resources,
			AdvertInteractor adInteractor, EventTracker eventTracker,
			ProfileInteractor profileInteractor, SchedulersProvider schedulers,
			CommonRepository commonRepository) {
		return new AdRubricPresenter(resources, adInteractor, eventTracker, profileInteractor, schedulers, commonRepository);
	}
}
