/*
 * Creates QPay payment instruction presenters, each built from the payment interactor that its
 * provider yields at that moment.
 */
package tj.somon.somontj.ui.payment.instruction;

import dagger.internal.Provider;

import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;

public final class QPayPaymentInstructionPresenter_Factory implements Provider {
  private Provider<PaymentInteractor> paymentInteractorProvider;

  public QPayPaymentInstructionPresenter_Factory(
      Provider<PaymentInteractor> paymentInteractorProvider) {
    this.paymentInteractorProvider = paymentInteractorProvider;
  }

  @Override
  public QPayPaymentInstructionPresenter get() {
    // The provider is read on every call rather than once in the constructor, so each presenter
    // gets whatever the binding returns at that point.
    return newInstance(paymentInteractorProvider.get());
  }

  public static QPayPaymentInstructionPresenter newInstance(
      PaymentInteractor paymentInteractor) {
    return new QPayPaymentInstructionPresenter(paymentInteractor);
  }
}
