/*
 * Supplies RemotePaymentRepositoryImpl instances to Dagger: get reads a PaymentApiService from the
 * stored provider and hands it to newInstance, which calls the repository constructor.
 */
package tj.somon.somontj.domain.payments.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.retrofit.PaymentApiService;

public final class RemotePaymentRepositoryImpl_Factory implements Factory<RemotePaymentRepositoryImpl> {
  private final Provider<PaymentApiService> paymentApiServiceProvider;

  public RemotePaymentRepositoryImpl_Factory(
      Provider<PaymentApiService> paymentApiServiceProvider) {
    this.paymentApiServiceProvider = paymentApiServiceProvider;
  }

  @Override
  public RemotePaymentRepositoryImpl get() {
    // The provider is asked on every call, so the service instance depends on the provider's
    // scoping, while the repository returned is always new.
    return newInstance(paymentApiServiceProvider.get());
  }

  public static RemotePaymentRepositoryImpl_Factory create(
      Provider<PaymentApiService> paymentApiServiceProvider) {
    return new RemotePaymentRepositoryImpl_Factory(paymentApiServiceProvider);
  }

  public static RemotePaymentRepositoryImpl newInstance(PaymentApiService paymentApiService) {
    return new RemotePaymentRepositoryImpl(paymentApiService);
  }
}
