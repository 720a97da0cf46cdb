/*
 * Lists the actions the features screen sends to its view model; Back is the only one.
 */
package com.syverix.presentation.newbuilding.features

sealed class NewBuildingFeaturesEvent {

    object Back : NewBuildingFeaturesEvent()
}
