/*
 * Models what the new-buildings map screen shows: a UiState whose defaults fit an empty first
 * load, built with isBlocked false, and four choice-screen effects, each holding a FastFilter and
 * built with isBlocked true.
 */
package com.syverix.presentation.newbuilding.map

import com.syverix.domain.newbuilding.NewBuilding
import com.mapbox.common.location.Location
import tj.somon.somontj.model.FastFilter
import tj.somon.somontj.model.fastfilter.FastFilterItem
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class NewBuildingsMapState(isBlocked: Boolean = true) : BaseState(isBlocked) {
    /**
     * isRefreshing and placesTitle are private, so code outside UiState cannot read them.
     */
    data class UiState(
        val newBuildings: List<NewBuilding> = emptyList(),
        val selectedItemId: Long? = null,
        val isNeedZoom: Boolean = true,
        private val isRefreshing: Boolean = false,
        private val placesTitle: String? = null,
        val fastFilterItems: List<FastFilterItem> = emptyList(),
        val location: Location? = null,
        val mapStyle: String = "mapbox://styles/mapbox/streets-v12",
        /**
         * Изначальная загрузка объявлений.
         */
        val isNewBuildingsLoaded: Boolean = false,
    ) : NewBuildingsMapState(false)

    /**
     * Effect is only a namespace, and its nested classes still extend NewBuildingsMapState, so
     * they belong to the sealed hierarchy.
     */
    object Effect {
        data class ShowMultiFeatureChoiceScreen(val fastFilter: FastFilter) : NewBuildingsMapState(true)

        data class ShowOptionRangeChoiceScreen(val fastFilter: FastFilter) : NewBuildingsMapState(true)

        data class ShowRangeChoiceScreen(val fastFilter: FastFilter) : NewBuildingsMapState(true)

        data class ShowSingleFeatureChoiceScreen(val fastFilter: FastFilter) : NewBuildingsMapState(true)
    }
}
