/*
 * Stands between the description presenter and its views: each view method wraps its arguments in
 * a command, records it in the command queue, then calls every attached view. With no view
 * attached the call returns after queuing, so the command waits there and is replayed when a view
 * attaches. All commands use OneExecutionStateStrategy, so afterApply drops each one after its
 * first delivery and it is never replayed again. This lets the presenter issue calls such as
 * openNextScreen or checkErrors while the fragment is detached, without losing them or running
 * them twice.
 */
package tj.somon.somontj.presentation.createadvert.description

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.json.JSONObject
import tj.somon.somontj.model.advert.AdType

class `AdDescriptionContract$View$$State` : MvpViewState<AdDescriptionContract.View>(),
    AdDescriptionContract.View {

    /**
     * The same three steps repeat in every method below: queue, deliver to each view, then mark
     * applied.
     */
    override fun bindDescription(description: String?) {
        val command =
            BindDescriptionCommand(description)
        // Must run before the view check; queuing first is what lets a detached view still receive
        // the call later.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.bindDescription(description)
        }

        // Under the one-shot strategy this removes the command from the queue, so a later attach
        // does not repeat it.
        viewCommands.afterApply(command)
    }

    /**
     * Carries the draft id and ad type so a replay navigates to the same draft.
     */
    override fun afterGeoData(draftItemId: Int, type: AdType) {
        val command =
            AfterGeoDataCommand(
                draftItemId,
                type
            )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.afterGeoData(draftItemId, type)
        }

        viewCommands.afterApply(command)
    }

    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        val command =
            OpenNextScreenCommand(
                draftItemId,
                type,
                isEditMode
            )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openNextScreen(draftItemId, type, isEditMode)
        }

        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(msg: String) {
        val command =
            ShowErrorDialogCommand(msg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog(msg)
        }

        viewCommands.afterApply(command)
    }

    /**
     * When replayed after reattach, the view validates against the JSON object stored at queue
     * time.
     */
    override fun checkErrors(errorJson: JSONObject) {
        val command =
            CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.checkErrors(errorJson)
        }

        viewCommands.afterApply(command)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        val command =
            ShowLoadingProgressCommand(showProgress)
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
        val command =
            ShowNoConnectionErrorCommand()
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
     * Stores the argument so apply can repeat the call on a view that attaches later; the tag
     * names the view method and the strategy class decides how the queue treats the command.
     */
    inner class BindDescriptionCommand(
        val description: String?
    ) :
        ViewCommand<AdDescriptionContract.View>(
            "bindDescription",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: AdDescriptionContract.View) {
            mvpView.bindDescription(description)
        }
    }

    inner class AfterGeoDataCommand(
        val draftItemId: Int,
        val type: AdType
    ) :
        ViewCommand<AdDescriptionContract.View>(
            "afterGeoData",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: AdDescriptionContract.View) {
            mvpView.afterGeoData(draftItemId, type)
        }
    }

    /**
     * Keeps all three navigation arguments, so the edit-mode choice made when queued is the one
     * applied.
     */
    inner class OpenNextScreenCommand(
        val draftItemId: Int,
        val type: AdType,
        val isEditMode: Boolean
    ) :
        ViewCommand<AdDescriptionContract.View>(
            "openNextScreen",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: AdDescriptionContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode)
        }
    }

    inner class ShowErrorDialogCommand(
        val msg: String
    ) :
        ViewCommand<AdDescriptionContract.View>(
            "showErrorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: AdDescriptionContract.View) {
            mvpView.showErrorDialog(msg)
        }
    }

    inner class CheckErrorsCommand(
        val errorJson: JSONObject
    ) :
        ViewCommand<AdDescriptionContract.View>(
            "checkErrors",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: AdDescriptionContract.View) {
            mvpView.checkErrors(errorJson)
        }
    }

    inner class ShowLoadingProgressCommand(
        val showProgress: Boolean
    ) :
        ViewCommand<AdDescriptionContract.View>(
            "showLoadingProgress",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: AdDescriptionContract.View) {
            mvpView.showLoadingProgress(showProgress)
        }
    }

    /**
     * Takes no arguments, so each queued instance just repeats the call.
     */
    inner class ShowNoConnectionErrorCommand :
        ViewCommand<AdDescriptionContract.View>(
            "showNoConnectionError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: AdDescriptionContract.View) {
            mvpView.showNoConnectionError()
        }
    }
}
