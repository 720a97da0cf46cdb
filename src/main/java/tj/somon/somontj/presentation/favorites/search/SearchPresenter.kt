/*
 * Drives the saved-searches screen. It loads the user's saved searches, shows either the list or
 * an empty state, and broadcasts the total of new ads across them. The router, the model and the
 * showSavedSearch flag come per screen through the assisted Factory, and the other dependencies
 * are injected. Each load, delete and push toggle is an Rx chain observed on the UI scheduler and
 * registered with connect. A successful delete or toggle calls loadSearches again, so the list and
 * the counter are refreshed from the interactor instead of being patched locally.
 */
package tj.somon.somontj.presentation.favorites.search

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import timber.log.Timber
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.statistic.EventTracker

@InjectViewState
class SearchPresenter @AssistedInject constructor(
    private val schedulers: SchedulersProvider,
    private val context: Context,
    private val savedSearchInteractor: SavedSearchInteractor,
    private val eventTracker: EventTracker,
    @Assisted private val router: FlowRouter,
    @Assisted private val savedSearchModel: SavedSearchModel,
    @Assisted private val showSavedSearch: Boolean
) : BasePresenter<SavedSearchView>() {

    @AssistedFactory
    interface Factory {
        fun create(
            router: FlowRouter,
            savedSearchModel: SavedSearchModel,
            showSavedSearch: Boolean
        ): SearchPresenter
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadSearches()

        // The passed search's listing opens at once only when the flag asks for it and the model
        // has an id other than -1.
        if (showSavedSearch && savedSearchModel.id != -1) {
            showAds(savedSearchModel)
        }
    }

    override fun attachView(view: SavedSearchView?) {
        super.attachView(view)
        loadSearches()
    }

    /**
     * Rebuilds the filter from the search's raw query and passes it to the listing screen with the
     * search's new ads and id, then reloads the list.
     */
    fun showAds(aSearchModel: SavedSearchModel) {
        val filter = savedSearchInteractor.getFilterByRawQuery(aSearchModel.rawQuery)

        router.navigateTo(
            Screens.SavedListing(
                filter,
                ArrayList(aSearchModel.newAds),
                aSearchModel.id
            )
        )
        loadSearches()
    }

    /**
     * Only forwards the id to the view as a one-time command. The removal itself happens in
     * deleteSavedSearch.
     */
    fun onDeleteSavedSearch(id: Int) {
        viewState.onDelete(id)
    }

    /**
     * Errors are only logged and no reload follows, so a failed delete leaves the shown list as it
     * was.
     */
    fun deleteSavedSearch(id: Int) {
        connect(
            savedSearchInteractor.delete(id)
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onComplete = { loadSearches() }
                )
        )
    }

    fun refresh() {
        loadSearches()
    }

    fun onViewVisible() {
        loadSearches()
    }

    private fun updateCounter(list: List<SavedSearchModel>) {
        // Sums newCount over all searches. For example, counts of 2, 0 and 5 give 7, and an empty
        // list broadcasts 0.
        val count = list.sumBy { it.newCount }

        val intent = Intent("com.syverix.uneguimn.NEW_AD_ACTION")
            .putExtra("com.syverix.uneguimn.EXTRA_AD_COUNT", count)
        // This is a local broadcast, so only receivers registered in this process see the count.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(intent)
    }

    /**
     * Both paths clear the loading state. On success the counter is broadcast before the list or
     * the empty state is shown.
     */
    private fun loadSearches() {
        connect(
            savedSearchInteractor.loadFavoriteSearch()
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = {
                        viewState.hideLoading()
                        ErrorHandling.handleHttpError(it)
                    },
                    onSuccess = { list ->
                        viewState.hideLoading()
                        updateCounter(list)

                        if (list.isEmpty()) {
                            viewState.showEmpty()
                        } else {
                            viewState.showList(list)
                        }
                    }
                )
        )
    }

    fun switchNotification(searchModel: SavedSearchModel) {
        // Sends the inverted push flag, so isPushActive true asks for false. On success the list
        // reloads to show the stored state.
        connect(
            savedSearchInteractor.switchNotification(searchModel.id, !searchModel.isPushActive)
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = { ErrorHandling.handleHttpError(it) },
                    onSuccess = {
                        Timber.v(it.toString())
                        loadSearches()
                    }
                )
        )
    }
}
