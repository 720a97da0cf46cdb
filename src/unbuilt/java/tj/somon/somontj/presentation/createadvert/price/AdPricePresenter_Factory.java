/*
 * Builds AdPricePresenter objects from seven dependency providers kept in fields. get() asks each
 * provider for one value and passes them to newInstance, which only calls the presenter
 * constructor. Nothing is cached here, so each get() call makes a new presenter. Whether two
 * presenters share an interactor or repository depends only on what the providers return.
 */
package tj.somon.somontj.presentation.createadvert.price;

import dagger.internal.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.repository.CommonRepository;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class AdPricePresenter_Factory implements Provider<AdPricePresenter> {
	/**
	 * Each provider is kept as given and read only inside get(), so no dependency is resolved
	 * while the factory is being built.
	 */
	private final Provider<ProfileInteractor> profileInteractorProvider;

	private final Provider<CurrencyInteractor> currencyInteractorProvider;

	private final Provider<CategoryInteractor> categoryInteractorProvider;

	private final Provider<CommonRepository> commonRepositoryProvider;

	private final Provider<SettingsInteractor> settingsInteractorProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	private final Provider<EventTracker> eventTrackerProvider;

	public AdPricePresenter_Factory(Provider<ProfileInteractor> profileInteractorProvider,
			Provider<CurrencyInteractor> currencyInteractorProvider,
			Provider<CategoryInteractor> categoryInteractorProvider,
			Provider<CommonRepository> commonRepositoryProvider,
			Provider<SettingsInteractor> settingsInteractorProvider,
			Provider<SchedulersProvider> schedulersProvider,
			Provider<EventTracker> eventTrackerProvider) {
		this.profileInteractorProvider = profileInteractorProvider;
		this.currencyInteractorProvider = currencyInteractorProvider;
		this.categoryInteractorProvider = categoryInteractorProvider;
		this.commonRepositoryProvider = commonRepositoryProvider;
		this.settingsInteractorProvider = settingsInteractorProvider;
		this.schedulersProvider = schedulersProvider;
		this.eventTrackerProvider = eventTrackerProvider;
	}

	@Override
	public AdPricePresenter get() {
		// Java evaluates these arguments left to right, so the profile provider is asked first and
		// the event tracker last, once each per call. If any provider throws, no presenter is
		// built and the later providers are not asked.
		return newInstance(profileInteractorProvider.get(), currencyInteractorProvider.get(), categoryInteractorProvider.get(), commonRepositoryProvider.get(), settingsInteractorProvider
		.get(), schedulersProvider.get(), eventTrackerProvider.get());
	}

	/**
	 * Static so that code which already holds all seven dependencies can build a presenter without
	 * a factory instance; it adds no null checks and passes every argument straight through.
	 */
	public static AdPricePresenter newInstance(ProfileInteractor profileInteractor,
			CurrencyInteractor currencyInteractor, CategoryInteractor categoryInteractor,
			CommonRepository commonRepository, SettingsInteractor settingsInteractor,
			SchedulersProvider schedulers, EventTracker eventTracker) {
		return new AdPricePresenter(profileInteractor, currencyInteractor, categoryInteractor, commonRepository, settingsInteractor, schedulers, eventTracker);
	}
}
