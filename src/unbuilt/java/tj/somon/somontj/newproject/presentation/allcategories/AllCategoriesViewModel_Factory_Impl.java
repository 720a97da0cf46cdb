/*
 * Adapts AllCategoriesViewModel_Factory to the AllCategoriesViewModel.Factory interface by
 * forwarding the Args from each create call to the delegate's get.
 */
package tj.somon.somontj.newproject.presentation.allcategories;

public final class AllCategoriesViewModel_Factory_Impl implements AllCategoriesViewModel.Factory {
  private final AllCategoriesViewModel_Factory delegateFactory;

  AllCategoriesViewModel_Factory_Impl(AllCategoriesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AllCategoriesViewModel create(Args data) {
    return delegateFactory.get(data);
  }
}
