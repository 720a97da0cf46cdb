/*
 * Moxy view state for the suggested-category screen, standing between the presenter and the views.
 * It turns each call into a command object, so calls made while no view is attached are not lost.
 * Each method builds a command, lets the command's strategy record it in the queue, forwards the
 * call to every attached view, and then lets the strategy update the queue again. The inner
 * command classes carry the arguments and replay them through apply when Moxy restores state to a
 * view. Only the suggestion list uses AddToEnd; every other command is one-shot.
 */
package tj.somon.somontj.presentation.createadvert.suggest

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.json.JSONObject
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.SuggestedAdItem

class `AdSuggestContract$View$$State` : MvpViewState<AdSuggestContract.View>(), AdSuggestContract.View {
    override fun openCategoryScreen(typeId: Int, draftItemId: Int, type: AdType) {
        val cmd = OpenCategoryScreenCommand(typeId, draftItemId, type)
        // The strategy sees the command before delivery; both OneExecution and AddToEnd append it
        // to the queue here.
        viewCommands.beforeApply(cmd)

        // With no view attached, the command stays queued and is applied when a view attaches.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the same call, not just the most recent one.
        for (view in views) {
            view.openCategoryScreen(typeId, draftItemId, type)
        }

        // For OneExecution this removes the command again, so a delivered navigation is not
        // replayed to a recreated view.
        viewCommands.afterApply(cmd)
    }

    override fun openSubCategoryScreen(rubricId: Int, draftItemId: Int, type: AdType) {
        val cmd = OpenSubCategoryScreenCommand(rubricId, draftItemId, type)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openSubCategoryScreen(rubricId, draftItemId, type)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * With AddToEnd, afterApply leaves the command in the queue, so each delivered list is
     * replayed on reattach, oldest first.
     */
    override fun retrievedSuggestedCategories(suggestedCategories: List<SuggestedAdItem>) {
        val cmd = RetrievedSuggestedCategoriesCommand(suggestedCategories)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.retrievedSuggestedCategories(suggestedCategories)
        }

        viewCommands.afterApply(cmd)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        val cmd = ShowLoadingProgressCommand(showProgress)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showLoadingProgress(showProgress)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Comes from the base view interface and follows the same queue-then-deliver steps as the
     * methods above.
     */
    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        val cmd = OpenNextScreenCommand(draftItemId, type, isEditMode)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openNextScreen(draftItemId, type, isEditMode)
        }

        viewCommands.afterApply(cmd)
    }

    override fun showErrorDialog(msg: String) {
        val cmd = ShowErrorDialogCommand(msg)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(msg)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * The command stores the JSON object itself until it is applied.
     */
    override fun checkErrors(errorJson: JSONObject) {
        val cmd = CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.checkErrors(errorJson)
        }

        viewCommands.afterApply(cmd)
    }

    override fun showNoConnectionError() {
        val cmd = ShowNoConnectionErrorCommand()
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNoConnectionError()
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * The string passed to ViewCommand is the command's tag and the class names its strategy;
     * apply replays the stored arguments.
     */
    inner class OpenCategoryScreenCommand constructor(val typeId: Int,
                                                      val draftItemId: Int,
                                                      val type: AdType)
        : ViewCommand<AdSuggestContract.View>("openCategoryScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdSuggestContract.View) {
            mvpView.openCategoryScreen(typeId, draftItemId, type)
        }
    }

    inner class OpenSubCategoryScreenCommand constructor(val rubricId: Int,
                                                         val draftItemId: Int,
                                                         val type: AdType)
        : ViewCommand<AdSuggestContract.View>("openSubCategoryScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdSuggestContract.View) {
            mvpView.openSubCategoryScreen(rubricId, draftItemId, type)
        }
    }

    inner class RetrievedSuggestedCategoriesCommand constructor(val suggestedCategories: List<SuggestedAdItem>)
        : ViewCommand<AdSuggestContract.View>("retrievedSuggestedCategories", AddToEndStrategy::class.java) {
        override fun apply(mvpView: AdSuggestContract.View) {
            mvpView.retrievedSuggestedCategories(suggestedCategories)
        }
    }

    /**
     * One-shot, so a progress state sent while no view is attached is shown once on attach and not
     * again afterwards.
     */
    inner class ShowLoadingProgressCommand constructor(val showProgress: Boolean)
        : ViewCommand<AdSuggestContract.View>("showLoadingProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdSuggestContract.View) {
            mvpView.showLoadingProgress(showProgress)
        }
    }

    inner class OpenNextScreenCommand constructor(val draftItemId: Int,
                                                  val type: AdType,
                                                  val isEditMode: Boolean)
        : ViewCommand<AdSuggestContract.View>("openNextScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdSuggestContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode)
        }
    }

    inner class ShowErrorDialogCommand constructor(val msg: String)
        : ViewCommand<AdSuggestContract.View>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdSuggestContract.View) {
            mvpView.showErrorDialog(msg)
        }
    }

    inner class CheckErrorsCommand constructor(val errorJson: JSONObject)
        : ViewCommand<AdSuggestContract.View>("checkErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdSuggestContract.View) {
            mvpView.checkErrors(errorJson)
        }
    }

    /**
     * Takes no arguments; its apply only calls the view method.
     */
    inner class ShowNoConnectionErrorCommand constructor()
        : ViewCommand<AdSuggestContract.View>("showNoConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdSuggestContract.View) {
            mvpView.showNoConnectionError()
        }
    }

}
