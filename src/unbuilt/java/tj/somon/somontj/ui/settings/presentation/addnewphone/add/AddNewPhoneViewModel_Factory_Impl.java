/*
 * Implements AddNewPhoneViewModel.Factory by forwarding the argumentless create to the delegate's
 * get, which produces a new view model each time.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.add;

public final class AddNewPhoneViewModel_Factory_Impl implements AddNewPhoneViewModel.Factory {
  private AddNewPhoneViewModel_Factory delegateFactory;

  AddNewPhoneViewModel_Factory_Impl(AddNewPhoneViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AddNewPhoneViewModel create() {
    return delegateFactory.get();
  }
}
