/*
 * Records each CategoriesView call as a command and forwards it to the views currently attached,
 * so Moxy can replay state to views that attach later. Each override builds a command holding its
 * arguments and passes it to viewCommands.beforeApply, where the command's strategy updates the
 * stored queue. It returns early when no view is attached; otherwise it calls the same method on
 * every view and then reports the command through afterApply.
 */
package tj.somon.somontj.presentation.categoies

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import tj.somon.somontj.ui.categories.CategoryViewModel

class `CategoriesView$$State` : MvpViewState<CategoriesView>(), CategoriesView {
    /**
     * With AddToEndSingleStrategy a newer list replaces the previously queued showList command, so
     * a view that attaches later receives only the latest list.
     */
    inner class ShowListCommand(val aList: List<CategoryViewModel>) : ViewCommand<CategoriesView>("showList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showList(aList)
        }
    }
    override fun showList(list: List<CategoryViewModel>) {
        val showListCommand = ShowListCommand(list)
        // The command is queued before the view check, so the call is kept even while no view is
        // attached and is applied once one attaches.
        viewCommands.beforeApply(showListCommand)

        // Without an attached view the loop below is skipped and afterApply is not reached for
        // this call.
        if (hasNotView()) {
            return
        }

        // Attached views get the call directly here rather than through ShowListCommand.apply;
        // apply serves the replay of the queue.
        for (view in views) {
            view.showList(list)
        }

        // afterApply runs after every view has been updated, which lets the strategy drop commands
        // meant to run only once.
        viewCommands.afterApply(showListCommand)
    }


    inner class ShowSearchHintCommand(val searchHint: String) : ViewCommand<CategoriesView>("showSearchHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showSearchHint(searchHint)
        }
    }
    override fun showSearchHint(searchHint: String) {
        val showSearchHintCommand = ShowSearchHintCommand(searchHint)
        viewCommands.beforeApply(showSearchHintCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSearchHint(searchHint)
        }

        viewCommands.afterApply(showSearchHintCommand)
    }


    /**
     * OneExecutionStateStrategy makes a filter request a one-shot event rather than one repeated
     * each time a view reattaches.
     */
    inner class RequestFilterCommand : ViewCommand<CategoriesView>("requestFilter", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.requestFilter()
        }
    }
    override fun requestFilter() {
        val requestFilterCommand = RequestFilterCommand()
        viewCommands.beforeApply(requestFilterCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.requestFilter()
        }

        viewCommands.afterApply(requestFilterCommand)
    }


    /**
     * Holds the filter-enabled flag, and a later updateFilterState call replaces it in the queue.
     */
    inner class UpdateFilterStateCommand(val filterEnabled: Boolean) : ViewCommand<CategoriesView>("updateFilterState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.updateFilterState(filterEnabled)
        }
    }
    override fun updateFilterState(filterEnabled: Boolean) {
        val updateFilterStateCommand = UpdateFilterStateCommand(filterEnabled)
        viewCommands.beforeApply(updateFilterStateCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateFilterState(filterEnabled)
        }

        viewCommands.afterApply(updateFilterStateCommand)
    }


    inner class ShowEmptyCommand : ViewCommand<CategoriesView>("showEmpty", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showEmpty()
        }
    }
    override fun showEmpty() {
        val showEmptyCommand = ShowEmptyCommand()
        viewCommands.beforeApply(showEmptyCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showEmpty()
        }

        viewCommands.afterApply(showEmptyCommand)
    }


    inner class ShowRetryCommand : ViewCommand<CategoriesView>("showRetry", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showRetry()
        }
    }
    override fun showRetry() {
        val showRetryCommand = ShowRetryCommand()
        viewCommands.beforeApply(showRetryCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRetry()
        }

        viewCommands.afterApply(showRetryCommand)
    }


    /**
     * Only the most recent visible value is kept for replay, so a view reattaching after
     * showLoading(true) and then showLoading(false) receives false.
     */
    inner class ShowLoadingCommand(val visible: Boolean) : ViewCommand<CategoriesView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showLoading(visible)
        }
    }
    override fun showLoading(visible: Boolean) {
        val showLoadingCommand = ShowLoadingCommand(visible)
        viewCommands.beforeApply(showLoadingCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showLoading(visible)
        }

        viewCommands.afterApply(showLoadingCommand)
    }


    /**
     * Queued under the setSearchString tag, separate from showSearchHint, so both the hint and the
     * current query text survive reattachment.
     */
    inner class SetSearchStringCommand(val searchString: String) : ViewCommand<CategoriesView>("setSearchString", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.setSearchString(searchString)
        }
    }
    override fun setSearchString(searchString: String) {
        val setSearchStringCommand = SetSearchStringCommand(searchString)
        viewCommands.beforeApply(setSearchStringCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setSearchString(searchString)
        }

        viewCommands.afterApply(setSearchStringCommand)
    }


}
