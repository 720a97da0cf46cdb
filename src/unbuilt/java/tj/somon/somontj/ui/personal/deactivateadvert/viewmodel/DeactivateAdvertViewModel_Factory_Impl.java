/*
 * Adapts DeactivateAdvertViewModel_Factory to the DeactivateAdvertViewModel.Factory interface:
 * create forwards advertId and removeType unchanged to the delegate's get, which adds the injected
 * interactor.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.viewmodel;

public final class DeactivateAdvertViewModel_Factory_Impl implements DeactivateAdvertViewModel.Factory {
  private DeactivateAdvertViewModel_Factory delegateFactory;

  DeactivateAdvertViewModel_Factory_Impl(DeactivateAdvertViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeactivateAdvertViewModel create(int advertId, String removeType) {
    return delegateFactory.get(advertId, removeType);
  }
}
