/*
 * Implements SavedSearchView by turning each call into a command object, letting Moxy's command
 * queue record it, and forwarding it to every attached view. The queue applies each command's
 * strategy: AddToEndSingle keeps only the newest command of a kind, and OneExecution commands are
 * dropped once they have run. Commands still held in the queue are replayed through their apply
 * methods when a view attaches later.
 */
package tj.somon.somontj.presentation.favorites.search

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel

// Records view commands and replays them on attached views; the class name follows Moxy's naming convention.
class `SavedSearchView$$State`: MvpViewState<SavedSearchView>(), SavedSearchView {

    override fun showEmpty() {
        val command = ShowEmptyCommand()
        // The command is recorded before the view check, so it survives while no view is attached
        // and is replayed later.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showEmpty()
        }
        viewCommands.afterApply(command)
    }

    override fun showList(items: List<SavedSearchModel>) {
        val command = ShowListCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showList(items)
        }
        viewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.hideLoading()
        }
        viewCommands.afterApply(command)
    }

    override fun onDelete(aId: Int) {
        val command = OnDeleteCommand(aId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onDelete(aId)
        }
        // For the one-execution strategy this step removes the command, so a delete that has
        // already run is not replayed. If no view was attached, the early return skips this step
        // and the command waits for the next attach.
        viewCommands.afterApply(command)
    }

    inner class ShowEmptyCommand internal constructor() : ViewCommand<SavedSearchView>("showEmpty", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SavedSearchView) {
            mvpView.showEmpty()
        }
    }

    /**
     * Holds the list so that a replay shows the same items that were last sent.
     */
    inner class ShowListCommand internal constructor(
        @JvmField val items: List<SavedSearchModel>
    ) : ViewCommand<SavedSearchView>("showList", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SavedSearchView) {
            mvpView.showList(items)
        }
    }

    inner class HideLoadingCommand internal constructor() : ViewCommand<SavedSearchView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SavedSearchView) {
            mvpView.hideLoading()
        }
    }

    inner class OnDeleteCommand internal constructor(
        @JvmField val aId: Int
    ) : ViewCommand<SavedSearchView>("onDelete", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SavedSearchView) {
            mvpView.onDelete(aId)
        }
    }
}
