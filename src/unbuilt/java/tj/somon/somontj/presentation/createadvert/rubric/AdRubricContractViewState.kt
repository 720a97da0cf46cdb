/*
 * Keeps a command queue for AdRubricContract.View so that presenter calls survive the view being
 * detached. Each view method wraps its arguments in a command, lets that command's strategy update
 * the queue, returns early when no view is attached, and otherwise forwards the call to every
 * attached view before letting the strategy finish. When a view attaches, Moxy applies the queued
 * commands to it through their apply methods.
 */
package tj.somon.somontj.presentation.createadvert.rubric

import com.xwray.groupie.Group
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.json.JSONObject
import tj.somon.somontj.model.advert.AdType

class `AdRubricContract$View$$State` :
    MvpViewState<AdRubricContract.View>(), AdRubricContract.View {

    override fun bindTypes(items: List<Group>) {
        val command = BindTypesCommand(items)
        // beforeApply runs first so the command is queued even with no view attached; afterApply
        // is reached only after real delivery, so a one-execution command stays queued until some
        // view receives it.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.bindTypes(items) }
        viewCommands.afterApply(command)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        val command = ShowLoadingProgressCommand(showProgress)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showLoadingProgress(showProgress) }
        viewCommands.afterApply(command)
    }

    override fun openAllCategoryScreen(draftItemId: Int) {
        val command = OpenAllCategoryScreenCommand(draftItemId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.openAllCategoryScreen(draftItemId) }
        viewCommands.afterApply(command)
    }

    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        val command = OpenNextScreenCommand(draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.openNextScreen(draftItemId, type, isEditMode) }
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(msg: String) {
        val command = ShowErrorDialogCommand(msg)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showErrorDialog(msg) }
        viewCommands.afterApply(command)
    }

    override fun checkErrors(errorJson: JSONObject) {
        val command = CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.checkErrors(errorJson) }
        viewCommands.afterApply(command)
    }

    /**
     * Inherited from the base view interface; with no view attached, the error is held until one
     * attaches.
     */
    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showNoConnectionError() }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy keeps every bindTypes command, so two calls made while detached are both
     * replayed in order, and the later list is the one left showing.
     */
    inner class BindTypesCommand(val items: List<Group>) :
        ViewCommand<AdRubricContract.View>("bindTypes", AddToEndStrategy::class.java) {

        override fun apply(mvpView: AdRubricContract.View) {
            mvpView.bindTypes(items)
        }
    }

    /**
     * OneExecutionStateStrategy drops the command after one delivery, so a recreated view does not
     * receive the old progress state again.
     */
    inner class ShowLoadingProgressCommand(val showProgress: Boolean) :
        ViewCommand<AdRubricContract.View>("showLoadingProgress", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AdRubricContract.View) {
            mvpView.showLoadingProgress(showProgress)
        }
    }

    inner class OpenAllCategoryScreenCommand(val draftItemId: Int) :
        ViewCommand<AdRubricContract.View>("openAllCategoryScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AdRubricContract.View) {
            mvpView.openAllCategoryScreen(draftItemId)
        }
    }

    /**
     * Carries all three arguments so a navigation requested while detached reaches the next
     * attached view intact and is then removed.
     */
    inner class OpenNextScreenCommand(val draftItemId: Int, val type: AdType, val isEditMode: Boolean) :
        ViewCommand<AdRubricContract.View>("openNextScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AdRubricContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode)
        }
    }

    inner class ShowErrorDialogCommand(val msg : String) :
        ViewCommand<AdRubricContract.View>("showErrorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AdRubricContract.View) {
            mvpView.showErrorDialog(msg)
        }
    }

    inner class CheckErrorsCommand(val errorJson: JSONObject) :
        ViewCommand<AdRubricContract.View>("checkErrors", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AdRubricContract.View) {
            mvpView.checkErrors(errorJson)
        }
    }

    /**
     * Has no arguments; the method name and strategy class passed to ViewCommand are what tell
     * each command kind apart.
     */
    inner class ShowNoConnectionErrorCommand :
        ViewCommand<AdRubricContract.View>("showNoConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AdRubricContract.View) {
            mvpView.showNoConnectionError()
        }
    }
}
