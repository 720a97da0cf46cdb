/*
 * Drives a map screen of new-building listings: it loads them from NewBuildingRepository for a
 * ListingFilter and an optional map region, and publishes one UiState that each change copies and
 * resends. UI events arrive at processUIEvent, which routes them to loading, navigation, sorting,
 * fast-filter and location handlers. Fast-filter chips carry a listener that only emits effects
 * for choice screens; edited filters come back through HandleFastFeatureResult, are written into
 * the filter's price fields or query, and trigger a reload. A request counter lets only the most
 * recent load change state, and a map of tapped ids keeps the viewed mark across reloads.
 */
package com.syverix.presentation.newbuilding.map

import android.util.Log

import androidx.fragment.app.FragmentManager

import com.syverix.domain.ListingFilter
import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.presentation.newbuilding.map.NewBuildingsMapState.UiState
import com.syverix.presentation.newbuilding.map.bottomsheets.MapNewBuildingBottomSheetFragment
import com.syverix.repository.NewBuildingRepository
import com.syverix.uneguimn.R
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.IntervalSettings
import com.mapbox.common.location.LocationProviderRequest
import com.mapbox.common.location.LocationService
import com.mapbox.common.location.LocationServiceFactory

import timber.log.Timber

import tj.somon.somontj.launch
import tj.somon.somontj.extension.parseToPrice
import tj.somon.somontj.extension.toMapRegion
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.fastfilter.FastFilterClickListener
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.model.system.FilterType
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs
import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.filter.MapRegion
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * The FragmentManager is supplied through Factory at creation and is used only to show the
 * building bottom sheet; the other dependencies come from injection.
 */
class NewBuildingsMapViewModel @AssistedInject constructor(
    @Assisted private val fragmentManager: FragmentManager,
    private val newBuildingRepository: NewBuildingRepository,
    private val eventTracker: EventTracker,
    private val prefManager: PrefManager,
) : BaseViewModel<NewBuildingsMapEvent, NewBuildingsMapState>() {

    /**
     * Obtained on first use, which is the first my-location request; the load started in init does
     * not touch it.
     */
    private val locationService: LocationService by lazy { LocationServiceFactory.getOrCreate() }
    /**
     * Set each time a provider is obtained; it stays null if getDeviceLocationProvider returns an
     * error.
     */
    private var locationProvider: DeviceLocationProvider? = null
    /**
     * Asks for the highest accuracy with zero intervals and zero displacement; it is built once
     * and reused for every provider lookup.
     */
    private val request = LocationProviderRequest.Builder()
        .interval(
            IntervalSettings.Builder()
                .interval(0L)
                .minimumInterval(0L)
                .maximumInterval(0L)
                .build()
        )
        .displacement(0f)
        .accuracy(AccuracyLevel.HIGHEST)
        .build()

    /**
     * Must stay above the init block: property initializers and init run in declaration order, so
     * uiState, filter, fastFilters and fastFilterListener have to exist before init calls
     * loadNewBuildings.
     */
    private var uiState = UiState()
    private var filter: ListingFilter = ListingFilter()
    /**
     * Chips from the latest applied load; handlers replace entries by index and republish the
     * list, and the next load rebuilds it from the response.
     */
    private var fastFilters: MutableList<FastFilterItem> = mutableListOf()
    /**
     * Ids of buildings the user tapped; only true is stored and only containsKey is read, so each
     * reloaded list is re-marked as viewed.
     */
    private val viewedNewBuildings = HashMap<Long, Boolean>()
    /**
     * Incremented per load; a response or error is applied only while its captured id still equals
     * this, e.g. load 1 finishing after load 2 started is dropped.
     */
    private var loadRequestId = 0
    private val fastFilterListener = NewBuildingMapFastFilterClickListener()

    init {
        // The first load uses the default filter and no region.
        loadNewBuildings(filter)
    }

    override fun processUIEvent(event: NewBuildingsMapEvent) {
        when (event) {
            is NewBuildingsMapEvent.OnNewBuildingClick -> onNewBuildingClickAction(event.newBuilding)
            is NewBuildingsMapEvent.HandleFastFeatureResult -> handleFastFeatureResult(event.fastFilter)
            is NewBuildingsMapEvent.SortingChanged -> handleSortingChanging(event.sorting)
            NewBuildingsMapEvent.Back -> navigate(NavigationCommand.Back)
            NewBuildingsMapEvent.OnSwitchViewClick -> navigate(NavigationCommand.To(R.id.actionNewBuildingList))
            is NewBuildingsMapEvent.MapTypeChanged -> updateUiState(uiState.copy(mapStyle = event.mapStyle))
            // Resets isNeedZoom, which handleMyLocationClick sets to true whenever it stores a new
            // location.
            NewBuildingsMapEvent.ZoomedChanged -> updateUiState(uiState.copy(isNeedZoom = false))
            NewBuildingsMapEvent.MyLocationPermissionGranted -> handleMyLocationClick()
            is NewBuildingsMapEvent.BoundingBoxChanged -> loadNewBuildings(filter, event.bounds.toMapRegion())
        }
    }

    /**
     * Reads the provider's last known location once; if it differs from the stored one, it stores
     * it and sets isNeedZoom, otherwise state is left alone so an unchanged position causes no
     * resend.
     */
    private fun handleMyLocationClick() {
        val result = locationService.getDeviceLocationProvider(request)
        if (result.isValue) {
            locationProvider = result.value
            locationProvider?.getLastLocation { location ->
                if (location != uiState.location) {
                    updateUiState(uiState.copy(location = location, isNeedZoom = true))
                }
            }
        }
    }

    /**
     * Init, sorting and fast-filter reloads query with region null; only BoundingBoxChanged passes
     * the visible bounds.
     */
    private fun loadNewBuildings(filter: ListingFilter, region: MapRegion? = null) {
        val requestId = ++loadRequestId
        // isRefreshing is cleared by the success path or handleError, but only for the latest
        // request; a superseded request leaves that to its successor.
        updateUiState(uiState.copy(isRefreshing = true))
        launch(
            onError = { if (requestId == loadRequestId) handleError(it) }
        ) {
            val newBuildings = newBuildingRepository.getMapNewBuildings(filter, region)
            // A newer load started while this one was waiting, so its result is discarded.
            if (requestId != loadRequestId) return@launch
            val mapNewBuildings = newBuildings.items.map { newBuilding ->
                newBuilding.copy(isViewed = viewedNewBuildings.containsKey(newBuilding.id))
            }

            // Rebuilt from the response as fresh listener-bound items, replacing any chip edits
            // made since the previous load.
            fastFilters = newBuildings.fastFilters.map { fastFilter ->
                fastFilter.toItem()
            }.toMutableList()


            Log.e("TAG", "loadNewBuildings: ${mapNewBuildings.size}")
            updateUiState(
                uiState.copy(
                    newBuildings = mapNewBuildings,
                    fastFilterItems = fastFilters,
                    isNewBuildingsLoaded = true,
                    isRefreshing = false
                )
            )
        }
    }

    private fun onNewBuildingClickAction(newBuilding: NewBuilding) {
        updateNewBuildingItem(newBuilding)
        val bottomSheet = MapNewBuildingBottomSheetFragment.newInstance(newBuilding).apply {
            // Navigates to the building card with non-deeplink args, then clears selectedItemId.
            onClick = {
                val args = NewBuildingsFlowArgs(
                    isOpenedFromDeeplink = false,
                    newBuilding = newBuilding
                ).toBundle()
                navigate(NavigationCommand.To(R.id.newBuildingCard, args))
                updateUiState(uiState.copy(selectedItemId = null))
            }
            onCloseClick = {
                updateUiState(uiState.copy(selectedItemId = null))
            }
        }
        bottomSheet.show(fragmentManager)
    }

    /**
     * If the building is not in the current list, returns before marking it viewed or selecting
     * it, though the caller still shows the bottom sheet.
     */
    private fun updateNewBuildingItem(newBuilding: NewBuilding) {
        val newItem = uiState.newBuildings.firstOrNull { it.id == newBuilding.id }
            ?.copy(isViewed = true) ?: return
        viewedNewBuildings[newBuilding.id] = true

        // Replaces only the matching entry; the viewed map is updated first so later reloads keep
        // the mark.
        val newList = uiState.newBuildings.map {
            if (it.id == newBuilding.id) {
                newItem
            } else {
                it
            }
        }
        updateUiState(uiState.copy(newBuildings = newList, selectedItemId = newBuilding.id))
    }

    private fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        // Only refreshing is reset; the buildings and chips already shown stay in place.
        updateUiState(uiState.copy(isRefreshing = false))
    }

    /**
     * Returns the state current at call time, which starts as a default UiState.
     */
    override fun getDefaultScreenState(): NewBuildingsMapState {
        return uiState
    }

    /**
     * Replaces the chip with the same slug, publishes the chips, then applies the value to the
     * filter; a slug with no match changes nothing, and each match triggers its own reload and
     * event.
     */
    private fun handleFastFeatureResult(fastFilter: FastFilter) {
        for ((index, item) in fastFilters.withIndex()) {
            if (item.fastFilter.slug == fastFilter.slug) {
                fastFilters[index] = fastFilter.toItem()
                uiState = uiState.copy(fastFilterItems = fastFilters)
                sendStateToUi(uiState)
                bindFilterByFastFilters(fastFilter)
            }
        }
    }

    private fun FastFilter.toItem() = FastFilterItem(this, fastFilterListener)

    /**
     * Price chips set minPrice and maxPrice from firstValue and secondValue; then the query
     * entries for the chip's type are replaced. Types not listed leave the query as is, yet the
     * filter is still reloaded and the event logged.
     */
    private fun bindFilterByFastFilters(fastFilter: FastFilter) {
        if (fastFilter.isPriceFilterItem()) {
            filter = filter.copy(
                minPrice = fastFilter.firstValue.parseToPrice(),
                maxPrice = fastFilter.secondValue.parseToPrice()
            )
        }

        // The query is edited in place with removeAll and put, then handed back to filter.copy.
        val query = filter.query
        when (fastFilter.itemType) {
            FilterType.SINGLE_CHOICE -> {
                query.removeAll(fastFilter.slug)
                // Exactly one entry, whose value is null when no value is selected.
                query.put(fastFilter.slug, fastFilter.values.firstOrNull())
            }

            FilterType.MULTIPLE_CHOICE -> {
                query.removeAll(fastFilter.slug)
                // One entry per value, so an empty selection leaves the slug absent.
                fastFilter.values.forEach {
                    query.put(fastFilter.slug, it)
                }
            }

            FilterType.OPTIONS_RANGE -> {
                query.removeAll(fastFilter.minName)
                query.put(fastFilter.minName, fastFilter.firstValue)

                query.removeAll(fastFilter.maxName)
                query.put(fastFilter.maxName, fastFilter.secondValue)
            }

            FilterType.RANGE -> {
                // Price ranges are stored in the filter's price fields, not in the query
                if (!fastFilter.isPriceFilterItem()) {
                    query.removeAll(fastFilter.minName)
                    query.put(fastFilter.minName, fastFilter.firstValue)

                    query.removeAll(fastFilter.maxName)
                    query.put(fastFilter.maxName, fastFilter.secondValue)
                }
            }

            else -> Unit
        }

        filter = filter.copy(query = query)
        loadNewBuildings(filter)
        eventTracker.logEvent(Event.NewBuildingFilterEvent(prefManager.profileId, filter))
    }

    /**
     * Routes a chip click to an effect for its filter type; the filter itself changes only later,
     * in handleFastFeatureResult or, on clear, in handleFilterClearing.
     */
    private inner class NewBuildingMapFastFilterClickListener : FastFilterClickListener {
        override fun fastFilterClicked(fastFilter: FastFilter) {
            when (fastFilter.itemType) {
                FilterType.SINGLE_CHOICE -> handleSingleFeatureChoiceClick(fastFilter)
                FilterType.MULTIPLE_CHOICE -> handleMultiFeatureChoiceClick(fastFilter)
                FilterType.RANGE -> handleRangeFeatureChoiceClick(fastFilter)
                FilterType.OPTIONS_RANGE -> handleOptionRangeFeatureChoiceClick(fastFilter)
                else -> Unit
            }
        }

        override fun clearChoiceResult(fastFilter: FastFilter) {
            handleFilterClearing(fastFilter)
        }
    }

    private fun handleOptionRangeFeatureChoiceClick(fastFilter: FastFilter) {
        sendStateToUi(
            NewBuildingsMapState.Effect.ShowOptionRangeChoiceScreen(fastFilter)
        )
    }

    private fun handleRangeFeatureChoiceClick(fastFilter: FastFilter) {
        sendStateToUi(
            NewBuildingsMapState.Effect.ShowRangeChoiceScreen(fastFilter)
        )
    }

    private fun handleMultiFeatureChoiceClick(fastFilter: FastFilter) {
        sendStateToUi(
            NewBuildingsMapState.Effect.ShowMultiFeatureChoiceScreen(fastFilter)
        )
    }

    private fun handleSingleFeatureChoiceClick(fastFilter: FastFilter) {
        sendStateToUi(
            NewBuildingsMapState.Effect.ShowSingleFeatureChoiceScreen(fastFilter)
        )
    }

    /**
     * Price chips only reset the price fields; other chips have their values emptied and their
     * slug or min/max keys removed before reloading. The chip list is republished in every case,
     * even when no slug matched.
     */
    private fun handleFilterClearing(fastFilter: FastFilter) {
        if (fastFilter.isPriceFilterItem()) {
            filter = filter.copy(
                minPrice = null,
                maxPrice = null
            )
            loadNewBuildings(filter)
        } else {
            for ((index, item) in fastFilters.withIndex()) {
                if (item.fastFilter.slug == fastFilter.slug) {
                    clearFastFiltersValues(index, fastFilter)

                    when (fastFilter.itemType) {
                        FilterType.SINGLE_CHOICE, FilterType.MULTIPLE_CHOICE -> {
                            val query = filter.query
                            query.removeAll(fastFilter.slug)
                            filter = filter.copy(
                                query = query
                            )
                            loadNewBuildings(filter)
                        }

                        FilterType.RANGE, FilterType.OPTIONS_RANGE -> {
                            val query = filter.query
                            query.removeAll(fastFilter.minName)
                            query.removeAll(fastFilter.maxName)
                            filter = filter.copy(
                                query = query
                            )
                            loadNewBuildings(filter)
                        }

                        else -> Unit
                    }
                }
            }
        }

        updateUiState(uiState.copy(fastFilterItems = fastFilters))
    }

    /**
     * Builds the cleared item from the passed FastFilter rather than the stored one, keeping the
     * stored item's other fields.
     */
    private fun clearFastFiltersValues(index: Int, fastFilter: FastFilter) {
        fastFilters[index] = fastFilters[index].copy(
            fastFilter = fastFilter.copy(
                values = emptyList(),
                verboseValues = emptyList()
            )
        )
    }

    /**
     * Stores option.value in the filter, so it also applies to later fast-filter reloads, and
     * reloads without a region.
     */
    private fun handleSortingChanging(option: ListingSorting) {
        filter = filter.copy(sorting = option.value)
        loadNewBuildings(filter)
    }

    /**
     * Assigns first so every later uiState.copy starts from the published state.
     */
    private fun updateUiState(newState: UiState) {
        uiState = newState
        sendStateToUi(uiState)
    }

    /**
     * Lets callers create the view model with a FragmentManager while the other parameters are
     * injected.
     */
    @AssistedFactory

    interface Factory : BaseViewModelFactory<FragmentManager, NewBuildingsMapViewModel>
}
