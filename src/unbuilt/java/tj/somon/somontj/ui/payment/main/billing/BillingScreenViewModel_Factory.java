/*
 * Builds billing screen view models from five provided dependencies;
 * BillingScreenViewModel_Factory_Impl calls get() on it for each create().
 */
package tj.somon.somontj.ui.payment.main.billing;

import dagger.internal.Provider;

import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.repository.currency.CurrencyRepository;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class BillingScreenViewModel_Factory {
  private Provider<CurrencyRepository> currencyRepositoryProvider;

  private Provider<EventTracker> eventTrackerProvider;

  private Provider<PaymentInteractor> paymentInteractorProvider;

  private Provider<ProfileInteractor> profileInteractorProvider;

  private Provider<SchedulersProvider> schedulersProvider;

  public BillingScreenViewModel get() {
    // The providers follow the order of the constructor parameters, from the payment interactor to
    // the event tracker, not the order in which the fields are declared. Because every argument
    // has a distinct type, swapping two of them fails to compile.
    return newInstance(paymentInteractorProvider.get(), currencyRepositoryProvider.get(), profileInteractorProvider.get(), schedulersProvider.get(), eventTrackerProvider.get());
  }

  /**
   * Lets callers that already hold all five dependencies build a view model without any provider.
   */
  public static BillingScreenViewModel newInstance(PaymentInteractor paymentInteractor,
      CurrencyRepository currencyRepository, ProfileInteractor profileInteractor,
      SchedulersProvider schedulers, EventTracker eventTracker) {
    return new BillingScreenViewModel(paymentInteractor, currencyRepository, profileInteractor, schedulers, eventTracker);
  }
}
