/*
 * Defines the closed set of events for the new-building list. Data objects are plain signals with
 * no payload, while data classes carry the value that event needs.
 */
package com.syverix.presentation.newbuilding

import com.syverix.domain.SearchResult
import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.presentation.locationfilter.LocationFilterTable
import tj.somon.somontj.model.FastFilter

/**
 * Because the class is sealed, a when over it without else must cover all twelve subclasses, so
 * adding one forces each such when to handle it.
 */
sealed class NewBuildingListEvent {
    data object FetchNewBuildings : NewBuildingListEvent()
    data object Back : NewBuildingListEvent()
    data object OnMapView : NewBuildingListEvent()
    data object OnSearchClicked : NewBuildingListEvent()
    data object LocationFilterClick : NewBuildingListEvent()
    data object LocationFilterClearClick : NewBuildingListEvent()
    data class HandleSearchResult(val result: SearchResult) : NewBuildingListEvent()
    data class OpenedFromDeeplink(val newBuilding: NewBuilding) : NewBuildingListEvent()
    /**
     * Carries only a slug, unlike OpenedFromDeeplink, which holds a whole NewBuilding.
     */
    data class OpenDetailFromPush(val slug: String) : NewBuildingListEvent()
    data class LocationFilterChanged(val table: LocationFilterTable): NewBuildingListEvent()
    data class SortingChanged(val sorting: ListingSorting): NewBuildingListEvent()
    data class HandleFastFeatureResult(val fastFilter: FastFilter) : NewBuildingListEvent()
}
