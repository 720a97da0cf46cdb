/*
 * Implements SelectCategoryPresenter.Factory by forwarding all five create arguments, unchanged
 * and in the same order, to SelectCategoryPresenter_Factory.get. That method builds the presenter
 * and then injects its four field dependencies.
 */
package tj.somon.somontj.presentation.categoies.select;

import tj.somon.somontj.model.system.FlowRouter;

public final class SelectCategoryPresenter_Factory_Impl implements SelectCategoryPresenter.Factory {
  private final SelectCategoryPresenter_Factory delegateFactory;

  SelectCategoryPresenter_Factory_Impl(SelectCategoryPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SelectCategoryPresenter create(FlowRouter router, int categoryId,
      boolean showAllCategory, boolean showEmptyCategory, boolean isCheckPermissions) {
    return delegateFactory.get(router, categoryId, showAllCategory, showEmptyCategory, isCheckPermissions);
  }
}
