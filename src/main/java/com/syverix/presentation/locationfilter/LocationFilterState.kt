/*
 * Models what the location filter screen receives: one persistent UiState with list items and
 * flags, plus one-off effects that carry the filter table onward or close the flow.
 */
package com.syverix.presentation.locationfilter

import com.xwray.groupie.Group
import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * UiState passes false to BaseState, while each effect keeps the default true.
 */
sealed class LocationFilterState(isEnabled: Boolean = true) : BaseState(isEnabled) {
    data class UiState(
        val title: String,
        val filters: List<Group> = emptyList(),
        val selectedFilters: List<Group> = emptyList(),
        val isNeedScrollSelectedToStart: Boolean = false,
        val isResetEnable: Boolean = false,
        val isSuggestedLoading: Boolean = false
    ) : LocationFilterState(false)

    object Effect {
        data class UpdateTable(val filterTable: LocationFilterTable) : LocationFilterState()
        data class ReturnFilter(val filtersTable: LocationFilterTable) : LocationFilterState()
        data object CloseFlow : LocationFilterState()
    }
}
