/*
 * Declares the commands the saved-search presenter sends to its screen. Moxy keeps the latest
 * command of each kind so that a reattached view gets its state back.
 */
package tj.somon.somontj.presentation.favorites.search

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface SavedSearchView: MvpView {

    fun showEmpty()
    fun showList(items: List<SavedSearchModel>)
    fun hideLoading()

    /**
     * Delivered once and not replayed when a view attaches again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onDelete(id: Int)
}
