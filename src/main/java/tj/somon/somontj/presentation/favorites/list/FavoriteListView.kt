/*
 * View contract for the favorites list; under AddToEndSingleStrategy only the latest call of each
 * method is kept for a reattached view.
 */
package tj.somon.somontj.presentation.favorites.list

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.model.data.server.response.RubricRemote
import tj.somon.somontj.ui.base.AdChanges

@StateStrategyType(AddToEndSingleStrategy::class)
interface FavoriteListView : MvpView {
    fun showRubrics(selectedRubricTreeId: Int, totalCount: Int, rubrics: List<RubricRemote>)

    fun showList(aAdChanges: AdChanges)

    fun showLoadingProgress()

    fun hideLoadingProgress()
}
