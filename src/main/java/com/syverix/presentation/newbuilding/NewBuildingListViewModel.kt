/*
 * Loads a paged list of new-building projects and turns each page into list rows, filter chips and
 * sorting choices for the screen. UI events come in through processUIEvent and change either the
 * ListingFilter or the stored uiState, and most of them end in loadNewBuildingList. That method
 * cancels the running request, shows placeholder rows, fetches a page by filter or by next-page
 * URL, then rebuilds the rows and chips. uiState, filter, fastFilters and nextPage are shared by
 * every handler. Chip clicks go through one inner listener, and the chosen values come back as
 * HandleFastFeatureResult and are written into the filter's query.
 */
package com.syverix.presentation.newbuilding

import com.syverix.coreui.items.CommonFullScreenErrorItem
import com.syverix.coreui.items.CommonListErrorItem
import com.syverix.coreui.items.ListingEmptyScreenItem
import com.syverix.coreui.items.newbuilding.ListingNewBuildingItem
import com.syverix.coreui.items.newbuilding.ListingNewBuildingLoadingItem
import com.syverix.domain.ListingFilter
import com.syverix.domain.newbuilding.Developer
import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.domain.newbuilding.NewBuildingPage
import com.syverix.presentation.locationfilter.LocationFilterTable
import com.syverix.presentation.search.SearchInfo
import com.syverix.repository.NewBuildingRepository
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.extension.parseToPrice
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.fastfilter.FastFilterClickListener
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.model.system.FilterType
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs
import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class NewBuildingListViewModel @AssistedInject constructor(
    @Assisted private val glide: GlideSyverix,
    private val repository: NewBuildingRepository,
    private val resources: ResourceManager,
    private val eventTracker: EventTracker,
    private val prefManager: PrefManager,
) : BaseViewModel<NewBuildingListEvent, NewBuildingListState>() {

    /**
     * Cursor URL from the last successful page. FetchNewBuildings passes it to
     * getNewBuildingsSingle. When it is null or empty, that method falls back to the filter, so
     * the first page is requested again.
     */
    private var nextPage: String? = null
    /**
     * Holds only the latest request, so it can be disposed before the next one starts. Without
     * this, an older, slower response could overwrite newer results.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Last committed screen snapshot that every handler copies from. Placeholder rows and error
     * rows are sent as copies and not stored here, so items holds only real rows, which paging
     * appends to.
     */
    private var uiState = NewBuildingListState.UiState(placesTitle = getDefaultPlaceTitle())

    /**
     * Reassigned through copy(), but query and locationFilter are also changed in place by
     * removeAll, put and clear.
     */
    private var filter: ListingFilter = ListingFilter()
    /**
     * Chips from the latest page, with the sorting chip at index 0. The whole list is replaced on
     * each successful load and edited by index when a chip result or a clear arrives.
     */
    private var fastFilters: MutableList<FastFilterItem> = mutableListOf()

    /**
     * A single listener instance shared by every chip, including the sorting chip.
     */
    private val fastFilterListener by lazy {
        NewBuildingFastFilterClickListener()
    }

    /**
     * The first load is a refresh with no URL, so it replaces the rows with placeholders and
     * queries by the empty default filter.
     */
    init {
        loadNewBuildingList(filter, true)

        eventTracker.logEvent(
            Event.NewBuildingListingPage(prefManager.profileId), AnalyticsType.ANALYTICS
        )
    }

    override fun processUIEvent(event: NewBuildingListEvent) {
        // FetchNewBuildings appends the next page (refresh false, URL nextPage), while
        // filter-changing events below reload from the first page.
        when (event) {
            is NewBuildingListEvent.FetchNewBuildings -> loadNewBuildingList(
                filter, false, nextPage
            )

            is NewBuildingListEvent.Back -> {
                navigate(NavigationCommand.Back)
            }

            is NewBuildingListEvent.HandleFastFeatureResult -> {
                handleFastFeatureResult(event.fastFilter)
            }

            is NewBuildingListEvent.SortingChanged -> {
                handleSortingChanging(event.sorting)
            }

            is NewBuildingListEvent.OnSearchClicked -> {
                // The search screen is prefilled with the current search string so the user edits
                // rather than retypes it.
                val searchInfo = SearchInfo(
                    hint = resources.getString(R.string.location_filter_hint),
                    input = filter.searchString
                )
                navigate(
                    NavigationCommand.To(
                        R.id.search, searchInfo.toBundle()
                    )
                )
            }

            is NewBuildingListEvent.HandleSearchResult -> {
                // The filter is updated before logging so the analytics event carries the new
                // query.
                filter = filter.copy(searchString = event.result.query)
                eventTracker.logEvent(
                    Event.NewBuildingFilterEvent(prefManager.profileId, filter)
                )
                handleSearchResult(filter)
            }

            is NewBuildingListEvent.LocationFilterClick -> {
                // Sent as a one-off effect carrying the current table; the chosen table comes back
                // as LocationFilterChanged.
                sendStateToUi(NewBuildingListState.Effect.OpenLocationFilterScreen(filter.locationFilter))
            }

            is NewBuildingListEvent.LocationFilterChanged -> {
                handleFilterLocationChanging(event.table)
            }

            NewBuildingListEvent.LocationFilterClearClick -> {
                // The stored title and count are reset first; handleFilterLocationChanging then
                // recomputes title, count and clear icon from the emptied table and reloads.
                uiState =
                    uiState.copy(moreLocationsCount = null, placesTitle = getDefaultPlaceTitle())
                filter.locationFilter.clear()
                handleFilterLocationChanging(filter.locationFilter)
            }

            is NewBuildingListEvent.OpenDetailFromPush -> {
                // Placeholder project that carries only the slug from the push
                handleNewBuildingClick(
                    NewBuilding(
                        -1L, event.slug, "", "", "", "", emptyList(), "", "", "",
                        Developer(-1L, "", "", "", "", "", "", null, "", ""),
                        emptyList(), emptyList(), null, emptyList(), 0
                    )
                )
            }

            is NewBuildingListEvent.OpenedFromDeeplink -> {
                // Unlike a row click, the card is opened with isOpenedFromDeeplink true and the
                // project object as received.
                openedFromDeeplink(event.newBuilding)
            }

            is NewBuildingListEvent.OnMapView -> {
                navigate(
                    NavigationCommand.To(R.id.actionMapView)
                )
            }
        }
    }

    private fun handleFilterLocationChanging(table: LocationFilterTable) {
        // An empty displayName falls back to the default "all country" title. The clear icon is
        // shown only when the title differs from that default, so a table with an empty
        // displayName hides it.
        val placeTitle = table.displayName.ifEmpty { getDefaultPlaceTitle() }
        filter = filter.copy(locationFilter = table)
        uiState = uiState.copy(
            moreLocationsCount = table.moreDisplayCountText,
            placesTitle = placeTitle,
            isShowClearPlaceIcon = placeTitle != getDefaultPlaceTitle()
        )
        loadNewBuildingList(filter, true)
    }

    /**
     * Builds the all_country string formatted with the country name; it serves both as the initial
     * title and as the test value for the clear icon.
     */
    private fun getDefaultPlaceTitle() =
        resources.getString(R.string.all_country, resources.getString(R.string.country))

    private fun handleSearchResult(filter: ListingFilter) {
        this.filter = filter

        val query = filter.searchString
        // Null hides the search title. Otherwise the prefix is joined with the trimmed query in
        // guillemets, e.g. query " flat " gives "<search_results> «flat»".
        val title = if (query.isNullOrEmpty()) null else
            resources.getString(R.string.search_results) + " «${query.trim()}»"

        uiState = uiState.copy(searchTitle = title)

        loadNewBuildingList(filter, true)
    }

    private fun handleSortingChanging(sorting: ListingSorting) {
        // Only the sorting's value string is stored. After the load, the selected ListingSorting
        // is found again among page.sortingChoices by that value.
        filter = filter.copy(sorting = sorting.value)
        loadNewBuildingList(filter, true)
    }

    /**
     * Two skeleton rows, shown in place of the list on refresh or after existing rows while
     * paging.
     */
    private fun buildLoadingItems() = List(2) {
        ListingNewBuildingLoadingItem
    }

    /**
     * With refresh true the rows are replaced, and with false they are appended. A non-empty url
     * takes precedence over filter.
     */
    private fun loadNewBuildingList(filter: ListingFilter, refresh: Boolean = false, url: String? = null) {
        // Disposing first also lets the old request's doFinally send its loading-false before this
        // call sends loading-true, so the flag ends up true.
        loadDisposable?.dispose()
        val items = if (refresh) {
            buildLoadingItems()
        } else {
            uiState.items + buildLoadingItems()
        }
        // Only this copy is sent; uiState keeps the real rows so onSuccess can append to them
        // without the placeholders.
        sendStateToUi(uiState.copy(items = items))

        sendStateToUi(NewBuildingListState.Effect.UpdateLoadingState(true))

        // doFinally clears the loading flag after success, error or disposal alike.
        val single = getNewBuildingsSingle(filter, url)
            .doFinally {
                sendStateToUi(NewBuildingListState.Effect.UpdateLoadingState(false))
            }
        // The same Disposable is handed to connect and also kept in loadDisposable so the next
        // load can cancel it.
        connect(
            single.subscribeBy(
                onError = {
                    handleError(refresh)
                },
                onSuccess = { page ->
                    nextPage = page.next
                    sendStateToUi(NewBuildingListState.Effect.UpdateLastPageState(page.next.isEmpty()))
                    val newBuildingItems = if (refresh) {
                        buildNewBuildingItems(page.items)
                    } else {
                        uiState.items + buildNewBuildingItems(page.items)
                    }
                    fastFilters = page.fastFilters.map { createFastFilterItem(it) }.toMutableList()
                        .also {
                            // The client-made sorting chip always leads the server's chips.
                            it.add(0, getSortingFilter())
                        }
                    val sorting = page.sortingChoices.firstOrNull { it.value == page.sorting }

                    val items = if (newBuildingItems.isEmpty()) {
                        // An empty result becomes one empty-screen row. When paging, this happens
                        // only if the earlier rows were empty too.
                        listOf(ListingEmptyScreenItem())
                    } else {
                        newBuildingItems
                    }
                    uiState = uiState.copy(
                        items = items,
                        counter = page.count,
                        title = page.pageTitle,
                        fastFilterItems = fastFilters,
                        sortingChoices = page.sortingChoices,
                        sorting = sorting,
                    )
                    sendStateToUi(uiState)

                }
            ).also { loadDisposable = it }
        )
    }

    /**
     * Slug, name and unit are blank; the listener dispatches on itemType alone, so SORTING opens
     * the sorting menu.
     */
    private fun getSortingFilter(): FastFilterItem {
        return FastFilterItem(
            fastFilter = FastFilter(
                slug = "",
                name = "",
                itemType = FilterType.SORTING,
                measureUnit = "",
            ),
            listener = fastFilterListener,
        )
    }

    /**
     * Each row gets handleNewBuildingClick, so a tap opens the card with isOpenedFromDeeplink
     * false.
     */
    private fun buildNewBuildingItems(newBuildings: List<NewBuilding>): List<Group> {
        return newBuildings.map { newBuildingItem ->
            ListingNewBuildingItem(
                glide,
                newBuildingItem,
                ::handleNewBuildingClick,
            )
        }
    }

    private fun getNewBuildingsSingle(
        filter: ListingFilter,
        url: String?
    ): Single<NewBuildingPage> {
        // A next-page URL already encodes the query, so the filter is used only when no URL is
        // given.
        return if (!url.isNullOrEmpty()) {
            repository.getNewBuildingsByUrl(url)
        } else {
            repository.getNewBuildings(filter)

        }
    }

    private fun handleError(isRefresh: Boolean) {
        // A failed refresh replaces the list with a full-screen error whose retry reloads by
        // filter. A failed page appends a list error whose retry requests nextPage again without
        // refresh.
        val item = if (isRefresh) {
            CommonFullScreenErrorItem(
                description = resources.getString(R.string.common_error_description),
                onReloadAction = {
                    loadNewBuildingList(filter, refresh = true)
                }
            )
        } else {
            CommonListErrorItem(
                titleRes = R.string.new_building_list_error_title,
                description = resources.getString(R.string.common_error_description),
                onReloadAction = {
                    loadNewBuildingList(filter, url = nextPage)
                }
            )
        }
        // A failed page shows the error item after the earlier rows. uiState.items keeps the
        // earlier rows, so a paging retry appends to them.
        sendStateToUi(
            uiState.copy(items = if (isRefresh) listOf(item) else uiState.items + item)
        )
    }

    private fun createFastFilterItem(filter: FastFilter): FastFilterItem {
        return FastFilterItem(
            fastFilter = filter,
            listener = fastFilterListener
        )
    }

    /**
     * Dispatches chip taps by type; types not listed here are ignored.
     */
    private inner class NewBuildingFastFilterClickListener : FastFilterClickListener {
        override fun fastFilterClicked(fastFilter: FastFilter) {
            when (fastFilter.itemType) {
                FilterType.SINGLE_CHOICE -> handleSingleFeatureChoiceClick(fastFilter)
                FilterType.MULTIPLE_CHOICE -> handleMultiFeatureChoiceClick(fastFilter)
                FilterType.SORTING -> onSortingClicked()
                FilterType.RANGE -> handleRangeFeatureChoiceClick(fastFilter)
                FilterType.OPTIONS_RANGE -> handleOptionRangeFeatureChoiceClick(fastFilter)
                else -> {}
            }
        }

        override fun clearChoiceResult(fastFilter: FastFilter) {
            handleFilterClearing(fastFilter)
        }
    }

    private fun onSortingClicked() {
        sendStateToUi(NewBuildingListState.Effect.ShowSortingMenu(uiState.sortingChoices))
    }

    /**
     * The price chip clears only minPrice and maxPrice. Other chips are found by slug: their
     * values are emptied and their query keys removed before a refresh. Either way, the stored
     * rows become placeholders and the chip list is pushed.
     */
    private fun handleFilterClearing(filter: FastFilter) {
        if (filter.isPriceFilterItem()) {
            this.filter = this.filter.copy(minPrice = null, maxPrice = null)
            loadNewBuildingList(this.filter, true)
        } else {
            fastFilters.forEachIndexed { index, clickedFilter ->
                if (clickedFilter.fastFilter.slug == filter.slug) {
                    clearFastFiltersValues(index, filter)
                    when (filter.itemType) {
                        FilterType.SINGLE_CHOICE,
                        FilterType.MULTIPLE_CHOICE -> {
                            // The query is changed in place and then set back through copy(); the
                            // slug key is removed with all its values.
                            val query = this.filter.query
                            query.removeAll(filter.slug)
                            this.filter = this.filter.copy(query = query)
                            loadNewBuildingList(this.filter, true)
                        }

                        FilterType.RANGE, FilterType.OPTIONS_RANGE -> {
                            val query = this.filter.query
                            // Range chips store their bounds under two separate keys, minName and
                            // maxName.
                            query.removeAll(filter.minName)
                            query.removeAll(filter.maxName)
                            this.filter = this.filter.copy(query = query)
                            loadNewBuildingList(this.filter, true)
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }
            }
        }
        uiState = uiState.copy(items = buildLoadingItems(), fastFilterItems = fastFilters)
        sendStateToUi(uiState)
    }

    /**
     * Replaces the chip at index with the given FastFilter whose values and verboseValues are
     * emptied, so the chip shows no selection.
     */
    private fun clearFastFiltersValues(index: Int, filter: FastFilter) {
        fastFilters[index] = fastFilters[index].copy(
            fastFilter = filter.copy(
                values = emptyList(),
                verboseValues = emptyList()
            )
        )
    }

    private fun handleOptionRangeFeatureChoiceClick(filter: FastFilter) {
        sendStateToUi(NewBuildingListState.Effect.ShowOptionRangeChoiceScreen(filter))
    }

    private fun handleRangeFeatureChoiceClick(filter: FastFilter) {
        sendStateToUi(NewBuildingListState.Effect.ShowRangeChoiceScreen(filter))
    }

    private fun handleMultiFeatureChoiceClick(filter: FastFilter) {
        sendStateToUi(NewBuildingListState.Effect.ShowMultiFeatureChoiceScreen(filter))
    }

    private fun handleSingleFeatureChoiceClick(filter: FastFilter) {
        sendStateToUi(NewBuildingListState.Effect.ShowSingleFeatureChoiceScreen(filter))
    }

    private fun handleNewBuildingClick(newBuilding: NewBuilding) {
        val bundle = NewBuildingsFlowArgs(isOpenedFromDeeplink = false, newBuilding = newBuilding).toBundle()
        navigate(
            NavigationCommand.To(R.id.newBuildingCard, bundle)
        )
    }

    /**
     * Replaces the chip with the same slug with the returned FastFilter, pushes the new chips,
     * then rebuilds the query. A result whose slug matches no chip changes nothing.
     */
    private fun handleFastFeatureResult(fastFilter: FastFilter) {
        fastFilters.forEachIndexed { index, clickedFilter ->
            if (clickedFilter.fastFilter.slug == fastFilter.slug) {
                fastFilters[index] = createFastFilterItem(fastFilter)
                uiState = uiState.copy(fastFilterItems = fastFilters)
                sendStateToUi(uiState)
                bindFilterByFastFilters(fastFilter)
            }
        }
    }

    /**
     * The old values for a key are removed before new ones are put, so repeated results don't pile
     * up. For example, values [a, b] give slug=a for single choice but slug=a and slug=b for
     * multiple choice. A price chip sets minPrice and maxPrice from parsed values; as RANGE it
     * writes no query keys, but as OPTIONS_RANGE it still does.
     */
    private fun bindFilterByFastFilters(fastFilter: FastFilter) {
        if (fastFilter.isPriceFilterItem()) {
            this.filter = this.filter.copy(
                minPrice = fastFilter.firstValue.parseToPrice(),
                maxPrice = fastFilter.secondValue.parseToPrice()
            )
        }
        val query = filter.query
        when (fastFilter.itemType) {
            FilterType.SINGLE_CHOICE -> {
                query.removeAll(fastFilter.slug)
                query.put(fastFilter.slug, fastFilter.values.firstOrNull())
            }

            FilterType.MULTIPLE_CHOICE -> {
                query.removeAll(fastFilter.slug)
                fastFilter.values.forEach { value -> query.put(fastFilter.slug, value) }
            }

            FilterType.RANGE -> {
                if (!fastFilter.isPriceFilterItem()) {
                    query.removeAll(fastFilter.minName)
                    query.put(fastFilter.minName, fastFilter.firstValue)

                    query.removeAll(fastFilter.maxName)
                    query.put(fastFilter.maxName, fastFilter.secondValue)
                }
            }

            FilterType.OPTIONS_RANGE -> {
                query.removeAll(fastFilter.minName)
                query.put(fastFilter.minName, fastFilter.firstValue)

                query.removeAll(fastFilter.maxName)
                query.put(fastFilter.maxName, fastFilter.secondValue)
            }

            else -> {
                // do nothing
            }
        }
        this.filter = this.filter.copy(query = query)
        // Every result reloads from the first page, then the resulting filter is logged.
        loadNewBuildingList(this.filter, refresh = true)

        eventTracker.logEvent(
            Event.NewBuildingFilterEvent(prefManager.profileId, this.filter)
        )
    }

    private fun openedFromDeeplink(project: NewBuilding) {
        val bundle = NewBuildingsFlowArgs(isOpenedFromDeeplink = true, newBuilding = project).toBundle()
        navigate(
            NavigationCommand.To(R.id.newBuildingCard, bundle)
        )
    }

    /**
     * Returns the latest stored snapshot, so the screen state reflects whatever the handlers last
     * committed.
     */
    override fun getDefaultScreenState(): NewBuildingListState = uiState

    /**
     * The Glide helper is supplied when the factory creates the view model; the other constructor
     * parameters are injected.
     */
    @AssistedFactory

    interface Factory : BaseViewModelFactory<GlideSyverix, NewBuildingListViewModel>
}
