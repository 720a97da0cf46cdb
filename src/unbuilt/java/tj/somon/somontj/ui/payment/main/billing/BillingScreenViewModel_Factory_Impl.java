/*
 * Implements the billing screen view model factory by passing each create() call on to the
 * provider-backed factory.
 */
package tj.somon.somontj.ui.payment.main.billing;

public final class BillingScreenViewModel_Factory_Impl implements BillingScreenViewModel.Factory {
  private BillingScreenViewModel_Factory delegateFactory;

  @Override
  public BillingScreenViewModel create() {
    return delegateFactory.get();
  }
}
