package com.syverix.presentation.simulardeals

import com.syverix.domain.common.Coordinates
import com.syverix.domain.newbuilding.statistic.RealEstateSimilarDeal
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class SimilarDealsState(isEffect: Boolean) : BaseState(isEffect) {

    /** coordinates: the ad's own point, where the map is centred; isLoadingState: the loader is shown. */
    data class UiState(
        val title: String? = null,
        val items: List<RealEstateSimilarDeal> = emptyList(),
        val coordinates: Coordinates?,
        val isLoadingState: Boolean? = true,
    ) : SimilarDealsState(false)

    sealed class Effect : SimilarDealsState(true) {
        data class ShowError(val message: String) : Effect()
    }
}

sealed class SimilarDealsEvent {
    /** The map has loaded: deals can now be loaded and drawn. */
    object MapIsReady : SimilarDealsEvent()
    object Retry : SimilarDealsEvent()
}
