/*
 * Drives a listing screen of ads. It builds a ListingModel from the injected AdFilter, subscribes
 * to the model's ad, state, category, fast-filter and saved-search streams, and sends the results
 * to ListingView on the UI scheduler. Filter changes from the filter screen, fast-filter chips,
 * sorting and location pass through onFilterChanged, which looks up the category so that a view
 * type the category lacks can be swapped for its default; map bounds go straight to updateFilter.
 * Both paths end in updateFilter, which hands the filter to the model, rebinds the chips and
 * renews the category and saved-search subscriptions. mViewType decides whether the map region is
 * kept and whether category lists are shown. Subscriptions are registered through connect, and the
 * category and saved-search streams are disposed before they are replaced.
 */
package tj.somon.somontj.ui.listing

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import android.content.Context
import android.content.res.Resources
import com.google.android.gms.maps.model.LatLngBounds
import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.presentation.locationfilter.LocationFilterTable
import com.syverix.uneguimn.R
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import moxy.InjectViewState
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.domain.profile.ProfileCache
import tj.somon.somontj.extension.orDefault
import tj.somon.somontj.extension.parseToPrice
import tj.somon.somontj.extension.toLatLng
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.model.fastfilter.FastFilterClickListener
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.model.interactor.ads.AdsInteractor
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.model.system.FilterType.FILTER
import tj.somon.somontj.model.system.FilterType.INPUT
import tj.somon.somontj.model.system.FilterType.MULTIPLE_CHOICE
import tj.somon.somontj.model.system.FilterType.OPTIONS_RANGE
import tj.somon.somontj.model.system.FilterType.RANGE
import tj.somon.somontj.model.system.FilterType.SINGLE_CHOICE
import tj.somon.somontj.model.system.FilterType.SORTING
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.retrofit.response.LocationArea
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.base.ModelState
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.filter.FilterArea
import tj.somon.somontj.ui.filter.MapRegion

/**
 * Built through Factory. Dagger supplies the interactors and services, and the caller supplies the
 * router, starting filter, title, saved-search flags, view type, new-ad ids and resources. Moxy
 * calls onFirstViewAttach when the first view attaches.
 */
@InjectViewState
class ListingPresenter @AssistedInject constructor(
    private val savedSearchInteractor: SavedSearchInteractor,
    private var mCategoryInteractor: CategoryInteractor,
    private val adsInteractor: AdsInteractor,
    private val mLiteAdInteractor: LiteAdInteractor,
    private val mCityInteractor: CityInteractor,
    private val mSchedulersProvider: SchedulersProvider,
    private var prefManager: PrefManager,
    private val eventTracker: EventTracker,
    private val aContext: Context,
    @Assisted private var mRouter: FlowRouter,
    @Assisted private var mFilter: AdFilter,
    @Assisted("title") private val screenTitle: String?,
    @Assisted private val isSavedSearch: Boolean,
    @Assisted private val savedSearchId: Int,
    @Assisted("identifier") listingIdentifier: String,
    @Assisted private var mViewType: ViewType,
    @Assisted private val newAds: ArrayList<Int>,
    @Assisted private val resources: Resources
) : BasePresenter<ListingView>() {

    /**
     * Every ad, state, category, fast-filter and saved-search stream the presenter renders comes
     * from this model. Every load, refresh and saved-search action is sent to it.
     */
    private val mListingModel: AdListMVP.Model

    /**
     * Set only in initializeViewType, and null when the category lookup completed empty. Used for
     * the title, the analytics ids (-1 when null) and the view types offered to the view.
     */
    private var currentCategory: Category? = null
    /**
     * Keeps CategoryViewEvent to at most one log per presenter, sent on the first
     * NETWORK_LOADING_ENDED.
     */
    private var isCategoryViewSent = false
    /**
     * Replaced by resubscribeCategoryChanges, which disposes the old subscription first so that
     * only one category stream drives the view.
     */
    private var mCategoryChangesSubscription: Disposable? = null
    /**
     * Stays UNDEFINED until initialize is called; onCategorySelected passes it to the
     * FilteredListing screen it opens.
     */
    private var mParentViewType: ViewType = ViewType.UNDEFINED
    /**
     * Null until the saved-search stream emits, and EMPTY after that stream reports ERROR_ID. Any
     * other value counts as subscribed, so onSavedSearchSubscribeClick unsubscribes instead of
     * storing.
     */
    private var mSubscribed: SavedSearchModel? = null
    /**
     * Kept so that resubscribeOnSearch can dispose the previous saved-search stream before it
     * subscribes again.
     */
    private var savedSearchesDisposable: Disposable? = null

    /**
     * Chips in display order: sorting at index 0, the filter chip at 1, then the model's chips.
     * subscribeFastFilters and bindFastFilterByFilter replace the whole list;
     * handleFastFilterResultSelection and clearFastFiltersValues swap single entries by index.
     */
    private var fastFilters = mutableListOf<FastFilterItem>()
    /**
     * A single listener shared by every chip, the two default chips included.
     */
    private val fastFilterClickListener = ListingFastFilterClickListener()

    /**
     * Reads mRouter on each access, so any later navigation uses a router set by bindRouter.
     */
    val flowRouter: FlowRouter
        get() = mRouter

    val filter: AdFilter
        get() = mFilter

    init {
        Timber.v("%s: ctor", ListingPresenter::class.java.simpleName)
        // The model gets the same AdFilter it is initialized with.
        mListingModel = ListingModel(
            mFilter,
            listingIdentifier,
            savedSearchInteractor,
            newAds,
            isSavedSearch,
            mCategoryInteractor,
            adsInteractor,
            mSchedulersProvider,
            eventTracker,
            prefManager,
        )
        mListingModel.initialize(mFilter)
    }

    /**
     * The category lookup comes first and sets up all view subscriptions; the listing-page
     * analytics event follows. For a saved search, the new-ad counter of savedSearchId is also
     * reset, and any error is only logged.
     */
    override fun onFirstViewAttach() {
        onAttach()
        logViewCategory()
        if (isSavedSearch) {
            connect(savedSearchInteractor.resetNewAdCount(savedSearchId).subscribeBy(onError = Timber::e))
        }
    }

    /**
     * The filter's category may be absent. Both onComplete (no category) and onSuccess lead to
     * initializeViewType, so the view is set up either way, on the UI scheduler.
     */
    fun onAttach() {
        connect(mCategoryInteractor.getCategory(mFilter.category)
            .observeOn(mSchedulersProvider.ui())
            .subscribeBy(
                onComplete = {
                    initializeViewType()
                },
                onSuccess = {
                    initializeViewType(it)
                }
            ))
    }

    /**
     * The view type starts from the category's default, or LINE when there is no category, and
     * CARD is always turned into LINE; for example, a category whose default is CARD opens in
     * LINE. The view is initialized with the offered types before the ad, state, category, chip
     * and saved-search subscriptions start.
     */
    private fun initializeViewType(category: Category? = null) {
        currentCategory = category
        mViewType = category?.defaultViewType ?: ViewType.LINE
        mViewType = if (mViewType == ViewType.CARD) ViewType.LINE else mViewType
        viewState.initialize(category?.availableViewTypes, mViewType)
        subscribeAdChanges()
        subscribeState()
        resubscribeCategoryChanges()
        applyScreenTitle(mFilter)
        viewState.updateSwitchButton(mViewType)
        subscribeFastFilters()
        resubscribeOnSearch()
        inflateMenu(mFilter)
    }

    /**
     * Priority: an explicit screenTitle, then a search-results title for a non-empty search
     * string, then the category name, then the all-categories string. Example: a search string of
     * "  bike " gives the search_results text followed by « bike» with the spaces trimmed, that is
     * «bike».
     */
    private fun buildScreenTitle(): String = screenTitle
        ?: if (!mFilter.searchString.isNullOrEmpty()) (resources.getString(R.string.search_results) + " «" + (mFilter.searchString
            ?: "")
            .trim() + "»")
        else currentCategory?.name ?: resources.getString(R.string.all_categories)

    fun onLocationFilterClicked() {
        viewState.showLocationFilterScreen(filter.locationFilter)
    }

    /**
     * Persists the point, the polygon and the location table. onCategorySelected later reads the
     * table back through getLocationFilters.
     */
    private fun saveLocationSelection(filter: AdFilter) {
        prefManager.setLocationArea(filter.location)
        prefManager.setMapPolygon(filter.mapPolygon)
        prefManager.saveLocationFilters(filter.locationFilter)
    }

    /**
     * Toggles the view. An argument of MAP switches to LINE, and any other argument switches to
     * MAP. Each click is logged with the category id, or -1 without a category.
     */
    fun onSwitchViewClicked(viewType: ViewType) {
        if (viewType == ViewType.MAP) {
            eventTracker.logEvent(Event.ShowOnMapClick(adCategory = currentCategory?.id.orDefault(-1)))
            switchView(ViewType.LINE)
        } else {
            eventTracker.logEvent(Event.ShowOnListClick(adCategory = currentCategory?.id.orDefault(-1)))
            switchView(ViewType.MAP)
        }
    }

    /**
     * Scrolling is reset before the model refreshes.
     */
    fun onRefresh() {
        viewState.resetScrolling()
        mListingModel.refresh()
    }

    fun onAdItemClicked(aAd: LiteAd) {
        viewState.showAdDetails(aAd, false)
    }

    /**
     * On success the result is ignored. Only an IllegalAccessException from the interactor leads
     * to the login prompt for this ad id.
     */
    fun onFavoriteClicked(id: Int, favorite: Boolean) {
        connect(
            mLiteAdInteractor
                .updateFavoriteState(favorite, id)
                .subscribeBy(
                    onError = {
                        if (it is IllegalAccessException) {
                            viewState.showLoginWithFavorite(id)
                        }
                    }
                ))
    }

    /**
     * Unlike the id overload, this one marks the LiteAd object locally before the request is sent,
     * so the item already carries the new state while the call runs.
     */
    fun onFavoriteClicked(ad: LiteAd, favorite: Boolean) {
        val id = ad.id
        ad.favorite = favorite
        connect(
            mLiteAdInteractor
                .updateFavoriteState(favorite, id)
                .subscribeBy(
                    onError = {
                        if (it is IllegalAccessException) {
                            viewState.showLoginWithFavorite(id)
                        }
                    }
                )
        )
    }

    /**
     * Asks for the next page only when the model allows it. subscribeState also pages on when
     * ALL_LOADED_MAIN arrives.
     */
    fun onScrolledToEnd() {
        if (mListingModel.canLoadMoreAds()) mListingModel.loadMoreAds()
    }

    /**
     * Opens a new FilteredListing screen for the chosen category instead of changing this listing.
     * The new filter keeps the price, exchange flag, search text, query params, map region, point,
     * order and polygon of the current one. withLocationFilter is called twice: first with the
     * table saved in prefManager, then with the current filter's table.
     */
    fun onCategorySelected(categoryId: Int) {
        val filter = AdFilter.Builder()
            .withCategory(categoryId)
            .withMaxPrice(mFilter.maxPrice)
            .withMinPrice(mFilter.minPrice)
            .withLocationFilter(prefManager.getLocationFilters())
            .withOnlyExchange(mFilter.isOnlyExchange)
            .withSearchString(mFilter.searchString)
            .withQueryParams(mFilter.queryParams)
            .withCoordinate(mFilter.mapRegion)
            .withLocation(mFilter.location)
            .withOrder(mFilter.order)
            .withLocationFilter(mFilter.locationFilter)
            .withMapPolygon(mFilter.mapPolygon)
            .build()
        flowRouter.navigateTo(Screens.FilteredListing(filter, mParentViewType))
    }

    fun onSortingClicked() {
        viewState.showSortingChoices(getSortingChoices())
    }

    /**
     * Each choice pairs a localized label with the value that handleSortBySelection writes into
     * the filter's order: newest, cheapest, expensive and relevant, in that list order.
     */
    private fun getSortingChoices(): List<ListingSorting> {
        val sortingNewest = resources.getString(R.string.listing_order_newest)
        val sortingCheapest = resources.getString(R.string.listing_order_cheapest)
        val sortingExpensive = resources.getString(R.string.listing_order_expensive)
        val sortingRelevant = resources.getString(R.string.listing_order_relevant)
        return listOf(
            ListingSorting(sortingNewest, "newest"), // param -> order
            ListingSorting(sortingCheapest, "cheapest"),
            ListingSorting(sortingExpensive, "expensive"),
            ListingSorting(sortingRelevant, "relevant")
        )
    }

    /**
     * Does nothing when there is no view state.
     */
    fun onFilterClicked() {
        val view = viewState ?: return
        view.showFilterActivity(mFilter)
    }

    /**
     * An equal filter only reloads the ads. A different filter first rebinds the chips from it,
     * while mFilter still holds the old value, and is then stored and handed to the model. In both
     * cases scrolling resets and the category stream, saved-search stream and menu are renewed for
     * the given filter.
     */
    private fun updateFilter(filter: AdFilter) {
        if (mFilter != filter) {
            bindFastFilterByFilter(filter)
            mFilter = filter
            mListingModel.setFilter(filter)
        } else {
            mListingModel.loadAds()
        }
        viewState.resetScrolling()
        resubscribeCategoryChanges()
        resubscribeOnSearch()
        inflateMenu(filter)
    }

    /**
     * Copies the current filter and replaces its region with the visible map bounds: southwest
     * gives the first latitude and longitude pair, northeast the second. The result goes straight
     * to updateFilter, so no category lookup or view switch happens.
     */
    fun onMapAdRequest(aBounds: LatLngBounds) {
        viewState.showLoadingProgress()

        val filter = AdFilter.Builder()
            .withCategory(mFilter.category)
            .withMaxPrice(mFilter.maxPrice)
            .withMinPrice(mFilter.minPrice)
            .withOnlyExchange(mFilter.isOnlyExchange)
            .withSearchString(mFilter.searchString)
            .withQueryParams(mFilter.queryParams)
            .withOrder(mFilter.order)
            .withMapPolygon(mFilter.mapPolygon)
            .withLocation(mFilter.location)
            .withLocationFilter(mFilter.locationFilter)
            .withCoordinate(
                MapRegion(
                    aBounds.southwest.latitude, aBounds.southwest.longitude,
                    aBounds.northeast.latitude, aBounds.northeast.longitude
                )
            )
            .withCities(mFilter.cities)
            .build()
        updateFilter(filter)
    }

    /**
     * Only location fields are taken from the given filter: the point, the cities (empty when
     * null), the polygon and the location table. Everything else comes from mFilter. The merged
     * filter is saved to preferences before the title is updated and the filter is applied.
     */
    fun onFilterLocationChanged(filter: AdFilter) {
        val mergedFilter = AdFilter.Builder()
            .withFilter(mFilter)
            .withLocation(filter.location)
            .withCities(filter.cities.orEmpty())
            .withMapPolygon(filter.mapPolygon)
            .withLocationFilter(filter.locationFilter)
            .build()
        saveLocationSelection(mergedFilter)
        applyScreenTitle(filter)
        onFilterChanged(mergedFilter)
    }

    /**
     * Precedence is a point location, then a drawn polygon, then the location table. Example: a
     * filter with both a location and a mapPolygon shows the point's name.
     */
    private fun applyScreenTitle(filter: AdFilter) {
        when {
            filter.location != null -> {
                applyHintByPoint(filter.location)
            }
            filter.mapPolygon != null -> {
                val area = FilterArea()
                area.locationName = resources.getString(R.string.filter_location_drawn_area)
                area.setPolygon(true)

                showSearchHintByArea(area)
            }
            else -> {
                showSearchHintByLocationFilter(filter.locationFilter)
            }
        }
    }

    /**
     * Looks up place names for the point and joins them with ", ", treating a null name as empty.
     * When the joined text is empty, custom_location is shown instead. Example: cities A and B
     * give "A, B"; no cities give custom_location. The point's radius carries over to the hint.
     * Errors are only logged, and the disposable is both connected and returned.
     */
    private fun applyHintByPoint(area: LocationArea): Disposable {
        return mCityInteractor.geoPointName(area.toLatLng())
            .subscribeBy(
                onError = Timber::e,
                onSuccess = { cities ->
                    val location = cities.joinToString { it.name.orEmpty() }
                        .ifEmpty { resources.getString(R.string.custom_location) }
                    val newArea = FilterArea()
                    newArea.locationName = location
                    newArea.radius = area.radius
                    showSearchHintByArea(newArea)
                }
            ).also { connect(it) }
    }

    /**
     * Looks up the category on the UI scheduler. When the lookup completes empty,
     * newCategoryHandle returns false and the filter is applied here, with the switch button
     * updated. When a category arrives, newCategoryHandle either applies the filter or switches
     * the view.
     */
    fun onFilterChanged(filter: AdFilter) {
        connect(
            mCategoryInteractor.getCategory(filter.category)
                .observeOn(mSchedulersProvider.ui())
                .subscribeBy(
                    onComplete = {
                        if(!newCategoryHandle(null, filter)){
                            updateFilter(filter)
                            viewState.updateSwitchButton(mViewType)
                        }
                    },
                    onSuccess = {
                        if(!newCategoryHandle(it, filter)){
                            updateFilter(filter)
                            viewState.updateSwitchButton(mViewType)
                        }
                    }
                )
        )
    }

    /**
     * Shows progress, which the saved-search stream in resubscribeOnSearch hides when it emits or
     * fails.
     */
    fun verifySavedSearch() {
        viewState.showProgress(true)
        mListingModel.verifySavedSearch()
    }

    private fun subscribeOnSavedSearch() {
        mListingModel.storeSearch()
    }

    /**
     * For each ad batch, the category is looked up again from the current mFilter. Without a
     * category, the batch is shown even when it is empty; with a category, an empty batch is not
     * shown. Each lookup is connected as its own subscription.
     */
    private fun subscribeAdChanges() {
        connect(mListingModel.adChanges()
            .subscribeOn(mSchedulersProvider.ui())
            .observeOn(mSchedulersProvider.ui())
            .subscribeBy(
                onError = Timber::e,
                onNext = { ads ->
                    connect(mCategoryInteractor.getCategory(mFilter.category)
                        .observeOn(mSchedulersProvider.ui())
                        .subscribeBy(
                            onComplete = {
                                showList(ads)
                            },
                            onSuccess = { category ->
                                if (ads.mAds.isNotEmpty()) {
                                    showList(ads, category)
                                }
                            }
                        ))
                }
            ))
    }

    /**
     * The survey is offered only for text searches.
     */
    fun tryToShowSurvey() {
        if (!mFilter.searchString.isNullOrEmpty()) {
            viewState.showSurveyDialog()
        }
    }

    /**
     * The last argument tells the view whether the list comes from a text search.
     */
    private fun showList(ads: AdChanges, category: Category? = null) {
        viewState.updateSwitchButton(mViewType)
        viewState.showList(
            ads,
            category,
            mViewType,
            !(mFilter.searchString.isNullOrEmpty())
        )
    }

    /**
     * Subscribing starts the first page load when the model allows it. NETWORK_LOADING_STARTED
     * shows progress, and every other state hides it. The first flag is false for saved searches,
     * and the second is true only on NETWORK_ERROR. ALL_LOADED_MAIN pages on while more ads can
     * load.
     */
    private fun subscribeState() {
        connect(
            mListingModel.states()
                .subscribeOn(mSchedulersProvider.ui())
                .observeOn(mSchedulersProvider.ui())
                .doOnSubscribe {
                    if (mListingModel.canLoadMoreAds()) {
                        mListingModel.loadMoreAds()
                    }
                }
                .subscribe(
                    {
                        Timber.v("ListingModel: %s", it)
                        if (it === ModelState.NETWORK_LOADING_STARTED) {
                            viewState.showLoadingProgress()
                        } else {
                            viewState.hideLoadingProgress(
                                !isSavedSearch,
                                it === ModelState.NETWORK_ERROR
                            )
                            if (it === ModelState.ALL_LOADED_MAIN) {
                                if (mListingModel.canLoadMoreAds()) {
                                    mListingModel.loadMoreAds()
                                }
                            } else if (
                                it === ModelState.NETWORK_LOADING_ENDED
                                && !isCategoryViewSent
                            ) {
                                // A missing cached profile is logged as id -1.
                                val profile = ProfileCache.getInstance().profile
                                eventTracker.logEvent(
                                    Event.CategoryViewEvent(
                                        mListingModel.getAdsCount(),
                                        mFilter.category,
                                        profile?.id.orDefault(-1)
                                    )
                                )
                                isCategoryViewSent = true
                            }
                        }
                    },
                    {
                        Timber.e(it)
                    })
        )
    }

    /**
     * Copies the current filter, clearing both prices when the chip is the price item. The
     * matching chip's values are then emptied and its query params removed: the slug for single
     * and multiple choice, and minName and maxName for both range kinds. The labeled return only
     * moves on to the next chip. The chips are redrawn before the filter passes through
     * onFilterChanged.
     */
    private fun handleClearChoiceResult(filter: FastFilter) {
        val adFilter = AdFilter.Builder()
            .withFilter(mFilter)
            .apply {
                if (filter.isPriceFilterItem()) {
                    withMaxPrice(null)
                    withMinPrice(null)
                }
            }
            .build()

        fastFilters.forEachIndexed { index, item ->
            if (item.fastFilter.slug == filter.slug) {
                clearFastFiltersValues(index, filter)
                when (filter.itemType) {
                    SINGLE_CHOICE, MULTIPLE_CHOICE -> adFilter.queryParams.removeAll(filter.slug)
                    RANGE, OPTIONS_RANGE -> {
                        adFilter.queryParams.removeAll(filter.minName)
                        adFilter.queryParams.removeAll(filter.maxName)
                    }
                    else -> return@forEachIndexed
                }
            }
        }
        viewState.showFastFilters(fastFilters)
        onFilterChanged(adFilter)
    }

    /**
     * Keeps the name, slug and type, and empties only values and verboseValues so the chip shows
     * as unset.
     */
    private fun clearFastFiltersValues(index: Int, filter: FastFilter) {
        fastFilters[index] = fastFilters[index].copy(
            fastFilter = filter.copy(
                values = emptyList(),
                verboseValues = emptyList()
            )
        )
    }

    /**
     * This handler and the three below open the picker for their chip kind, and do nothing when
     * there is no view state.
     */
    private fun handleSingleFeatureChoiceClick(filter: FastFilter) {
        val view = viewState ?: return
        view.showSingleChoiceFragment(filter)
    }

    private fun handleMultiFeatureChoiceClick(filter: FastFilter) {
        val view = viewState ?: return
        view.showMultiChoiceFragment(filter)
    }

    private fun handleRangeFeatureChoiceClick(filter: FastFilter) {
        val view = viewState ?: return
        view.showRangeChoiceFragment(filter)
    }

    private fun handleOptionRangeFeatureChoiceClick(filter: FastFilter) {
        val view = viewState ?: return
        view.showOptionRangeChoiceFragment(filter)
    }

    /**
     * Only the order changes. Example: choosing cheapest sets the order to "cheapest", and
     * onFilterChanged then reloads through the category check.
     */
    fun handleSortBySelection(choice: ListingSorting) {
        val adFilter = AdFilter.Builder()
            .withFilter(mFilter)
            .withOrder(choice.value)
            .build()

        onFilterChanged(adFilter)
    }

    /**
     * Drops INPUT items, wraps the rest with the shared listener and puts the sorting and filter
     * chips first. Example: model chips [INPUT, single choice x] become [sorting, filter, x]. The
     * stored list is a separate copy of the one shown. Errors log only the message.
     */
    private fun subscribeFastFilters() {
        connect(mListingModel.fastFilters()
            .observeOn(mSchedulersProvider.ui())
            .subscribeBy(
                onError = { Timber.e(it.localizedMessage) },
                onNext = {
                    val itemsFunctional = it.asSequence()
                        .map { item ->
                            if (item.itemType != INPUT) item else null
                        }
                        .filterNotNull()
                        .map { item ->
                            FastFilterItem(item, fastFilterClickListener)
                        }
                        .toMutableList()

                    itemsFunctional.addAll(0, getDefaultFilters())
                    fastFilters = itemsFunctional.toMutableList()
                    viewState.showFastFilters(itemsFunctional)
                }
            )
        )
    }

    private fun getDefaultFilters(): List<FastFilterItem> {
        return listOf(
            sortingItem(),
            filterItem()
        )
    }

    /**
     * Name, slug and unit are empty; only the SORTING type is used, by the click dispatch.
     */
    private fun sortingItem() = FastFilterItem(
        FastFilter(
            name = "",
            slug = "",
            itemType = SORTING,
            measureUnit = ""
        ),
        fastFilterClickListener
    )

    /**
     * Shows as unset only when nothing but the category is set for the current view type and there
     * is no point location.
     */
    private fun filterItem(): FastFilterItem {
        // A single empty value marks the filter chip as set
        val list = when (!mFilter.isSetExceptCategory(mViewType) && mFilter.location == null) {
            true -> emptyList()
            false -> listOf("")
        }

        return FastFilterItem(
            FastFilter(
                name = resources.getString(R.string.filters),
                slug = "filter",
                itemType = FILTER,
                choices = emptyMap(),
                values = list,
                verboseValues = emptyList(),
                isDisplayNameForValue = false,
                measureUnit = "",
                currencyFirst = false
            ),
            fastFilterClickListener
        )
    }

    /**
     * Chips are matched by slug. The chip's selection is first written into a new filter sent to
     * onFilterChanged; then the stored chip is replaced and all chips are redrawn.
     */
    fun handleFastFilterResultSelection(fastFilter: FastFilter) {
        fastFilters.forEachIndexed { index, item ->
            if (item.fastFilter.slug == fastFilter.slug) {
                bindFilterByFastFilters(fastFilter)
                fastFilters[index] = FastFilterItem(fastFilter, fastFilterClickListener)
                viewState.showFastFilters(fastFilters)
            }
        }
    }

    /**
     * Rebuilds the choice and range chips from the given filter. Sorting, filter and any other
     * chip types are dropped here, and new default chips from getDefaultFilters are put back at
     * the front.
     */
    private fun bindFastFilterByFilter(filter: AdFilter) {
        val currentFilters = fastFilters.asSequence()
            .map { item ->
                val fastFilter = item.fastFilter
                when (fastFilter.itemType) {
                    SINGLE_CHOICE -> {
                        // The chip keeps the first stored code as its value, and none when no
                        // code is stored. The title is looked up in choices by that code and is
                        // null when that code is not a choice key.
                        val codes = filter.queryParams[fastFilter.slug].take(1)
                        fastFilter.copy(
                            values = codes,
                            verboseValues = codes.map { code -> fastFilter.choices[code] }
                        )
                    }
                    MULTIPLE_CHOICE -> {
                        // Takes every value stored under the slug. A value that is not a choice
                        // key gets a null label.
                        val values = filter.queryParams[fastFilter.slug].toList()
                        fastFilter.copy(
                            values = values,
                            verboseValues = values.map { value -> fastFilter.choices[value] }
                        )
                    }
                    RANGE -> {
                        when (fastFilter.isPriceFilterItem()) {
                            true -> {
                                // Price bounds of zero or below become null. Example: minPrice 0
                                // and maxPrice 1500 give values [null, "1500"].
                                val min = filter.minPrice
                                    ?.takeIf { it > BigDecimal.ZERO }
                                    ?.toString()
                                val max = filter.maxPrice
                                    ?.takeIf { it > BigDecimal.ZERO }
                                    ?.toString()
                                fastFilter.copy(
                                    values = listOf(min, max),
                                    verboseValues = listOf(min, max)
                                )
                            }
                            else -> {
                                // Non-price ranges take the first stored value of each bound, or
                                // null when none is stored; the verbose values repeat the raw
                                // values.
                                val minSlug = filter.queryParams[fastFilter.minName].firstOrNull()
                                val maxSlug = filter.queryParams[fastFilter.maxName].firstOrNull()
                                fastFilter.copy(
                                    values = listOf(minSlug, maxSlug),
                                    verboseValues = listOf(minSlug, maxSlug)
                                )
                            }
                        }
                    }
                    OPTIONS_RANGE -> {
                        // The labels are the choice entries for the stored codes, and null when a
                        // code is missing or is not a key.
                        val minValue = filter.queryParams[fastFilter.minName].firstOrNull()
                        val maxValue = filter.queryParams[fastFilter.maxName].firstOrNull()
                        fastFilter.copy(
                            values = listOf(minValue, maxValue),
                            verboseValues = listOf(
                                fastFilter.choices[minValue],
                                fastFilter.choices[maxValue]
                            )
                        )
                    }
                    else -> {
                        // The null is removed by filterNotNull below.
                        return@map null
                    }
                }
            }
            .filterNotNull()
            .map { FastFilterItem(it, fastFilterClickListener) }
            .toMutableList()

        // The chips are shown first and then stored in fastFilters.
        currentFilters.addAll(0, getDefaultFilters())

        viewState.showFastFilters(currentFilters)
        fastFilters = currentFilters
    }

    /**
     * Copies the current filter. For the price chip, min and max price are parsed from the chip's
     * first and second values. The query params are then replaced by type: single choice stores
     * only the first value, which may be null; multiple choice stores each value under the slug;
     * non-price ranges and option ranges replace minName and maxName. A price range changes no
     * query params.
     */
    private fun bindFilterByFastFilters(filter: FastFilter) {
        val adFilter = AdFilter.Builder()
            .withFilter(mFilter)
            .apply {
                if (filter.isPriceFilterItem()) {
                    withMinPrice(filter.firstValue.parseToPrice())
                    withMaxPrice(filter.secondValue.parseToPrice())
                }
            }
            .build()

        when (filter.itemType) {
            SINGLE_CHOICE -> {
                adFilter.queryParams.removeAll(filter.slug)
                adFilter.queryParams.put(filter.slug, filter.values.firstOrNull())
            }
            MULTIPLE_CHOICE -> {
                adFilter.queryParams.removeAll(filter.slug)
                filter.values.forEach { adFilter.queryParams.put(filter.slug, it) }
            }
            RANGE -> {
                if (!filter.isPriceFilterItem()) {
                    adFilter.queryParams.removeAll(filter.minName)
                    adFilter.queryParams.put(filter.minName, filter.firstValue)

                    adFilter.queryParams.removeAll(filter.maxName)
                    adFilter.queryParams.put(filter.maxName, filter.secondValue)
                }
            }
            OPTIONS_RANGE -> {
                adFilter.queryParams.removeAll(filter.minName)
                adFilter.queryParams.put(filter.minName, filter.firstValue)

                adFilter.queryParams.removeAll(filter.maxName)
                adFilter.queryParams.put(filter.maxName, filter.secondValue)
            }
            else -> Unit
        }

        onFilterChanged(adFilter)
    }

    /**
     * Hands visibility to the model, which decides whether to refresh.
     */
    fun onViewVisibleToUser() {
        mListingModel.refreshOnVisibleToUser()
    }

    /**
     * Uses an identity check against EMPTY, so only a model from a successful emission counts as
     * subscribed and is unsubscribed. Null or EMPTY stores the search instead.
     */
    fun onSavedSearchSubscribeClick() {
        if (mSubscribed != null && mSubscribed !== SavedSearchModel.EMPTY) {
            unsubscribeFromSearch(mSubscribed!!)
        } else {
            subscribeOnSavedSearch()
        }
    }

    fun onCancelSavedSearch() {
        mListingModel.cancelSavedSearch()
    }

    private fun unsubscribeFromSearch(model: SavedSearchModel) {
        mListingModel.unSubscribeSavedSearch(model)
    }

    /**
     * Only records the parent type, which onCategorySelected passes on.
     */
    fun initialize(aParentViewType: ViewType) {
        Timber.v("%s initialize", ListingPresenter::class.java.simpleName)
        mParentViewType = aParentViewType
    }

    fun onBackPressed() {
        flowRouter.exit()
    }

    /**
     * Returns true whenever a category is given and false only for null. If the category does not
     * offer the current view type, the view switches to the category's default (CARD falls back to
     * LINE, as at start), which rebuilds the filter from the new one.
     */
    private fun newCategoryHandle(category: Category?, filter: AdFilter): Boolean {
        var isHandled = false
        category?.let {
            isHandled = if (it.availableViewTypes.contains(mViewType)) {
                updateFilter(filter)
                viewState.updateSwitchButton(mViewType)
                true
            } else {
                switchView(if (it.defaultViewType == ViewType.CARD) ViewType.LINE else it.defaultViewType, filter)
                true
            }
        }
        return isHandled
    }

    /**
     * Logs the event on the io scheduler. The search text is always put, even when null; the
     * prices are added as floats only when set.
     */
    private fun logViewCategory() {
        connect(mCategoryInteractor.getParents(mFilter.category)
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = Timber::e,
                onSuccess = { category ->
                    val params = mutableMapOf<String, Any?>()
                    params["search_text"] = mFilter.searchString
                    mFilter.minPrice?.let { bd -> params["min_price"] = bd.toFloat() }
                    mFilter.maxPrice?.let { bd -> params["max_price"] = bd.toFloat() }
                    eventTracker.logEvent(
                        Event.ListingPage(
                            params = params,
                            parents = category
                        ), AnalyticsType.DEFAULT
                    )
                }
            ))
    }

    /**
     * The menu depends on whether ListingModel allows subscribing for this filter.
     */
    private fun inflateMenu(filter: AdFilter) {
        viewState.inflateMenu(ListingModel.canSubscribeOnSearch(filter))
    }

    /**
     * Disposes the previous stream before subscribing to the new one. Errors hide progress, show
     * the message and go to ErrorHandling. isMap tells the view which layout shows the
     * subscription state.
     */
    private fun resubscribeOnSearch() {
        savedSearchesDisposable?.dispose()
        savedSearchesDisposable = mListingModel.savedSearch()
            .observeOn(mSchedulersProvider.ui())
            .subscribeBy(
                onError = {
                    viewState.showProgress(false)
                    viewState.showSavedSearchError(it.message)
                    ErrorHandling.handleWarningException(it)
                },
                onNext = { savedSearchModel ->
                    viewState.showProgress(false)
                    val isMap = ViewType.MAP == mViewType
                    // ERROR_ID marks a failed saved search; rawQuery holds the error text
                    if (savedSearchModel.id == SavedSearchModel.ERROR_ID) {
                        viewState.setSubscriberForSavedSearch(SavedSearchModel.EMPTY, isMap)
                        mSubscribed = SavedSearchModel.EMPTY
                        viewState.showSavedSearchError(savedSearchModel.rawQuery)
                    } else {
                        viewState.setSubscriberForSavedSearch(savedSearchModel, isMap)
                        mSubscribed = savedSearchModel
                    }
                }
            )
        savedSearchesDisposable?.let { connect(it) }
    }

    /**
     * Rebuilds the filter from [source], mFilter unless given, and reloads. The map region is
     * carried over only when switching into MAP; any other view gets a filter without coordinates.
     */
    private fun switchView(viewType: ViewType, source: AdFilter = mFilter) {
        // mViewType is set before the view is initialized and before updateFilter, so the next
        // showList call and the switch button use the new type.
        eventTracker.logEvent(Event.ChangeViewMode, AnalyticsType.DEFAULT)
        mViewType = viewType
        viewState.initialize(currentCategory?.availableViewTypes, mViewType)
        val isMap = mViewType === ViewType.MAP

        val builder = AdFilter.Builder()
            .withCategory(source.category)
            .withMaxPrice(source.maxPrice)
            .withMinPrice(source.minPrice)
            .withOnlyExchange(source.isOnlyExchange)
            .withSearchString(source.searchString)
            .withQueryParams(source.queryParams)
            .withOrder(source.order)
            .withLocation(source.location)
            .withMapPolygon(source.mapPolygon)
            .withLocationFilter(source.locationFilter)
            .withCities(source.cities)
        if (isMap) {
            builder.withCoordinate(source.mapRegion)
        }
        val filter = builder.build()

        updateFilter(filter)
        viewState.updateSwitchButton(mViewType)
    }

    /**
     * An empty display name falls back to the whole-country title. The last argument is true only
     * when the hint differs from that title, so a table whose name equals that title also counts
     * as unset.
     */
    private fun showSearchHintByLocationFilter(locationFilter: LocationFilterTable) {
        var hint = locationFilter.displayName

        if (hint.isEmpty()) {
            hint = getDefaultPlaceTitle()
        }

        viewState.showSearchHint(
            hint,
            locationFilter.moreDisplayCountText,
            hint != getDefaultPlaceTitle()
        )
    }

    /**
     * Area hints never carry a count text and always count as set.
     */
    private fun showSearchHintByArea(area: FilterArea) {
        viewState.showSearchHint(area.getCaption(Application.instance), null, true)
    }

    /**
     * The all_country string is formatted with the country string.
     */
    private fun getDefaultPlaceTitle() = resources.getString(
        R.string.all_country,
        resources.getString(R.string.country)
    )

    /**
     * Skipped for saved searches. In MAP view the categories are replaced by an empty list, while
     * the title and ad count are still sent.
     */
    private fun resubscribeCategoryChanges() {
        if (isSavedSearch) return
        if (mCategoryChangesSubscription != null && !mCategoryChangesSubscription!!.isDisposed) {
            mCategoryChangesSubscription!!.dispose()
        }
        mCategoryChangesSubscription = mListingModel.categoryChanges()
            .map { it.mCategories }
            .map { if (mViewType == ViewType.MAP) emptyList() else it }
            .subscribeOn(mSchedulersProvider.ui())
            .observeOn(mSchedulersProvider.ui())
            .subscribeBy(
                onError = Timber::e,
                onNext = { viewState.showCategories(buildScreenTitle(), mListingModel.getAdsCount(), it) }
            )
        mCategoryChangesSubscription?.let { connect(it) }
    }

    /**
     * A breadcrumb opens a new listing exactly as choosing a category does.
     */
    fun onBreadcrumbClicked(id: Int) = onCategorySelected(id)

    /**
     * Passes the hint, the current search text and the whole current filter to the search screen.
     */
    fun searchClicked(hint: String) {
        flowRouter.navigateTo(Screens.Search(hint, mFilter.searchString, mFilter))
    }

    /**
     * All later navigation through flowRouter uses this router.
     */
    fun bindRouter(router: FlowRouter) {
        mRouter = router
    }


    /**
     * Dispatches chip clicks by type. The chip lists built here contain no INPUT items, and any
     * other type falls through to Unit.
     */
    private inner class ListingFastFilterClickListener : FastFilterClickListener {

        override fun fastFilterClicked(fastFilter: FastFilter) {
            when (fastFilter.itemType) {
                SINGLE_CHOICE -> handleSingleFeatureChoiceClick(fastFilter)
                MULTIPLE_CHOICE -> handleMultiFeatureChoiceClick(fastFilter)
                RANGE -> handleRangeFeatureChoiceClick(fastFilter)
                OPTIONS_RANGE -> handleOptionRangeFeatureChoiceClick(fastFilter)
                FILTER -> onFilterClicked()
                SORTING -> onSortingClicked()
                else -> Unit
            }
        }

        /**
         * Clearing a chip resets its values and query params and then reapplies the filter.
         */
        override fun clearChoiceResult(filter: FastFilter) {
            handleClearChoiceResult(filter)
        }
    }

    /**
     * The "title" and "identifier" qualifiers keep the two string parameters apart for Dagger's
     * assisted injection; the remaining parameters match the constructor's assisted parameters by
     * type.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            flowRouter: FlowRouter,
            filter: AdFilter,
            @Assisted("title") screenTitle: String?,
            isSavedSearch: Boolean,
            savedSearchId: Int,
            @Assisted("identifier") listingIdentifier: String,
            viewType: ViewType,
            newAds: ArrayList<Int>,
            resources: Resources
        ): ListingPresenter
    }

}
