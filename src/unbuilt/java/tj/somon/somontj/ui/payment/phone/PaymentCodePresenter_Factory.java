/*
 * Supplies payment code presenters to the dependency graph. Each get() pulls profile, currency,
 * payment, scheduler and event tracking objects from their providers and hands them to the
 * constructor.
 */
package tj.somon.somontj.ui.payment.phone;

import dagger.internal.Provider;

import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.repository.currency.CurrencyRepository;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class PaymentCodePresenter_Factory implements Provider {
  private Provider<ProfileInteractor> profileInteractorProvider;

  private Provider<CurrencyRepository> currencyRepositoryProvider;

  private Provider<PaymentInteractor> paymentInteractorProvider;

  private Provider<SchedulersProvider> schedulersProvider;

  private Provider<EventTracker> eventTrackerProvider;

  @Override
  public PaymentCodePresenter get() {
    // The providers are read in field order, which also matches the constructor parameters one for
    // one.
    return newInstance(profileInteractorProvider.get(), currencyRepositoryProvider.get(), paymentInteractorProvider.get(), schedulersProvider.get(), eventTrackerProvider.get());
  }

  /**
   * Static, so code that already has the five dependencies can build a presenter without any
   * provider.
   */
  public static PaymentCodePresenter newInstance(ProfileInteractor profileInteractor,
      CurrencyRepository currencyRepository, PaymentInteractor paymentInteractor,
      SchedulersProvider schedulers, EventTracker eventTracker) {
    return new PaymentCodePresenter(profileInteractor, currencyRepository, paymentInteractor, schedulers, eventTracker);
  }
}
