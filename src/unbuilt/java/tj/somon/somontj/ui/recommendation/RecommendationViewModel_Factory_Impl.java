/*
 * Satisfies RecommendationViewModel.Factory by delegating create, which takes no arguments,
 * straight to RecommendationViewModel_Factory.get.
 */
package tj.somon.somontj.ui.recommendation;

public final class RecommendationViewModel_Factory_Impl implements RecommendationViewModel.Factory {
  private RecommendationViewModel_Factory delegateFactory;

  RecommendationViewModel_Factory_Impl(RecommendationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RecommendationViewModel create() {
    return delegateFactory.get();
  }
}
