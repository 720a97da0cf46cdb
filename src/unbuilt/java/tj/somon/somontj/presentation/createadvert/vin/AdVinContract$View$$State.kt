/*
 * Implements AdVinContract.View as a Moxy view-state that the presenter calls instead of the real
 * view. Each method wraps its arguments in a command object, registers it with viewCommands,
 * forwards the call to every attached view, then lets viewCommands finish the command under its
 * strategy. The commands are inner classes whose apply repeats the same call on a view, so a view
 * that attaches later receives whatever commands their strategies kept. The two photo binds use
 * AddToEndStrategy; every other command uses OneExecutionStateStrategy.
 */
package tj.somon.somontj.presentation.createadvert.vin

import android.net.Uri

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import org.json.JSONObject

import tj.somon.somontj.model.advert.AdType

open class `AdVinContract$View$$State` : MvpViewState<AdVinContract.View>(), AdVinContract.View {

    /**
     * Every override follows the same order. beforeApply records the command under its strategy.
     * When no view is attached, an early return skips the direct calls and afterApply. Otherwise
     * each attached view is called directly, and afterApply then lets the strategy drop or keep
     * the command. A command left in viewCommands is applied to the next view that attaches.
     */
    override fun bindFirstPhoto(url: String?) {
        val command = BindFirstPhotoCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.bindFirstPhoto(url)
        }

        viewCommands.afterApply(command)
    }

    override fun bindSecondPhoto(url: String?) {
        val command = BindSecondPhotoCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.bindSecondPhoto(url)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The uri and slot flag travel in the command, so a view that attaches later gets the same
     * arguments.
     */
    override fun showVinUploadError(throwable: Throwable, uri: Uri, isFirstImage: Boolean) {
        val command = ShowVinUploadErrorCommand(throwable, uri, isFirstImage)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showVinUploadError(throwable, uri, isFirstImage)
        }

        viewCommands.afterApply(command)
    }

    override fun showVinRemovingError(throwable: Throwable, documentId: Long, isFirstImage: Boolean) {
        val command = ShowVinRemovingErrorCommand(throwable, documentId, isFirstImage)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showVinRemovingError(throwable, documentId, isFirstImage)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Two openNextScreen overloads exist, the four-argument one here and a three-argument one
     * below; each has its own command class.
     */
    override fun openNextScreen(
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean,
        isFromAllCategory: Boolean
    ) {
        val command = OpenNextScreenCommand(draftItemId, type, isEditMode, isFromAllCategory)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openNextScreen(draftItemId, type, isEditMode, isFromAllCategory)
        }

        viewCommands.afterApply(command)
    }

    override fun changeNextButtonState(isEnable: Boolean) {
        val command = ChangeNextButtonStateCommand(isEnable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.changeNextButtonState(isEnable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This three-argument overload reaches the view through IBaseAdView; its command uses the same
     * "openNextScreen" tag as the four-argument one.
     */
    override fun openNextScreen(
            draftItemId: Int, type: AdType,
            isEditMode: Boolean
    ) {
        val command = OpenNextScreen1Command(draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openNextScreen(draftItemId, type, isEditMode)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This override and the following three come from IBaseAdView rather than being declared in
     * AdVinContract.View.
     */
    override fun showErrorDialog(msg: String?) {
        val command = ShowErrorDialogCommand(msg)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog(msg)
        }

        viewCommands.afterApply(command)
    }

    override fun checkErrors(errorJson: JSONObject?) {
        val command = CheckErrorsCommand(errorJson)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.checkErrors(errorJson)
        }

        viewCommands.afterApply(command)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        val command = ShowLoadingProgressCommand(showProgress)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLoadingProgress(showProgress)
        }

        viewCommands.afterApply(command)
    }

    override fun showNoConnectionError() {
        val command = ShowNoConnectionErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showNoConnectionError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEnd keeps every call, duplicates included, and replays them in order on attach. After
     * bindFirstPhoto("a") and then bindFirstPhoto(null), a newly attached view gets "a" and then
     * null, ending on null.
     */
    inner class BindFirstPhotoCommand(val url: String?) :
        ViewCommand<AdVinContract.View>("bindFirstPhoto", AddToEndStrategy::class.java) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.bindFirstPhoto(url)
        }
    }

    inner class BindSecondPhotoCommand(val url: String?) :
        ViewCommand<AdVinContract.View>("bindSecondPhoto", AddToEndStrategy::class.java) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.bindSecondPhoto(url)
        }
    }

    /**
     * Under the one-execution strategy the command is removed once a view has received it, so an
     * error already shown is not shown again when the view reattaches. While no view is attached,
     * the command waits in the queue.
     */
    inner class ShowVinUploadErrorCommand(
        val throwable: Throwable,
        val uri: Uri,
        val isFirstImage: Boolean
    ) : ViewCommand<AdVinContract.View>(
            "showVinUploadError",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.showVinUploadError(throwable, uri, isFirstImage)
        }
    }

    inner class ShowVinRemovingErrorCommand(
        val throwable: Throwable,
        val documentId: Long,
        val isFirstImage: Boolean
    ) : ViewCommand<AdVinContract.View>(
            "showVinRemovingError",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.showVinRemovingError(throwable, documentId, isFirstImage)
        }
    }

    /**
     * The tag string names the view method. The arguments are kept as vals so that apply can
     * repeat the call later.
     */
    inner class OpenNextScreenCommand(
            val draftItemId: Int, val type: AdType, val isEditMode: Boolean,
            val isFromAllCategory: Boolean
    ) : ViewCommand<AdVinContract.View>(
            "openNextScreen",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode, isFromAllCategory)
        }
    }

    /**
     * A next-button state set while no view is attached is applied once on attach and is not
     * replayed again.
     */
    inner class ChangeNextButtonStateCommand(val isEnable: Boolean) :
        ViewCommand<AdVinContract.View>(
            "changeNextButtonState",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.changeNextButtonState(isEnable)
        }
    }

    inner class OpenNextScreen1Command(
            val draftItemId: Int, val type: AdType,
            val isEditMode: Boolean
    ) : ViewCommand<AdVinContract.View>(
            "openNextScreen",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.openNextScreen(draftItemId, type, isEditMode)
        }
    }

    inner class ShowErrorDialogCommand(val msg: String?) :
        ViewCommand<AdVinContract.View>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.showErrorDialog(msg)
        }
    }

    inner class CheckErrorsCommand(val errorJson: JSONObject?) :
        ViewCommand<AdVinContract.View>("checkErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.checkErrors(errorJson)
        }
    }

    /**
     * Carries only the Boolean form of showLoadingProgress, the one this state overrides.
     */
    inner class ShowLoadingProgressCommand(val showProgress: Boolean) :
        ViewCommand<AdVinContract.View>(
            "showLoadingProgress",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.showLoadingProgress(showProgress)
        }
    }

    /**
     * Takes no arguments, so every instance applies the same call.
     */
    inner class ShowNoConnectionErrorCommand :
        ViewCommand<AdVinContract.View>(
            "showNoConnectionError",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: AdVinContract.View) {
            mvpView.showNoConnectionError()
        }
    }
}
