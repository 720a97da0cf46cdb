/*
 * Sits between the presenter and any attached AdFloorPlanContract.View, turning each view call
 * into a command object kept by Moxy's command queue. Every override follows the same order: build
 * the command, hand it to viewCommands.beforeApply, return early when no view is attached,
 * otherwise call the method on every attached view and then call afterApply. All commands use
 * OneExecutionStateStrategy, so a call made while no view is attached is held and delivered once
 * to the next view that attaches, then forgotten.
 */
package tj.somon.somontj.presentation.createadvert.floorplan

import android.net.Uri
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.json.JSONObject
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.advert.AdType

class `AdFloorPlanContract$View$$State` : MvpViewState<AdFloorPlanContract.View>(), AdFloorPlanContract.View {
    /**
     * Builds the command before checking for views, so the arguments are stored even when nothing
     * is attached yet.
     */
    override fun loadFromCamera(draftItemId: Int) {
        val command = LoadFromCameraCommand(draftItemId)
        // Queues the command under its strategy; this has to happen before the view check or a
        // call made while detached would be lost instead of replayed.
        viewCommands.beforeApply(command)
        // Returning here leaves the command queued, and afterApply is skipped, so the view that
        // attaches next receives it through the command's apply.
        if(hasNotView()) return
        for (view in views) view.loadFromCamera(draftItemId)
        // For OneExecutionStateStrategy this removes the command again after the live views have
        // run it, so a later attach does not repeat the camera start.
        viewCommands.afterApply(command)
    }

    override fun addImage(image: AdImage) {
        val command = AddImageCommand(image)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.addImage(image)
        viewCommands.afterApply(command)
    }

    override fun changeBtnTitle(isChangeTitle: Boolean) {
        val command = ChangeBtnTitleCommand(isChangeTitle)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.changeBtnTitle(isChangeTitle)
        viewCommands.afterApply(command)
    }

    override fun startCropScreen(uri: Uri) {
        val command = StartCropScreenCommand(uri)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.startCropScreen(uri)
        viewCommands.afterApply(command)
    }

    /**
     * For example, openCategoryScreen(5, 12, type, false) with no view attached stores 5, 12, type
     * and false in the command; when a view attaches it gets exactly that call once.
     */
    override fun openCategoryScreen(rubricTypeId: Int, draftItemId: Int, type: AdType, isEditMode: Boolean) {
        val command = OpenCategoryScreenCommand(rubricTypeId, draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.openCategoryScreen(rubricTypeId, draftItemId, type, isEditMode)
        viewCommands.afterApply(command)
    }

    override fun bindFloorPlanIconBlock(hasImage: Boolean) {
        val command = BindFloorPlanIconBlockCommand(hasImage)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.bindFloorPlanIconBlock(hasImage)
        viewCommands.afterApply(command)
    }

    /**
     * This and the four overrides after it are not declared in AdFloorPlanContract.View itself, so
     * they come through IBaseAdView and use the same queue-then-deliver order.
     */
    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        val command = OpenNextScreenCommand(draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.openNextScreen(draftItemId, type, isEditMode)
        viewCommands.afterApply(command)
    }

    override fun showErrorDialog(msg: String) {
        val command = ShowErrorDialogCommand(msg)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.showErrorDialog(msg)
        viewCommands.afterApply(command)
    }

    /**
     * The JSONObject reference is held in the command until it is delivered.
     */
    override fun checkErrors(errorJson: JSONObject) {
        val command = CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.checkErrors(errorJson)
        viewCommands.afterApply(command)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        val command = ShowLoadingProgressCommand(showProgress)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.showLoadingProgress(showProgress)
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so the command carries only its tag and strategy.
     */
    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (view in views) view.showNoConnectionError()
        viewCommands.afterApply(command)
    }

    /**
     * Each command keeps the call's arguments in vals and is an inner class, so it also holds a
     * reference to this state object while it waits in the queue.
     */
    inner class LoadFromCameraCommand(val draftItemId: Int) : ViewCommand<AdFloorPlanContract.View>(
        "loadFromCamera",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * Called when the queue replays the command to a view that attaches later, passing the
         * stored arguments unchanged.
         */
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.loadFromCamera(draftItemId)
        }
    }

    inner class AddImageCommand(val image: AdImage) : ViewCommand<AdFloorPlanContract.View>(
        "addImage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.addImage(image)
        }
    }

    inner class ChangeBtnTitleCommand(val isChangeTitle: Boolean) : ViewCommand<AdFloorPlanContract.View>(
        "changeBtnTitle",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.changeBtnTitle(isChangeTitle)
        }
    }

    inner class StartCropScreenCommand(val uri: Uri) : ViewCommand<AdFloorPlanContract.View>(
        "startCropScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.startCropScreen(uri)
        }
    }

    inner class OpenCategoryScreenCommand(val rubricTypeId: Int, val draftItemId: Int, val type: AdType, val isEditMode: Boolean) : ViewCommand<AdFloorPlanContract.View>(
        "openCategoryScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.openCategoryScreen(rubricTypeId, draftItemId, type, isEditMode)
        }
    }

    inner class BindFloorPlanIconBlockCommand(val hasImage: Boolean) : ViewCommand<AdFloorPlanContract.View>(
        "bindFloorPlanIconBlock",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.bindFloorPlanIconBlock(hasImage)
        }
    }

    inner class OpenNextScreenCommand(val draftItemId: Int, val type: AdType, val isEditMode: Boolean) : ViewCommand<AdFloorPlanContract.View>(
        "openNextScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode)
        }
    }

    inner class ShowErrorDialogCommand(val msg: String) : ViewCommand<AdFloorPlanContract.View>(
        "showErrorDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.showErrorDialog(msg)
        }
    }

    inner class CheckErrorsCommand(val errorJson: JSONObject) : ViewCommand<AdFloorPlanContract.View>(
        "checkErrors",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.checkErrors(errorJson)
        }
    }

    inner class ShowLoadingProgressCommand(val showProgress: Boolean) : ViewCommand<AdFloorPlanContract.View>(
        "showLoadingProgress",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.showLoadingProgress(showProgress)
        }
    }

    /**
     * Without parameters there is nothing to keep, but it still needs its own tag and strategy to
     * take part in the queue.
     */
    inner class ShowNoConnectionErrorCommand : ViewCommand<AdFloorPlanContract.View>(
        "showNoConnectionError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdFloorPlanContract.View) {
            mvpView.showNoConnectionError()
        }
    }
}
