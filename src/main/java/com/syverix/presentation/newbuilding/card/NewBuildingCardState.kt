/*
 * Models what the new-building card screen receives: a UiState holding the Groupie groups to
 * render, or an Effect subclass holding the data a follow-up screen needs. Because the class is
 * sealed, one observer can branch over both kinds with an exhaustive when.
 */
package com.syverix.presentation.newbuilding.card

import com.syverix.domain.SyverixFile
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.domain.newbuilding.NewBuildingFeature
import com.syverix.domain.newbuilding.card.NewBuildingLocationFeature
import com.syverix.domain.newbuilding.card.NewBuildingProgress
import com.xwray.groupie.Group
import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * The flag defaults to true and goes straight to BaseState; only UiState overrides it.
 */
sealed class NewBuildingCardState(enabled: Boolean = true) : BaseState(enabled) {
    /**
     * Passes false, unlike every effect; the item list defaults to empty.
     */
    data class UiState(val items: List<Group> = emptyList()) : NewBuildingCardState(enabled = false)

    // One-off events for the screen; they keep the default state flag.
    object Effect {
        data class ShowAdvertisingTextScreen(val title: String, val description: String) : NewBuildingCardState()

        data class ShowAmenitiesFeaturesScreen(val title: String, val features: List<NewBuildingFeature>) : NewBuildingCardState()

        data class ShowBrochuresScreen(val title: String, val files: List<SyverixFile>) : NewBuildingCardState()

        data class ShowConstructionScreen(val title: String, val constructions: List<NewBuildingProgress>) : NewBuildingCardState()

        data class ShowContactDetail(val newBuilding: NewBuilding) : NewBuildingCardState()

        /**
         * The index is passed along with the urls as given, without any check against the list
         * size.
         */
        data class ShowFullscreenGallery(val urls: List<String>, val index: Int) : NewBuildingCardState()

        /**
         * Carries no payload, so it is a single data object.
         */
        data object ShowHomeScreen : NewBuildingCardState()

        data class ShowLocationFeaturesScreen(val title: String, val features: List<NewBuildingLocationFeature>) : NewBuildingCardState()
    }
}
