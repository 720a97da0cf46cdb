/*
 * Stands between the category presenter and its views, turning each view call into a Moxy command
 * object. Every method follows the same path: build a command holding the arguments, register it
 * with viewCommands.beforeApply, stop there if no view is attached, otherwise call the method on
 * each attached view and then report afterApply. All commands use OneExecutionStateStrategy, under
 * which Moxy keeps a command queued until it has run once. A call made while the fragment has no
 * view is therefore replayed when a view attaches, and a call that already reached a view is not
 * repeated on later attaches.
 */
package tj.somon.somontj.presentation.createadvert.category

import com.xwray.groupie.Group

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

import tj.somon.somontj.domain.DocsVerification
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.categoies.Category

class `AdCategoryContract$View$$State` : MvpViewState<AdCategoryContract.View>(),
    AdCategoryContract.View {

    /**
     * beforeApply comes first, so the command is queued even when hasNotView returns early; only
     * the loop over views and afterApply, which drops a one-execution command from the queue, are
     * skipped in that case.
     */
    override fun showRetryBlock() {
        val command = ShowRetryBlockCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRetryBlock()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; apply makes the same call on whichever view receives the replay.
     */
    inner class ShowRetryBlockCommand : ViewCommand<AdCategoryContract.View>(
        "showRetryBlock",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.showRetryBlock()
        }
    }

    override fun setupCategoryListView(categoriesModels: List<Group>) {
        // The command keeps the list reference itself, so a view attaching later receives that
        // same list object.
        val command = SetupCategoryListViewCommand(categoriesModels)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setupCategoryListView(categoriesModels)
        }
        viewCommands.afterApply(command)
    }

    inner class SetupCategoryListViewCommand(val categoriesModels: List<Group>) : ViewCommand<AdCategoryContract.View>(
        "setupCategoryListView",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.setupCategoryListView(categoriesModels)
        }
    }

    override fun showErrorDialog(msg: String) {
        // A message sent while detached waits in the queue, and the dialog appears once on the
        // next attached view.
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

    inner class ShowErrorDialogCommand(val msg: String) : ViewCommand<AdCategoryContract.View>(
        "showErrorDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.showErrorDialog(msg)
        }
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        // Each call is queued on its own. For example, showLoadingProgress(true) then
        // showLoadingProgress(false) while detached both replay in that order on attach, leaving
        // the loader hidden.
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

    inner class ShowLoadingProgressCommand(val showProgress: Boolean) : ViewCommand<AdCategoryContract.View>(
        "showLoadingProgress",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.showLoadingProgress(showProgress)
        }
    }

    override fun openImeiScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        // A navigation request made with no view attached runs when a view attaches, and only
        // once.
        val command = OpenImeiScreenCommand(draftItemId, type, isEditMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openImeiScreen(draftItemId, type, isEditMode)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenImeiScreenCommand(
        val draftItemId: Int,
        val type: AdType,
        val isEditMode: Boolean
    ) : ViewCommand<AdCategoryContract.View>(
        "openImeiScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.openImeiScreen(draftItemId, type, isEditMode)
        }
    }

    override fun openVinScreen(
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean,
        isFromAllCategories: Boolean
    ) {
        // Same flow as openImeiScreen; the extra isFromAllCategories flag travels inside the
        // command so a replay forwards all four values.
        val command = OpenVinScreenCommand(draftItemId, type, isEditMode, isFromAllCategories)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openVinScreen(draftItemId, type, isEditMode, isFromAllCategories)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenVinScreenCommand(
        val draftItemId: Int,
        val type: AdType,
        val isEditMode: Boolean,
        val isFromAllCategories: Boolean
    ) : ViewCommand<AdCategoryContract.View>(
        "openVinScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.openVinScreen(draftItemId, type, isEditMode, isFromAllCategories)
        }
    }

    override fun openNextScreen(
        draftItemId: Int,
        type: AdType,
        category: Category,
        isEditMode: Boolean,
        isFromAllCategories: Boolean
    ) {
        // Holds the chosen Category along with the draft and mode values, so a delayed replay
        // opens the next screen for that same category.
        val command = OpenNextScreenCommand(draftItemId, type, category, isEditMode, isFromAllCategories)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openNextScreen(draftItemId, type, category, isEditMode, isFromAllCategories)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenNextScreenCommand(
        val draftItemId: Int,
        val type: AdType,
        val category: Category,
        val isEditMode: Boolean,
        val isFromAllCategories: Boolean
    ) : ViewCommand<AdCategoryContract.View>(
        "openNextScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.openNextScreen(draftItemId, type, category, isEditMode, isFromAllCategories)
        }
    }

    override fun openSubCategoryScreen(
        categoryId: Int,
        draftItemId: Int,
        type: AdType,
        isEditMode: Boolean,
        isFromAllCategories: Boolean
    ) {
        // categoryId is captured with the other values, so a replay opens the sub-category screen
        // for the category selected when the call was made.
        val command = OpenSubCategoryScreenCommand(categoryId, draftItemId, type, isEditMode, isFromAllCategories)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openSubCategoryScreen(categoryId, draftItemId, type, isEditMode, isFromAllCategories)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenSubCategoryScreenCommand(
        val categoryId: Int,
        val draftItemId: Int,
        val type: AdType,
        val isEditMode: Boolean,
        val isFromAllCategories: Boolean
    ) : ViewCommand<AdCategoryContract.View>(
        "openSubCategoryScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.openSubCategoryScreen(categoryId, draftItemId, type, isEditMode, isFromAllCategories)
        }
    }

    override fun openVerificationDialog(response: DocsVerification) {
        // The DocsVerification response is kept in the command until a view is present, then shown
        // once.
        val command = OpenVerificationDialogCommand(response)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openVerificationDialog(response)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenVerificationDialogCommand(val response: DocsVerification) : ViewCommand<AdCategoryContract.View>(
        "openVerificationDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdCategoryContract.View) {
            view.openVerificationDialog(response)
        }
    }

}
