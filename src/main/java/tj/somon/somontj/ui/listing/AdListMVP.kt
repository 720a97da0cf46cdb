package tj.somon.somontj.ui.listing

import com.google.common.base.Optional
import io.reactivex.Observable
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.model.ChildCategory
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.base.ModelState
import tj.somon.somontj.ui.filter.AdFilter

/**
 * Contract of a listing's model: it pages the ads of a filter into Realm and reports them,
 * its loading states, the sub-categories and fast filters of the result, and the saved search
 * that matches the filter.
 */
interface AdListMVP {

    /**
     * Who posted the ad; serverType is the value of the "business" query parameter.
     */
    enum class BusinessType(val serverType: String?) {
        ALL(null),
        PRIVATE("not_business"),
        BUSINESS("business"),
    }

    /** The sub-categories that the first page of a result reports. */
    class CategoryChanges {
        @JvmField
        var mCategories: List<ChildCategory> = emptyList()
    }

    interface Model {
        val category: Optional<Category>
        val timeZone: String

        fun initialize(aFilter: AdFilter)
        fun setFilter(aFilter: AdFilter)
        fun canLoadMoreAds(): Boolean
        fun loadMoreAds()
        fun loadAds()
        fun refresh()
        fun refreshOnVisibleToUser()
        fun getAdsCount(): Int
        fun adChanges(): Observable<AdChanges>
        fun states(): Observable<ModelState>
        fun categoryChanges(): Observable<CategoryChanges>
        fun fastFilters(): Observable<List<FastFilter>>
        fun savedSearch(): Observable<SavedSearchModel>
        fun verifySavedSearch()
        fun storeSearch()
        fun cancelSavedSearch()
        fun unSubscribeSavedSearch(aSubscribe: SavedSearchModel)
    }
}
