/*
 * Implements SelectCategoryView as a Moxy view state: each call is wrapped in a command object,
 * recorded in viewCommands and forwarded to every attached view. A view that attaches later gets
 * the recorded commands replayed. Each method follows the same order: build the command, call
 * beforeApply, stop if no view is attached (the command stays recorded), call every view, then
 * call afterApply. Commands using AddToEndSingleStrategy keep only the newest command of their
 * class, while showRetry uses OneExecutionStateStrategy, so it is applied once and not replayed.
 */
package tj.somon.somontj.presentation.categoies.select

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import tj.somon.somontj.ui.categories.CategoryViewModel

class `SelectCategoryView$$State` : MvpViewState<SelectCategoryView>(), SelectCategoryView {
    override fun showList(aList: List<CategoryViewModel>){
        val command = ShowListCommand(aList)
        viewCommands.beforeApply(command)
        // With no view attached, the call returns here and afterApply is skipped, so the command
        // is kept for replay when a view attaches.
        if (hasNotView()) return
        for (view in views) {
            view.showList(aList)
        }
        viewCommands.afterApply(command)
    }


    /**
     * AddToEndSingleStrategy keeps only the newest list, so the view receives just the last list
     * on re-attach.
     */
    inner class ShowListCommand(
            @JvmField val aList: List<CategoryViewModel>
    ) : ViewCommand<SelectCategoryView>("showList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectCategoryView) {
            view.showList(aList)
        }

    }

    override fun showEmpty(){
        val command = ShowEmptyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showEmpty()
        }
        viewCommands.afterApply(command)
    }


    inner class ShowEmptyCommand : ViewCommand<SelectCategoryView>("showEmpty", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectCategoryView) {
            view.showEmpty()
        }

    }

    /**
     * The selection uses AddToEndSingleStrategy too, so a view that re-attaches receives the last
     * selected id again.
     */
    override fun onSelectCategory(selectedCategory: Int){
        val command = OnSelectCategoryCommand(selectedCategory)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onSelectCategory(selectedCategory)
        }
        viewCommands.afterApply(command)
    }


    inner class OnSelectCategoryCommand(
            @JvmField val selectedCategory: Int
    ) : ViewCommand<SelectCategoryView>("onSelectCategory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectCategoryView) {
            view.onSelectCategory(selectedCategory)
        }

    }

    override fun showLoading(show: Boolean){
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showLoading(show)
        }
        viewCommands.afterApply(command)
    }


    inner class ShowLoadingCommand(
            @JvmField val show: Boolean
    ) : ViewCommand<SelectCategoryView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectCategoryView) {
            view.showLoading(show)
        }

    }

    override fun showRetry(){
        val command = ShowRetryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRetry()
        }
        viewCommands.afterApply(command)
    }


    /**
     * OneExecutionStateStrategy keeps this command out of later replays.
     */
    inner class ShowRetryCommand : ViewCommand<SelectCategoryView>("showRetry", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SelectCategoryView) {
            view.showRetry()
        }

    }

}
