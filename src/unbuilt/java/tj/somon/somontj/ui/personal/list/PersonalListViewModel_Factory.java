/*
 * Creates PersonalListViewModel objects for a given AdvertStatus tab. Each one combines the tab
 * with a personal repository, a resource manager and an advert interactor, all taken from
 * providers at creation time. The constructor only stores the providers.
 */
package tj.somon.somontj.ui.personal.list;

import dagger.internal.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.personal.PersonalRepository;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.ui.personal.list.util.AdvertStatus;

public final class PersonalListViewModel_Factory {
    private Provider<PersonalRepository> personalRepositoryProvider;

    private Provider<ResourceManager> resourceManagerProvider;

    private Provider<AdvertInteractor> advertInteractorProvider;

    public PersonalListViewModel_Factory(Provider<PersonalRepository> personalRepositoryProvider,
            Provider<ResourceManager> resourceManagerProvider,
            Provider<AdvertInteractor> advertInteractorProvider) {
        this.personalRepositoryProvider = personalRepositoryProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.advertInteractorProvider = advertInteractorProvider;
    }

    /**
     * The tab is the only per-call value, yet it goes last in the constructor call. So the
     * argument order differs from this method's signature.
     */
    public PersonalListViewModel get(AdvertStatus tab) {
        return newInstance(personalRepositoryProvider.get(), resourceManagerProvider.get(), advertInteractorProvider.get(), tab);
    }

    /**
     * The parameter order mirrors the PersonalListViewModel constructor, with the tab last.
     */
    public static PersonalListViewModel newInstance(PersonalRepository personalRepository,
            ResourceManager resourceManager, AdvertInteractor advertInteractor, AdvertStatus tab) {
        return new PersonalListViewModel(personalRepository, resourceManager, advertInteractor, tab);
    }
}
