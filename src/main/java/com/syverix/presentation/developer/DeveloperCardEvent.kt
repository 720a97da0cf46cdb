package com.syverix.presentation.developer

import tj.somon.somontj.model.FastFilter

/**
 * Events the developer card sends to DeveloperCardViewModel.
 */
sealed class DeveloperCardEvent {
    object Back : DeveloperCardEvent()
    object CallClick : DeveloperCardEvent()
    object MoreActionClick : DeveloperCardEvent()

    /** The project list reached its end: the next page is loaded. */
    object FetchNewBuildings : DeveloperCardEvent()

    /** A fast-filter sheet returned its choice. */
    data class HandleFastFeatureResult(val fastFilter: FastFilter) : DeveloperCardEvent()
    object WriteUsActionClicked : DeveloperCardEvent()
}
