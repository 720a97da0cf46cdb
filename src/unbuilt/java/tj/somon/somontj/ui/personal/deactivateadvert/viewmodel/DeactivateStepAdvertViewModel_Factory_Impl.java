/*
 * Implements DeactivateStepAdvertViewModel.Factory by passing the path straight to
 * DeactivateStepAdvertViewModel_Factory.get, which adds the injected repository.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.viewmodel;

public final class DeactivateStepAdvertViewModel_Factory_Impl implements DeactivateStepAdvertViewModel.Factory {
  private DeactivateStepAdvertViewModel_Factory delegateFactory;

  DeactivateStepAdvertViewModel_Factory_Impl(
      DeactivateStepAdvertViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeactivateStepAdvertViewModel create(String path) {
    return delegateFactory.get(path);
  }
}
