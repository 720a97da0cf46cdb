/*
 * Records every AuthorView call as a Moxy command, so it can be replayed to views that attach
 * later, and forwards it to the views attached now. Each method builds its command and passes it
 * to viewCommands.beforeApply, which lets the queue's strategy store it. It then returns if no
 * view is attached; otherwise it calls the same method on each attached view and finishes with
 * afterApply. Every command uses AddToEndSingleStrategy, which keeps one command per tag at the
 * end of the queue, so a view that attaches later receives only the latest call of each kind. Each
 * inner command class holds the arguments of one call, and its apply repeats that call on a given
 * view.
 */
package tj.somon.somontj.presentation.listing.author

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.listing.ListingViewState

/**
 * The backticked name keeps the View$$State suffix that Moxy uses when it looks up the state class
 * for AuthorView.
 */
class `AuthorView$$State` : MvpViewState<AuthorView>(), AuthorView {

    override fun setTitle(authorName: String) {
        val setTitleCommand = SetTitleCommand(authorName)
        // Queuing happens before the view check, so the command is kept even when nothing is
        // attached yet.
        viewCommands.beforeApply(setTitleCommand)

        // With no view attached, afterApply is skipped, and the stored command is applied once a
        // view attaches.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the call, not just one of them.
        views.forEach { it.setTitle(authorName) }

        viewCommands.afterApply(setTitleCommand)
    }

    override fun initialize(available: List<ViewType>, defaultViewType: ViewType) {
        val initializeCommand = InitializeCommand(available, defaultViewType)
        viewCommands.beforeApply(initializeCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.initialize(available, defaultViewType) }

        viewCommands.afterApply(initializeCommand)
    }

    override fun updateTitleCounter(count: Int) {
        val updateTitleCounterCommand = UpdateTitleCounterCommand(count)
        viewCommands.beforeApply(updateTitleCounterCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.updateTitleCounter(count) }

        viewCommands.afterApply(updateTitleCounterCommand)
    }

    override fun showList(
        changes: AdChanges,
        state: ListingViewState,
        timeZone: String,
        category: Category
    ) {
        // Only the last showList survives in the queue, so a view that attaches later is given the
        // latest changes, state, time zone and category together.
        val showListCommand = ShowListCommand(changes, state, timeZone, category)
        viewCommands.beforeApply(showListCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showList(changes, state, timeZone, category) }

        viewCommands.afterApply(showListCommand)
    }

    override fun showLoadingProgress() {
        // Show and hide use different tags, so both can sit in the queue. After show and then
        // hide, a replay ends hidden. If show is called again, it moves behind hide, and a replay
        // ends showing the progress.
        val showLoadingProgressCommand = ShowLoadingProgressCommand()
        viewCommands.beforeApply(showLoadingProgressCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showLoadingProgress() }

        viewCommands.afterApply(showLoadingProgressCommand)
    }

    override fun hideLoadingProgress() {
        val hideLoadingProgressCommand = HideLoadingProgressCommand()
        viewCommands.beforeApply(hideLoadingProgressCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.hideLoadingProgress() }

        viewCommands.afterApply(hideLoadingProgressCommand)
    }

    override fun resetScrolling() {
        val resetScrollingCommand = ResetScrollingCommand()
        viewCommands.beforeApply(resetScrollingCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.resetScrolling() }

        viewCommands.afterApply(resetScrollingCommand)
    }

    override fun showAdDetails(ad: LiteAd, authorAds: Boolean) {
        // This is queued like every other command, so a view that attaches afterwards is handed
        // the last ad passed here along with its authorAds flag.
        val showAdDetailsCommand = ShowAdDetailsCommand(ad, authorAds)
        viewCommands.beforeApply(showAdDetailsCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showAdDetails(ad, authorAds) }

        viewCommands.afterApply(showAdDetailsCommand)
    }

    override fun showLoginWithFavorite(adId: Int) {
        val showLoginWithFavoriteCommand = ShowLoginWithFavoriteCommand(adId)
        viewCommands.beforeApply(showLoginWithFavoriteCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showLoginWithFavorite(adId) }

        viewCommands.afterApply(showLoginWithFavoriteCommand)
    }

    /**
     * The tag string passed to ViewCommand is what AddToEndSingleStrategy compares to find an
     * earlier command to replace.
     */
    inner class ShowLoginWithFavoriteCommand(
            val aAdId: Int
    ) : ViewCommand<AuthorView>("showLoginWithFavorite", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.showLoginWithFavorite(aAdId)
        }
    }

    inner class ShowAdDetailsCommand(
            val aLiteAd: LiteAd,
            val aAuthorAds: Boolean
    ) : ViewCommand<AuthorView>("showAdDetails", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.showAdDetails(aLiteAd, aAuthorAds)
        }
    }

    inner class ResetScrollingCommand(
    ) : ViewCommand<AuthorView>("resetScrolling", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.resetScrolling()
        }
    }

    inner class HideLoadingProgressCommand(
    ) : ViewCommand<AuthorView>("hideLoadingProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.hideLoadingProgress()
        }
    }

    inner class ShowLoadingProgressCommand(
    ) : ViewCommand<AuthorView>("showLoadingProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.showLoadingProgress()
        }
    }

    /**
     * Holds all four showList arguments as given, and apply passes them back in the same order.
     */
    inner class ShowListCommand(
            val aAdChanges: AdChanges,
            val aViewState: ListingViewState,
            val aTimeZone: String,
            val aAdCategory: Category
    ) : ViewCommand<AuthorView>("showList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.showList(aAdChanges, aViewState, aTimeZone, aAdCategory)
        }
    }

    inner class UpdateTitleCounterCommand(
            val aAdCounts: Int
    ) : ViewCommand<AuthorView>("updateTitleCounter", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.updateTitleCounter(aAdCounts)
        }
    }

    /**
     * The available view types and the default are replayed together, so the view is always
     * initialized with a matching pair.
     */
    inner class InitializeCommand(
            val aAvailable: List<ViewType>,
            val defaultViewType: ViewType
    ) : ViewCommand<AuthorView>("initialize", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.initialize(aAvailable, defaultViewType)
        }
    }

    inner class SetTitleCommand(
            val authorName: String
    ) : ViewCommand<AuthorView>("setTitle", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorView) {
            view.setTitle(authorName)
        }
    }
}
