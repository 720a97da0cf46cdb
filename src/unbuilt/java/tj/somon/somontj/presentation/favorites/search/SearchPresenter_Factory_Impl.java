/*
 * Implements SearchPresenter.Factory by passing the router, the saved search and the
 * showSavedSearch flag to SearchPresenter_Factory.get, unchanged and in the same order.
 */
package tj.somon.somontj.presentation.favorites.search;

import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.model.system.FlowRouter;

public final class SearchPresenter_Factory_Impl implements SearchPresenter.Factory {
  private final SearchPresenter_Factory delegateFactory;

  SearchPresenter_Factory_Impl(SearchPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SearchPresenter create(FlowRouter router, SavedSearchModel savedSearchModel,
      boolean showSavedSearch) {
    return delegateFactory.get(router, savedSearchModel, showSavedSearch);
  }
}
