/*
 * UiState is the only state; it always reports not loading and carries the sheet's title and item
 * groups.
 */
package com.syverix.presentation.statistic

import com.xwray.groupie.Group
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class RealEstateStatisticState(isLoading: Boolean) : BaseState(isLoading) {

    data class UiState(
        val title: String = "",
        val items: List<Group> = emptyList()
    ) : RealEstateStatisticState(false)
}
