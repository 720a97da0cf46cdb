/*
 * Builds PublishAdvertPresenter instances by combining nine services, each held as a Dagger
 * Provider, with three values known only at call time: the advert id, the screen open source and
 * the payment analytics data. The constructor only stores the providers, and no service is
 * resolved until get is called. Each call to get asks every provider again, so whether presenters
 * share a service depends on that provider alone. newInstance is the plain construction step that
 * get hands the resolved values to.
 */
package tj.somon.somontj.presentation.pay;

import com.github.terrakok.cicerone.Router;

import dagger.internal.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.city.CityInteractor;
import tj.somon.somontj.model.repository.currency.CurrencyRepository;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class PublishAdvertPresenter_Factory {

    /**
     * Each provider stays unresolved here, and its get runs once for every presenter built.
     */
    private Provider<CityInteractor> cityInteractorProvider;
    private Provider<CategoryInteractor> categoryInteractorProvider;
    private Provider<AdvertInteractor> advertInteractorProvider;
    private Provider<CurrencyRepository> currencyRepositoryProvider;
    private Provider<PaymentInteractor> paymentInteractorProvider;
    private Provider<ProfileInteractor> profileInteractorProvider;
    private Provider<Router> routerProvider;
    private Provider<SchedulersProvider> schedulersProvider;
    private Provider<EventTracker> eventTrackerProvider;

    /**
     * Only stores the nine providers without calling them, so building this factory never creates
     * any service.
     */
    public PublishAdvertPresenter_Factory(Provider<CityInteractor> cityInteractorProvider, Provider<CategoryInteractor> categoryInteractorProvider, Provider<AdvertInteractor> advertInteractorProvider, Provider<CurrencyRepository> currencyRepositoryProvider, Provider<PaymentInteractor> paymentInteractorProvider, Provider<ProfileInteractor> profileInteractorProvider, Provider<Router> routerProvider, Provider<SchedulersProvider> schedulersProvider, Provider<EventTracker> eventTrackerProvider) {
        this.cityInteractorProvider = cityInteractorProvider;
        this.categoryInteractorProvider = categoryInteractorProvider;
        this.advertInteractorProvider = advertInteractorProvider;
        this.currencyRepositoryProvider = currencyRepositoryProvider;
        this.paymentInteractorProvider = paymentInteractorProvider;
        this.profileInteractorProvider = profileInteractorProvider;
        this.routerProvider = routerProvider;
        this.schedulersProvider = schedulersProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    /**
     * Resolves the providers in constructor order and appends the call-time arguments last. For
     * example, get(42, source, data) yields a presenter whose input advert id is 42. Nothing is
     * cached, so two calls give two distinct presenters.
     */
    public PublishAdvertPresenter get(int inputAdvertId, PublishScreenOpenSource screenOpenSource, PaymentAnalyticsData paymentAnalyticsData) {
        return newInstance(cityInteractorProvider.get(), categoryInteractorProvider.get(), advertInteractorProvider.get(), currencyRepositoryProvider.get(), paymentInteractorProvider.get(), profileInteractorProvider.get(), routerProvider.get(), schedulersProvider.get(), eventTrackerProvider.get(), inputAdvertId, screenOpenSource, paymentAnalyticsData);
    }

    /**
     * Static, so code that already holds resolved services can build a presenter without
     * providers. The argument order here must stay aligned with the order get passes them in.
     */
    public static PublishAdvertPresenter newInstance(CityInteractor cityInteractor, CategoryInteractor categoryInteractor, AdvertInteractor advertInteractor, CurrencyRepository currencyRepository, PaymentInteractor paymentInteractor, ProfileInteractor profileInteractor, Router router, SchedulersProvider schedulers, EventTracker eventTracker, int inputAdvertId, PublishScreenOpenSource screenOpenSource, PaymentAnalyticsData paymentAnalyticsData) {
        return new PublishAdvertPresenter(cityInteractor, categoryInteractor, advertInteractor, currencyRepository, paymentInteractor, profileInteractor, router, schedulers, eventTracker, inputAdvertId, screenOpenSource, paymentAnalyticsData);
    }
}
