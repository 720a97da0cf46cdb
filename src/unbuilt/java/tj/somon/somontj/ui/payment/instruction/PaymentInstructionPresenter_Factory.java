/*
 * Creates payment instruction presenters that take no dependencies, so every get() call returns a
 * new presenter.
 */
package tj.somon.somontj.ui.payment.instruction;

import dagger.internal.Provider;

public final class PaymentInstructionPresenter_Factory implements Provider {
  @Override
  public PaymentInstructionPresenter get() {
    return newInstance();
  }

  public static PaymentInstructionPresenter newInstance() {
    return new PaymentInstructionPresenter();
  }

  /**
   * Holds one shared factory, which is built only when INSTANCE is first accessed.
   */
  private static final class InstanceHolder {
    static final PaymentInstructionPresenter_Factory INSTANCE = new PaymentInstructionPresenter_Factory();
  }
}
