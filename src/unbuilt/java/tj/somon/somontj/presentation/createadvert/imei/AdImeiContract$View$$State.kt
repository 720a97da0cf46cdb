/*
 * Moxy view-state proxy for AdImeiContract.View. The presenter calls this object instead of the
 * fragment. Each method wraps its arguments in a command, passes the command to the queue, and
 * then forwards the call to every attached view. Every command here uses
 * OneExecutionStateStrategy: with views attached, the command is applied and then dropped. With no
 * view, the method returns after beforeApply, so the command stays queued for the next view that
 * attaches.
 */
package tj.somon.somontj.presentation.createadvert.imei

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

import org.json.JSONObject

import tj.somon.somontj.model.advert.AdType

class `AdImeiContract$View$$State` :
    MvpViewState<AdImeiContract.View>(),
    AdImeiContract.View {

    /**
     * Order matters. beforeApply records the command before the no-view check, so a call made
     * while no view is attached is queued, not lost. afterApply runs only after a real delivery.
     */
    override fun bindImei(imei: String) {
        val command = BindImeiCommand(imei)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        // Attached views get the call directly; the command object matters only to the queue.
        for (view in views) {
            view.bindImei(imei)
        }
        viewCommands.afterApply(command)
    }

    override fun isValidImei(isValid: Boolean) {
        val command = IsValidImeiCommand(isValid)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.isValidImei(isValid)
        }
        viewCommands.afterApply(command)
    }

    /**
     * All three arguments are kept in the command, so a delayed delivery repeats the same call.
     */
    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        val command = OpenNextScreenCommand(draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openNextScreen(draftItemId, type, isEditMode)
        }
        viewCommands.afterApply(command)
    }

    /**
     * showErrorDialog, checkErrors, showLoadingProgress, showNoConnectionError and openNextScreen
     * come from the base view interface, not from AdImeiContract.View, and they follow the same
     * pattern.
     */
    override fun showErrorDialog(msg: String) {
        val command = ShowErrorDialogCommand(msg)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showErrorDialog(msg)
        }
        viewCommands.afterApply(command)
    }

    override fun checkErrors(errorJson: JSONObject) {
        // The command holds the same JSONObject reference, so a queued delivery sees whatever the
        // object contains at that time.
        val command = CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.checkErrors(errorJson)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Named showProgress here but show in the fragment; overrides match by position, so the names
     * need not agree.
     */
    override fun showLoadingProgress(showProgress: Boolean) {
        val command = ShowLoadingProgressCommand(showProgress)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showLoadingProgress(showProgress)
        }
        viewCommands.afterApply(command)
    }

    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showNoConnectionError()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command name is the method name, and the strategy class decides whether the queue keeps
     * or drops it.
     */
    inner class BindImeiCommand(val imei: String) : ViewCommand<AdImeiContract.View>("bindImei", OneExecutionStateStrategy::class.java) {
        /**
         * The queue calls apply to deliver a stored command to a view that attaches later.
         */
        override fun apply(mvpView: AdImeiContract.View) {
            mvpView.bindImei(imei)
        }
    }

    inner class IsValidImeiCommand(val isValid: Boolean) : ViewCommand<AdImeiContract.View>("isValidImei", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdImeiContract.View) {
            mvpView.isValidImei(isValid)
        }
    }

    inner class OpenNextScreenCommand(val draftItemId: Int, val type: AdType, val isEditMode: Boolean) : ViewCommand<AdImeiContract.View>("openNextScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdImeiContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode)
        }
    }

    inner class ShowErrorDialogCommand(val msg: String) : ViewCommand<AdImeiContract.View>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdImeiContract.View) {
            mvpView.showErrorDialog(msg)
        }
    }

    inner class CheckErrorsCommand(val errorJson: JSONObject) : ViewCommand<AdImeiContract.View>("checkErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdImeiContract.View) {
            mvpView.checkErrors(errorJson)
        }
    }

    inner class ShowLoadingProgressCommand(val showProgress: Boolean) : ViewCommand<AdImeiContract.View>("showLoadingProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdImeiContract.View) {
            mvpView.showLoadingProgress(showProgress)
        }
    }

    /**
     * Takes no arguments, so every instance delivers the same call.
     */
    inner class ShowNoConnectionErrorCommand : ViewCommand<AdImeiContract.View>("showNoConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdImeiContract.View) {
            mvpView.showNoConnectionError()
        }
    }
}
