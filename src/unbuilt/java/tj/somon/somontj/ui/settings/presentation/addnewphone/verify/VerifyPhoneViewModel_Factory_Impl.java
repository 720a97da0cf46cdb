/*
 * Implements VerifyPhoneViewModel.Factory by passing each create call to the delegate's get, which
 * yields a new view model.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.verify;

public final class VerifyPhoneViewModel_Factory_Impl implements VerifyPhoneViewModel.Factory {
  private VerifyPhoneViewModel_Factory delegateFactory;

  VerifyPhoneViewModel_Factory_Impl(VerifyPhoneViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public VerifyPhoneViewModel create() {
    return delegateFactory.get();
  }
}
