/*
 * One-off events from the new-building card screen: back navigation and the call, more and
 * write-us actions.
 */
package com.syverix.presentation.newbuilding.card

sealed class NewBuildingCardEvent {

    object Back : NewBuildingCardEvent()

    object CallActionClicked : NewBuildingCardEvent()

    object MoreActionClicked : NewBuildingCardEvent()

    object WriteUsActionClicked : NewBuildingCardEvent()
}
