/*
 * Records every AdVideoContract.View call as a command object so the presenter can call it whether
 * or not a view is attached. Each override builds its command and passes it to
 * viewCommands.beforeApply. If no view is attached it returns early, and the command stays queued
 * for a later view. Otherwise it forwards the call to all attached views and then calls
 * afterApply. Under the one-execution strategy named on every command, a command is applied once
 * and then dropped from the queue.
 */
package tj.somon.somontj.presentation.createadvert.video

import android.net.Uri

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

import org.json.JSONObject

import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.CloudinaryVideo

open class `AdVideoContract$View$$State` : MvpViewState<AdVideoContract.View>(), AdVideoContract.View {

    override fun bindYoutube(link: String) {
        val command = BindYoutubeCommand(link)
        // Queued before the view check, so the call is kept even when nothing is attached yet.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued and is applied when a view
        // attaches.
        if (hasNotView()) return
        views.forEach { it.bindYoutube(link) }
        // afterApply lets the strategy remove the command now that every current view has received
        // it.
        viewCommands.afterApply(command)
    }

    override fun bindCloudinaryVideo(video: CloudinaryVideo, localUri: Uri) {
        val command = BindCloudinaryVideoCommand(video, localUri)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.bindCloudinaryVideo(video, localUri) }
        viewCommands.afterApply(command)
    }

    override fun loadFromCamera(draftId: Int) {
        val command = LoadFromCameraCommand(draftId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.loadFromCamera(draftId) }
        viewCommands.afterApply(command)
    }

    /**
     * A null video is queued and forwarded unchanged, the same as any other value.
     */
    override fun bindVideoBlock(isVideoEnabled: Boolean, video: CloudinaryVideo?) {
        val command = BindVideoBlockCommand(isVideoEnabled, video)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.bindVideoBlock(isVideoEnabled, video) }
        viewCommands.afterApply(command)
    }

    /**
     * One of two showLoadingProgress overloads, with an Int here and a Boolean below. Each
     * overload has its own command class, so a call is replayed with its own argument type.
     */
    override fun showLoadingProgress(progress: Int) {
        val command = ShowLoadingProgressCommand(progress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showLoadingProgress(progress) }
        viewCommands.afterApply(command)
    }

    /**
     * The nullable type is kept as given and reaches the view unchanged.
     */
    override fun openNextScreen(draftItemId: Int, type: AdType?, isEditMode: Boolean) {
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

    /**
     * The command stores this JSONObject reference, so changes made to it before a queued command
     * runs are seen by the view.
     */
    override fun checkErrors(errorJson: JSONObject) {
        val command = CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.checkErrors(errorJson) }
        viewCommands.afterApply(command)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        val command = ShowLoadingProgress1Command(showProgress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showLoadingProgress(showProgress) }
        viewCommands.afterApply(command)
    }

    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showNoConnectionError() }
        viewCommands.afterApply(command)
    }

    /**
     * Each inner command keeps its call's arguments, and apply repeats that call on one view when
     * the queue replays it. The string passed to ViewCommand is the command's tag.
     */
    inner class BindYoutubeCommand(val link: String) :
        ViewCommand<AdVideoContract.View>("bindYoutube", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.bindYoutube(link)
        }
    }

    inner class BindCloudinaryVideoCommand(val video: CloudinaryVideo, val localUri: Uri) :
        ViewCommand<AdVideoContract.View>("bindCloudinaryVideo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.bindCloudinaryVideo(video, localUri)
        }
    }

    inner class LoadFromCameraCommand(val draftId: Int) :
        ViewCommand<AdVideoContract.View>("loadFromCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.loadFromCamera(draftId)
        }
    }

    inner class BindVideoBlockCommand(val isVideoEnabled: Boolean, val video: CloudinaryVideo?) :
        ViewCommand<AdVideoContract.View>("bindVideoBlock", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.bindVideoBlock(isVideoEnabled, video)
        }
    }

    inner class ShowLoadingProgressCommand(val progress: Int) :
        ViewCommand<AdVideoContract.View>("showLoadingProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.showLoadingProgress(progress)
        }
    }

    inner class OpenNextScreenCommand(val draftItemId: Int, val type: AdType?, val isEditMode: Boolean) :
        ViewCommand<AdVideoContract.View>("openNextScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode)
        }
    }

    inner class ShowErrorDialogCommand(val msg: String) :
        ViewCommand<AdVideoContract.View>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.showErrorDialog(msg)
        }
    }

    inner class CheckErrorsCommand(val errorJson: JSONObject) :
        ViewCommand<AdVideoContract.View>("checkErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.checkErrors(errorJson)
        }
    }

    /**
     * The 1 suffix separates this class from ShowLoadingProgressCommand, but both carry the same
     * tag, "showLoadingProgress".
     */
    inner class ShowLoadingProgress1Command(val showProgress: Boolean) :
        ViewCommand<AdVideoContract.View>("showLoadingProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.showLoadingProgress(showProgress)
        }
    }

    /**
     * It takes no arguments, so every call queues a new instance that holds no data.
     */
    inner class ShowNoConnectionErrorCommand :
        ViewCommand<AdVideoContract.View>("showNoConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVideoContract.View) {
            mvpView.showNoConnectionError()
        }
    }
}
