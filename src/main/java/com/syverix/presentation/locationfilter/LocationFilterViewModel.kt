/*
 * Drives a location filter screen that shows one level of a location hierarchy, lets the user tick
 * entries into a LocationFilterTable, and searches suggestions by text. Each handler changes
 * filtersTable, rebuilds Groupie items from the cached server list, stores the result through
 * updateUiState and, where the table changed, emits Effect.UpdateTable carrying the table. Loading
 * starts in init from the parent filter in info, and arrow clicks open another instance of this
 * screen with the current table in a bundle. Apply and suggestion taps emit ReturnFilter, and back
 * on the root screen emits CloseFlow.
 */
package com.syverix.presentation.locationfilter

import com.syverix.coreui.items.CommonFullScreenErrorItem
import com.syverix.coreui.items.SingleLineWithIconsLoadingItem
import com.syverix.coreui.items.locationfilter.LocationFilterItem
import com.syverix.coreui.items.locationfilter.LocationSuggestItem
import com.syverix.coreui.items.locationfilter.SelectedLocationFilterItem
import com.syverix.domain.LocationFilter
import com.syverix.presentation.locationfilter.LocationFilterState.Effect
import com.syverix.presentation.locationfilter.LocationFilterState.UiState
import com.syverix.repository.locationfilter.LocationFilterRepository
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

class LocationFilterViewModel @AssistedInject constructor(
    @Assisted private val info: LocationFilterInfo?,
    private val locationFilterRepository: LocationFilterRepository,
    private val resources: ResourceManager
) : BaseViewModel<LocationFilterEvent, LocationFilterState>() {

    /**
     * Starts from the table passed in info, so a screen opened by openNextScreen continues its
     * opener's selection; without info it starts empty.
     */
    private var filtersTable: LocationFilterTable = info?.filtersTable ?: LocationFilterTable()
    private var suggestedDisposable: Disposable? = null
    /**
     * Last list returned by getLocationFilters; every rebuild of the normal list reads it, so it
     * stays empty until the first load succeeds.
     */
    private var filters: List<LocationFilter> = emptyList()
    /**
     * Declared after filtersTable because getDefaultUiState reads the table, and Kotlin runs
     * property initializers in order.
     */
    private var uiState: UiState = getDefaultUiState()

    /**
     * Comes after the initializers because loadLocationFilters copies uiState; a null id is passed
     * when info has no parent filter, the case saveServerFilters files as first level.
     */
    init {
        loadLocationFilters(info?.locationFilter?.id)
    }

    override fun processUIEvent(event: LocationFilterEvent) {
        when (event) {
            is LocationFilterEvent.QueryChanged -> handleQueryChanging(event.query)
            LocationFilterEvent.OnResetClick -> handleResetSelectedFilterClick()
            LocationFilterEvent.Back -> handleBackClick()
            is LocationFilterEvent.UpdateTable -> {
                filtersTable = event.filterTable
                // Rebuilds from cached filters against the new table, falling back to seven
                // loading rows when nothing has loaded yet.
                val filters = buildFilters(filters)
                val newUiState = uiState.copy(
                    filters = filters.ifEmpty { getLoadingItems() },
                    selectedFilters = buildSelectedFilters(filtersTable),
                    isResetEnable = filtersTable.isNotEmpty
                )
                updateUiState(newUiState)
            }
            LocationFilterEvent.ApplyClick -> {
                // Returns the table as it stands; no UiState changes.
                sendStateToUi(Effect.ReturnFilter(filtersTable))
            }
        }
    }

    private fun loadLocationFilters(parentId: Long?) {
        // Shown but not stored, so uiState keeps its previous filters until a result arrives.
        sendStateToUi(uiState.copy(filters = getLoadingItems()))
        // On success, caches the list, files it into the table and renders it; on error, shows one
        // error item, also not stored, whose reload retries the same parent id.
        locationFilterRepository
            .getLocationFilters(parentId)
            .subscribeBy(onSuccess = { filters ->
                this.filters = filters
                saveServerFilters(filters)
                val newUiState = uiState.copy(filters = buildFilters(filters))
                updateUiState(newUiState)
            }, onError = {
                sendStateToUi(uiState.copy(filters = listOf(CommonFullScreenErrorItem(description = resources.getString(R.string.common_error_description), onReloadAction = { loadLocationFilters(parentId) }))))
            }).connect()
    }

    /**
     * The slot is one level below the parent: a first-level parent's children go to the
     * second-level slot. A parent that is none of the three levels saves nothing.
     */
    private fun saveServerFilters(filters: List<LocationFilter>) {
        when {
            info?.locationFilter?.isFirstLevel == true -> {
                filtersTable.saveSecondLevelServerFilters(filters)
            }
            info?.locationFilter?.isSecondLevel == true -> {
                filtersTable.saveThirdLevelServerFilters(filters)
            }
            info?.locationFilter?.isThirdLevel == true -> {
                filtersTable.saveFourthLevelServerFilters(filters)
            }
            info?.locationFilter == null -> filtersTable.saveFirstLevelServerFilters(filters)
        }
    }

    /**
     * A screen with a parent filter pops back to its opener; only the root screen ends the flow.
     */
    private fun handleBackClick() {
        if (info?.locationFilter != null) {
            navigate(NavigationCommand.Back)
        } else {
            sendStateToUi(Effect.CloseFlow)
        }
    }

    /**
     * With a null filter this builds the placeholder used when nothing is selected. Removal
     * rebuilds both lists so each row's isSelected matches the table, then emits UpdateTable.
     */
    private fun createSelectedFilterItem(filter: LocationFilter? = null) =
        SelectedLocationFilterItem(filter) { locationFilter ->
            filtersTable.remove(locationFilter)

            updateUiState(
                uiState.copy(
                    filters = buildFilters(filters),
                    selectedFilters = buildSelectedFilters(filtersTable),
                    isNeedScrollSelectedToStart = false,
                    isResetEnable = filtersTable.isNotEmpty
                )
            )
            sendStateToUi(Effect.UpdateTable(filtersTable))
        }

    private fun handleResetSelectedFilterClick() {
        // isResetEnable is recomputed from the table rather than forced to false.
        filtersTable.clear()
        updateUiState(
            uiState.copy(
                filters = buildFilters(filters),
                selectedFilters = buildSelectedFilters(filtersTable),
                isNeedScrollSelectedToStart = false,
                isResetEnable = filtersTable.isNotEmpty
            )
        )
        sendStateToUi(Effect.UpdateTable(filtersTable))
    }

    private fun handleQueryChanging(query: String?) {
        // Cancels any pending suggestion request so an older query cannot overwrite results for
        // newer text.
        suggestedDisposable?.dispose()
        val isNeedLoadSuggested = !query.isNullOrEmpty()

        // One or two characters cancel the old request but leave the list as it was; null or empty
        // restores the cached level list.
        if (isNeedLoadSuggested) {
            // Suggestions are requested only from three characters on
            if (query!!.length >= 3) {
                loadLocationSuggested(query)
            }
        } else {
            updateUiState(uiState.copy(filters = buildFilters(filters), isSuggestedLoading = false))
        }
    }

    private fun loadLocationSuggested(query: String) {
        // Each call builds a fresh one-item stream, so distinctUntilChanged passes that item; the
        // 300 ms delay acts as a debounce only because the next keystroke disposes this
        // subscription first. The map step emits loading rows as a side effect before the
        // repository call. isSuggestedLoading becomes true once results or an error arrive, and
        // false again when the query is cleared.
        suggestedDisposable = Observable
            .just(query)
            .delay(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .map { sendStateToUi(uiState.copy(filters = getLoadingItems())) }
            .flatMapSingle { locationFilterRepository.getLocationSuggested(query) }
            .subscribeBy(onNext = { filters ->
                updateUiState(
                    uiState.copy(
                        filters = buildSuggested(filters),
                        isSuggestedLoading = true
                    )
                )
            }, onError = {
                sendStateToUi(uiState.copy(filters =  listOf(CommonFullScreenErrorItem(description = resources.getString(R.string.common_error_description), onReloadAction = { loadLocationSuggested(query) })), isSuggestedLoading = true))
            })
            .also { it.connect() }
    }

    /**
     * isSelected reflects the table at build time, so every table change must call this again.
     */
    private fun buildFilters(filters: List<LocationFilter>): List<Group> {
        return filters.map { filter ->
            LocationFilterItem(
                filter = filter,
                isSelected = filtersTable.contains(filter),
                onClick = { isSelected, locationFilter ->
                    handleFilterSelection(isSelected, locationFilter)
                },
                onArrowClick = { locationFilter ->
                    openNextScreen(locationFilter)
                }
            )
        }
    }

    /**
     * Picking a suggestion replaces the whole selection with that one filter and applies at once
     * through ApplyClick, emitting ReturnFilter.
     */
    private fun buildSuggested(filters: List<LocationFilter>): List<Group> {
        return filters.map { filter ->
            LocationSuggestItem(filter) { locationFilter ->
                filtersTable.clear()
                filtersTable.add(locationFilter)

                processUIEvent(LocationFilterEvent.ApplyClick)
            }
        }
    }

    /**
     * Scrolls the selected strip to its start only when an item was added, not on removal.
     */
    private fun handleFilterSelection(isSelected: Boolean, filter: LocationFilter) {
        if (isSelected) {
            filtersTable.add(filter)
        } else {
            filtersTable.remove(filter)
        }

        val newState = uiState.copy(
            isResetEnable = filtersTable.isNotEmpty,
            filters = buildFilters(filters),
            selectedFilters = buildSelectedFilters(filtersTable),
            isNeedScrollSelectedToStart = isSelected
        )

        updateUiState(newState)
        sendStateToUi(Effect.UpdateTable(filtersTable))
    }

    /**
     * An empty table yields one placeholder item built with a null filter, so this list is never
     * empty.
     */
    private fun buildSelectedFilters(table: LocationFilterTable): List<Group> {
        val result = table.selectedLocationFilters
            .map { createSelectedFilterItem(it) }
        return result.ifEmpty { listOf(createSelectedFilterItem()) }
    }

    private fun openNextScreen(filter: LocationFilter) {
        // Hands the current table to the next screen, whose init starts from it.
        val args = LocationFilterInfo(filter, filtersTable).toBundle()
        navigate(NavigationCommand.To(R.id.locationFilterFragment, args))
    }

    /**
     * Without a parent filter the title falls back to the choose-city string.
     */
    private fun getDefaultUiState(): UiState {
        return UiState(
            title = info?.locationFilter?.displayName ?: resources.getString(R.string.choose_place_title_choose_city),
            isResetEnable = filtersTable.isNotEmpty,
            filters = getLoadingItems(),
            selectedFilters = buildSelectedFilters(filtersTable)
        )
    }

    /**
     * Only this method stores uiState; direct sendStateToUi calls show loading or error lists
     * without storing them, so later copies start from the last stored state.
     */
    private fun updateUiState(newState: UiState) {
        uiState = newState
        sendStateToUi(uiState)
    }

    private fun getLoadingItems(): List<Group> {
        return List(7) { SingleLineWithIconsLoadingItem }
    }

    /**
     * Returns the latest stored UiState.
     */
    override fun getDefaultScreenState(): LocationFilterState {
        return uiState
    }

    /**
     * info is given at creation; null makes this the root screen.
     */
    @AssistedFactory
    interface Factory {
        fun create(info: LocationFilterInfo?): LocationFilterViewModel
    }
}
