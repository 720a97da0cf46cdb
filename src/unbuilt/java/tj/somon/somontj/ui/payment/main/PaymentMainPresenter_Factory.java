/*
 * Builds PaymentMainPresenter objects from seven dependencies, each held as a Provider. The
 * constructor and create only store the providers, and nothing is resolved until get is called.
 * get pulls one value from every provider in a fixed order and passes them to newInstance.
 * newInstance takes ready objects and calls the presenter constructor, so callers that already
 * hold the dependencies can skip the providers entirely.
 */
package tj.somon.somontj.ui.payment.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class PaymentMainPresenter_Factory implements Factory<PaymentMainPresenter>
{
    /**
     * Each field holds the provider for one presenter constructor argument. All seven types
     * differ, so a misordered argument anywhere below fails to compile rather than passing the
     * wrong object.
     */
    private final Provider<CategoryInteractor> categoryInteractorProvider;
    private final Provider<AdvertInteractor> advertInteractorProvider;
    private final Provider<PaymentInteractor> paymentInteractorProvider;
    private final Provider<ProfileInteractor> profileInteractorProvider;
    private final Provider<CurrencyInteractor> currencyInteractorProvider;
    private final Provider<SchedulersProvider> schedulersProvider;
    private final Provider<Router> routerProvider;

    public PaymentMainPresenter_Factory(Provider<CategoryInteractor> categoryInteractorProvider,
                                        Provider<AdvertInteractor> advertInteractorProvider,
                                        Provider<PaymentInteractor> paymentInteractorProvider,
                                        Provider<ProfileInteractor> profileInteractorProvider,
                                        Provider<CurrencyInteractor> currencyInteractorProvider,
                                        Provider<SchedulersProvider> schedulersProvider,
                                        Provider<Router> routerProvider)
    {
        // Only stores references and calls no provider here, so building the factory creates none
        // of the dependencies.
        this.categoryInteractorProvider = categoryInteractorProvider;
        this.advertInteractorProvider = advertInteractorProvider;
        this.paymentInteractorProvider = paymentInteractorProvider;
        this.profileInteractorProvider = profileInteractorProvider;
        this.currencyInteractorProvider = currencyInteractorProvider;
        this.schedulersProvider = schedulersProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public PaymentMainPresenter get()
    {
        // Every call resolves all seven providers again, left to right as listed, and builds a new
        // presenter. Whether the interactors, schedulers and router inside are shared between
        // calls depends on what those providers return.
        return newInstance(categoryInteractorProvider.get(),
                           advertInteractorProvider.get(),
                           paymentInteractorProvider.get(),
                           profileInteractorProvider.get(),
                           currencyInteractorProvider.get(),
                           schedulersProvider.get(),
                           routerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it returns the concrete factory type,
     * which callers can use as a Provider of PaymentMainPresenter.
     */
    public static PaymentMainPresenter_Factory create(
            Provider<CategoryInteractor> categoryInteractorProvider,
            Provider<AdvertInteractor> advertInteractorProvider,
            Provider<PaymentInteractor> paymentInteractorProvider,
            Provider<ProfileInteractor> profileInteractorProvider,
            Provider<CurrencyInteractor> currencyInteractorProvider,
            Provider<SchedulersProvider> schedulersProvider,
            Provider<Router> routerProvider)
    {
        return new PaymentMainPresenter_Factory(categoryInteractorProvider,
                                                advertInteractorProvider,
                                                paymentInteractorProvider,
                                                profileInteractorProvider,
                                                currencyInteractorProvider,
                                                schedulersProvider,
                                                routerProvider);
    }

    /**
     * Takes already built dependencies and forwards them unchanged, in parameter order, to the
     * PaymentMainPresenter constructor. get goes through here too, so both paths construct the
     * presenter the same way.
     */
    public static PaymentMainPresenter newInstance(CategoryInteractor categoryInteractor,
                                                   AdvertInteractor advertInteractor,
                                                   PaymentInteractor paymentInteractor,
                                                   ProfileInteractor profileInteractor,
                                                   CurrencyInteractor currencyInteractor,
                                                   SchedulersProvider schedulersProvider,
                                                   Router router)
    {
        return new PaymentMainPresenter(categoryInteractor,
                                        advertInteractor,
                                        paymentInteractor,
                                        profileInteractor,
                                        currencyInteractor,
                                        schedulersProvider,
                                        router);
    }
}
