package tj.somon.somontj.presentation.categoies.select

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.ui.categories.CategoryViewModel

/** A category list to pick one from; the pick is returned by its id. */
@AddToEndSingle
interface SelectCategoryView : MvpView {
    fun showList(aList: List<CategoryViewModel>)
    fun showEmpty()
    fun onSelectCategory(selectedCategory: Int)
    fun showLoading(show: Boolean)

    @OneExecution
    fun showRetry()
}
