/*
 * Moxy view state for FavoriteListView. Each method wraps its arguments in a command, records it
 * in viewCommands, forwards the call to every attached view and then calls afterApply. The command
 * is recorded before the no-view check, so calls made while no view is attached are still kept and
 * replayed later through apply. Each command's tag is its method name, and AddToEndSingleStrategy
 * keeps only the newest command with that tag.
 */
package tj.somon.somontj.presentation.favorites.list

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import tj.somon.somontj.model.data.server.response.RubricRemote
import tj.somon.somontj.ui.base.AdChanges

/**
 * Сгенерированный Moxy ViewState для вью
 * [FavoriteListView]
 *
 * P.S. Не редактировать
 */
open class `FavoriteListView$$State` : MvpViewState<FavoriteListView>(), FavoriteListView {

    override fun showList(aAdChanges: AdChanges) {
        val command = ShowListCommand(aAdChanges)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays recorded and afterApply is skipped.
        if (hasNotView()) {
            return
        }

        views.forEach { it.showList(aAdChanges) }

        viewCommands.afterApply(command)
    }

    override fun showLoadingProgress() {
        val command = ShowLoadingProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showLoadingProgress() }

        viewCommands.afterApply(command)
    }

    override fun hideLoadingProgress() {
        val command = HideLoadingProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.hideLoadingProgress() }

        viewCommands.afterApply(command)
    }

    override fun showRubrics(selectedTreeId: Int, totalCount: Int, rubrics: List<RubricRemote>) {
        val command = ShowRubricsCommand(selectedTreeId, totalCount, rubrics)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRubrics(selectedTreeId, totalCount, rubrics) }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the change set so that apply can repeat the call on a view attached later.
     */
    inner class ShowListCommand(
        val aAdChanges: AdChanges
    ) : ViewCommand<FavoriteListView>(
        "showList",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: FavoriteListView) {
            mvpView.showList(aAdChanges)
        }
    }

    /**
     * Show and hide carry different tags, so neither removes the other; both can be replayed, in
     * the order they were last called.
     */
    inner class ShowLoadingProgressCommand : ViewCommand<FavoriteListView>(
        "showLoadingProgress",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: FavoriteListView) {
            mvpView.showLoadingProgress()
        }
    }

    inner class HideLoadingProgressCommand : ViewCommand<FavoriteListView>(
        "hideLoadingProgress",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: FavoriteListView) {
            mvpView.hideLoadingProgress()
        }
    }

    /**
     * Keeps all three arguments so that a later replay shows the same rubric selection.
     */
    inner class ShowRubricsCommand(
        val selectedTreeId: Int,
        val totalCount: Int,
        val rubrics: List<RubricRemote>
    ) : ViewCommand<FavoriteListView>(
        "showRubrics",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: FavoriteListView) {
            mvpView.showRubrics(selectedTreeId, totalCount, rubrics)
        }
    }
}
