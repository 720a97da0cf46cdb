/*
 * Builds payment list view models for one advert. Seven dependencies come from providers on each
 * call, and the advert id comes from the caller.
 */
package tj.somon.somontj.ui.payment.main.payment;

import com.syverix.core.providers.SystemProvider;

import dagger.internal.Provider;

import tj.somon.somontj.domain.payments.repository.PaymentRepository;
import tj.somon.somontj.domain.profile.ProfileRepository;
import tj.somon.somontj.model.repository.currency.CurrencyRepository;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.statistic.EventTracker;

public final class PaymentsListViewModel_Factory {
  private Provider<CurrencyRepository> currencyRepositoryProvider;

  private Provider<ProfileRepository> profileRepositoryProvider;

  private Provider<PaymentRepository> paymentRepositoryProvider;

  private Provider<SystemProvider> systemProvider;

  private Provider<SchedulersProvider> schedulersProvider;

  private Provider<ResourceManager> resourcesProvider;

  private Provider<EventTracker> eventTrackerProvider;

  /**
   * advertId goes last, after all the provided dependencies, matching the constructor; for
   * example, get(42) pulls one object from each of the seven providers and passes 42 through
   * unchanged.
   */
  public PaymentsListViewModel get(int advertId) {
    return newInstance(currencyRepositoryProvider.get(), profileRepositoryProvider.get(), paymentRepositoryProvider.get(), systemProvider.get(), schedulersProvider.get(), resourcesProvider.get(), eventTrackerProvider.get(), advertId);
  }

  /**
   * Takes the same eight values in the same order as the constructor, so adding a dependency means
   * changing the fields, get() and both parameter lists together.
   */
  public static PaymentsListViewModel newInstance(CurrencyRepository currencyRepository,
      ProfileRepository profileRepository, PaymentRepository paymentRepository,
      SystemProvider systemProvider, SchedulersProvider schedulers, ResourceManager resources,
      EventTracker eventTracker, int advertId) {
    return new PaymentsListViewModel(currencyRepository, profileRepository, paymentRepository, systemProvider, schedulers, resources, eventTracker, advertId);
  }
}
