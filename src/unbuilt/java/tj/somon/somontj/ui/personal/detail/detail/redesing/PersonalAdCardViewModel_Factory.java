/*
 * Builds PersonalAdCardViewModel instances by combining four per-call arguments with seven
 * services taken from injected providers. The constructor only stores the providers, and nothing
 * is resolved until get is called. Each get then asks every provider again, which may return a
 * shared or a new instance depending on how that provider is scoped. newInstance holds the actual
 * constructor call and can be used directly when the services are already at hand.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing;

import dagger.internal.Provider;

import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.city.CityInteractor;
import tj.somon.somontj.statistic.EventTracker;

public final class PersonalAdCardViewModel_Factory {
    private Provider<ProfileInteractor> profileInteractorProvider;

    private Provider<PaymentInteractor> paymentInteractorProvider;

    private Provider<SettingsInteractor> settingsInteractorProvider;

    private Provider<CategoryInteractor> categoryInteractorProvider;

    private Provider<AdvertInteractor> advertInteractorProvider;

    private Provider<CityInteractor> cityInteractorProvider;

    private Provider<EventTracker> eventTrackerProvider;

    public PersonalAdCardViewModel_Factory(Provider<ProfileInteractor> profileInteractorProvider,
            Provider<PaymentInteractor> paymentInteractorProvider,
            Provider<SettingsInteractor> settingsInteractorProvider,
            Provider<CategoryInteractor> categoryInteractorProvider,
            Provider<AdvertInteractor> advertInteractorProvider,
            Provider<CityInteractor> cityInteractorProvider,
            Provider<EventTracker> eventTrackerProvider) {
        this.profileInteractorProvider = profileInteractorProvider;
        this.paymentInteractorProvider = paymentInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.categoryInteractorProvider = categoryInteractorProvider;
        this.advertInteractorProvider = advertInteractorProvider;
        this.cityInteractorProvider = cityInteractorProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    /**
     * The advert id, history flag, tariff and slug come from the caller, and everything else comes
     * from providers. Java evaluates the provider get calls left to right, from the profile
     * interactor through to the event tracker. If one of them throws, construction stops before
     * the later providers are asked.
     */
    public PersonalAdCardViewModel get(int advertId, boolean needShowHistory, TariffEntity tariff,
            String slug) {
        return newInstance(advertId, needShowHistory, tariff, slug, profileInteractorProvider.get(), paymentInteractorProvider.get(), settingsInteractorProvider.get(), categoryInteractorProvider.get(), advertInteractorProvider.get(), cityInteractorProvider.get(), eventTrackerProvider.get());
    }

    /**
     * The argument order must match the PersonalAdCardViewModel constructor exactly. Both lists
     * put the four runtime values first, then the seven services in the same order as the provider
     * fields.
     */
    public static PersonalAdCardViewModel newInstance(int advertId, boolean needShowHistory,
            TariffEntity tariff, String slug, ProfileInteractor profileInteractor,
            PaymentInteractor paymentInteractor, SettingsInteractor settingsInteractor,
            CategoryInteractor categoryInteractor, AdvertInteractor advertInteractor,
            CityInteractor cityInteractor, EventTracker eventTracker) {
        return new PersonalAdCardViewModel(advertId, needShowHistory, tariff, slug, profileInteractor, paymentInteractor, settingsInteractor, categoryInteractor, advertInteractor, cityInteractor, eventTracker);
    }
}
