/*
 * Supplies PaymentInteractor instances to Dagger. The factory keeps one provider for
 * RemotePaymentRepositoryImpl and one for SchedulersProvider. Each get call takes a value from
 * each provider and builds a new interactor through newInstance.
 */
package tj.somon.somontj.domain.payments.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.domain.payments.repository.RemotePaymentRepositoryImpl;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class PaymentInteractor_Factory implements Factory<PaymentInteractor> {
  /**
   * Typed on the concrete RemotePaymentRepositoryImpl class, not an interface, so whatever
   * provider is passed in must yield that exact class.
   */
  private final Provider<RemotePaymentRepositoryImpl> repositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public PaymentInteractor_Factory(
      Provider<RemotePaymentRepositoryImpl> repositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public PaymentInteractor get() {
    return newInstance(repositoryProvider.get(), schedulersProvider.get());
  }

  public static PaymentInteractor_Factory create(
      Provider<RemotePaymentRepositoryImpl> repositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new PaymentInteractor_Factory(repositoryProvider, schedulersProvider);
  }

  public static PaymentInteractor newInstance(
      RemotePaymentRepositoryImpl repository, SchedulersProvider schedulersProvider) {
    return new PaymentInteractor(repository, schedulersProvider);
  }
}
