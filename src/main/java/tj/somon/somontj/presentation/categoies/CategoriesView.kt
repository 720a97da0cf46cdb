/*
 * Moxy view contract: by default each command replaces an earlier one of the same name in the
 * replayed state.
 */
package tj.somon.somontj.presentation.categoies

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.ui.categories.CategoryViewModel

/** The top-level category list with search and filter. */
@AddToEndSingle
interface CategoriesView : MvpView {
    fun showList(list: List<CategoryViewModel>)
    fun showSearchHint(searchHint: String)

    /**
     * Runs once and is not replayed to a view that attaches again.
     */
    @OneExecution
    fun requestFilter()
    fun updateFilterState(filterEnabled: Boolean)
    fun showEmpty()

    @OneExecution
    fun showRetry()
    fun showLoading(visible: Boolean)
    fun setSearchString(searchString: String?)
}
