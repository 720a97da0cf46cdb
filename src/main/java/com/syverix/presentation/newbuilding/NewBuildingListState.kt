/*
 * Models the new-building list screen's output as one sealed hierarchy: a UiState snapshot with
 * list groups, counter, titles, fast filters and sorting, plus effect classes that request a
 * chooser screen, the sorting menu, paging-flag updates or the location filter screen. UiState
 * passes false to the BaseState flag, while every effect keeps the default true.
 */
package com.syverix.presentation.newbuilding

import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.presentation.locationfilter.LocationFilterTable
import com.xwray.groupie.Group
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class NewBuildingListState(
    singleShot: Boolean = true,
) : BaseState(singleShot) {
    /**
     * placesTitle is the only property without a default, so every construction must supply it.
     */
    data class UiState(
        val items: List<Group> = emptyList(),
        val counter: Int = 0,
        val title: String = "",
        val moreLocationsCount: String? = null,
        val searchTitle: String? = null,
        val placesTitle: String,
        val isShowClearPlaceIcon: Boolean = false,
        val fastFilterItems: List<FastFilterItem> = emptyList(),
        val sortingChoices: List<ListingSorting> = emptyList(),
        val sorting: ListingSorting? = null,
    ) : NewBuildingListState(false)

    // Groups the one-shot effects; each one is a direct NewBuildingListState with the default single-shot flag.
    object Effect {
        /**
         * The four chooser effects each carry only a FastFilter and differ by type alone, so the
         * consumer's match decides which screen opens.
         */
        data class ShowSingleFeatureChoiceScreen(val fastFilter: FastFilter) : NewBuildingListState()

        data class ShowRangeChoiceScreen(val fastFilter: FastFilter) : NewBuildingListState()

        data class ShowOptionRangeChoiceScreen(val fastFilter: FastFilter) : NewBuildingListState()

        data class ShowMultiFeatureChoiceScreen(val fastFilter: FastFilter) : NewBuildingListState()

        data class ShowSortingMenu(val sortingChoices: List<ListingSorting>) : NewBuildingListState()

        /**
         * Paging flags travel as separate effects rather than UiState fields.
         */
        data class UpdateLoadingState(val isPageLoading: Boolean) : NewBuildingListState()

        data class UpdateLastPageState(val isLastPage: Boolean) : NewBuildingListState()


        data class OpenLocationFilterScreen(val locationFilter: LocationFilterTable) : NewBuildingListState()
    }
}
