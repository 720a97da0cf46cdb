/*
 * Produces TranslateViewModel objects from five dependencies, each held as a Provider that is set
 * once in the constructor. get pulls one value from every provider and passes them to newInstance
 * in constructor order. newInstance can also be called with the values directly. Nothing is cached
 * here, so each get call builds a new view model.
 */
package tj.somon.somontj.ui.detail.viewmodel;

import dagger.internal.Provider;

import tj.somon.somontj.domain.settings.repository.SettingsRepository;
import tj.somon.somontj.model.repository.translate.TranslateRepository;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

@SuppressWarnings("MissingJavadoc")
public final class TranslateViewModel_Factory implements Provider {
    private Provider<TranslateRepository> translateRepositoryProvider;

    private Provider<SettingsRepository> settingsRepositoryProvider;

    private Provider<SchedulersProvider> schedulersProvider;

    private Provider<ResourceManager> resourcesProvider;

    private Provider<EventTracker> eventTrackerProvider;

    public TranslateViewModel_Factory(Provider<TranslateRepository> translateRepositoryProvider, Provider<SettingsRepository> settingsRepositoryProvider, Provider<SchedulersProvider> schedulersProvider, Provider<ResourceManager> resourcesProvider, Provider<EventTracker> eventTrackerProvider) {
        this.translateRepositoryProvider = translateRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.schedulersProvider = schedulersProvider;
        this.resourcesProvider = resourcesProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    @Override
    public TranslateViewModel get() {
        // The providers are queried in argument order on every call, so a provider that creates
        // new objects gives each view model its own repository or tracker.
        return newInstance(translateRepositoryProvider.get(), settingsRepositoryProvider.get(), schedulersProvider.get(), resourcesProvider.get(), eventTrackerProvider.get());
    }

    public static TranslateViewModel newInstance(TranslateRepository translateRepository, SettingsRepository settingsRepository, SchedulersProvider schedulers, ResourceManager resources, EventTracker eventTracker) {
        return new TranslateViewModel(translateRepository, settingsRepository, schedulers, resources, eventTracker);
    }
}
