/*
 * Implements VerifyDeleteCodeViewModel.Factory, where each create simply delegates to
 * VerifyDeleteCodeViewModel_Factory.get for a fresh view model.
 */
package tj.somon.somontj.ui.settings.presentation.deleteaccount;

public final class VerifyDeleteCodeViewModel_Factory_Impl implements VerifyDeleteCodeViewModel.Factory {
  private VerifyDeleteCodeViewModel_Factory delegateFactory;

  VerifyDeleteCodeViewModel_Factory_Impl(VerifyDeleteCodeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public VerifyDeleteCodeViewModel create() {
    return delegateFactory.get();
  }
}
