/*
 * Drives the search screen from the typed query. querySuggested chooses between recent searches
 * and suggestions, maps the answer into screen items and publishes them through items.
 * loadingState is true from the start of a request until it ends. At most one request is live at a
 * time: it is held in request and also added to disposables, so onCleared stops it. Tapping a
 * recent search publishes its parsed filter, or null, on searchesLiveData.
 */
package tj.somon.somontj.ui.categories.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.model.RecentSearches
import tj.somon.somontj.ui.categories.ScreenItem
import tj.somon.somontj.ui.categories.model.RecentSearchItem
import tj.somon.somontj.ui.categories.model.SearchDividerItem
import tj.somon.somontj.ui.categories.model.SuggestedItem
import tj.somon.somontj.ui.categories.model.TitlesItem
import tj.somon.somontj.ui.filter.AdFilter

/**
 * The search screen's list: the recent searches while the query is empty, otherwise the
 * suggested texts and rubrics for it. A recent search is turned back into its filter.
 */
class MainSearchViewModel @Inject constructor(
    private val advertInteractor: AdvertInteractor,
    private val savedSearchInteractor: SavedSearchInteractor,
) : ViewModel() {

    /**
     * Observers see read-only LiveData, and the class casts them back to MutableLiveData to write.
     * Values are set, not posted, so callbacks must run on the main thread.
     */
    val items: LiveData<List<ScreenItem>> = MutableLiveData()
    val loadingState: LiveData<Boolean> = MutableLiveData(false)
    val searchesLiveData: LiveData<AdFilter?> = MutableLiveData()

    private val disposables = CompositeDisposable()
    private var request: Disposable? = null

    /**
     * Each new query replaces the request of the previous one, so only the last query's answer
     * is shown.
     */
    fun querySuggested(query: String) {
        // Disposing the old request also runs its doFinally, which sets loading to false. The next
        // line sets it back to true, so this order matters.
        request?.dispose()
        (loadingState as MutableLiveData).value = true
        // A blank query such as "  " counts as empty and shows recent searches.
        request = if (query.isBlank()) {
            // On error the list is emptied, so items from the previous query do not stay on
            // screen.
            advertInteractor.recentSearches()
                .doFinally { loadingState.value = false }
                .subscribeBy(onError = { show(emptyList()) }) { searches -> show(searches.map(::RecentSearchItem)) }
        } else {
            advertInteractor.querySuggested(query)
                .doFinally { loadingState.value = false }
                .subscribeBy(onError = { show(emptyList()) }) { suggest ->
                    val titles = suggest.titles.map(::TitlesItem)
                    val rubrics = suggest.rubrics.map { SuggestedItem(query, it) }
                    // The divider appears only when both parts are non-empty: 2 titles and 3
                    // rubrics give 6 rows, while 2 titles and 0 rubrics give 2.
                    show(titles + (if (titles.isNotEmpty() && rubrics.isNotEmpty()) listOf(SearchDividerItem) else emptyList()) + rubrics)
                }
        }.also { disposables.add(it) }
    }

    /**
     * A search without friendlyUrl publishes null, so observers must accept a null filter.
     */
    fun onSearchClick(search: RecentSearches) {
        (searchesLiveData as MutableLiveData).value =
            search.friendlyUrl?.let { savedSearchInteractor.getFilterByRawQuery(it) }
    }

    private fun show(list: List<ScreenItem>) {
        (items as MutableLiveData).value = list
    }

    /**
     * Disposes the current request along with every earlier one added to the composite.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
