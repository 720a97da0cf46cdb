/*
 * Builds AdVideoPresenter objects from nine dependency providers, the Android ContentResolver
 * among them. The constructor stores the providers and does nothing else. Each get() call reads
 * every provider once, in constructor order, and passes the values to newInstance, which only
 * invokes the presenter constructor. No presenter is cached, so repeated get() calls give separate
 * presenters. What they share depends only on the providers.
 */
package tj.somon.somontj.presentation.createadvert.video;

import android.content.ContentResolver;

import dagger.internal.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.repository.CommonRepository;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class AdVideoPresenter_Factory implements Provider<AdVideoPresenter> {
	/**
	 * Until get() is called, the ContentResolver is not fetched, so building the factory needs no
	 * Android context work.
	 */
	private final Provider<ContentResolver> contentResolverProvider;

	private final Provider<ResourceManager> resourcesProvider;

	private final Provider<AdvertInteractor> adInteractorProvider;

	private final Provider<CategoryInteractor> categoryInteractorProvider;

	private final Provider<SettingsInteractor> settingsInteractorProvider;

	private final Provider<ProfileInteractor> profileInteractorProvider;

	private final Provider<CommonRepository> commonRepositoryProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	private final Provider<EventTracker> eventTrackerProvider;

	public AdVideoPresenter_Factory(Provider<ContentResolver> contentResolverProvider,
			Provider<ResourceManager> resourcesProvider,
			Provider<AdvertInteractor> adInteractorProvider,
			Provider<CategoryInteractor> categoryInteractorProvider,
			Provider<SettingsInteractor> settingsInteractorProvider,
			Provider<ProfileInteractor> profileInteractorProvider,
			Provider<CommonRepository> commonRepositoryProvider,
			Provider<SchedulersProvider> schedulersProvider,
			Provider<EventTracker> eventTrackerProvider) {
		this.contentResolverProvider = contentResolverProvider;
		this.resourcesProvider = resourcesProvider;
		this.adInteractorProvider = adInteractorProvider;
		this.categoryInteractorProvider = categoryInteractorProvider;
		this.settingsInteractorProvider = settingsInteractorProvider;
		this.profileInteractorProvider = profileInteractorProvider;
		this.commonRepositoryProvider = commonRepositoryProvider;
		this.schedulersProvider = schedulersProvider;
		this.eventTrackerProvider = eventTrackerProvider;
	}

	@Override
	public AdVideoPresenter get() {
		// Java evaluates these calls left to right, so the content resolver is asked first and the
		// event tracker last. An exception from any provider means no presenter is built, and the
		// providers after it are not called.
		return newInstance(contentResolverProvider.get(), resourcesProvider.get(), adInteractorProvider.get(), categoryInteractorProvider.get(), settingsInteractorProvider.get(), profileInteractorProvider
		.get(), commonRepositoryProvider.get(), schedulersProvider.get(), eventTrackerProvider.get());
	}

	/**
	 * Static entry point that needs no factory instance. It passes the nine arguments through
	 * unchanged and adds no null check.
	 */
	public static AdVideoPresenter newInstance(ContentResolver contentResolver,
			ResourceManager resources, AdvertInteractor adInteractor,
			CategoryInteractor categoryInteractor, SettingsInteractor settingsInteractor,
			ProfileInteractor profileInteractor, CommonRepository commonRepository,
			SchedulersProvider schedulers, EventTracker eventTracker) {
		return new AdVideoPresenter(contentResolver, resources, adInteractor, categoryInteractor, settingsInteractor, profileInteractor, commonRepository, schedulers, eventTracker);
	}
}
