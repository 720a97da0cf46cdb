/*
 * Visibility flags for the map's control, style, zoom and location buttons, all shown by default.
 */
package com.syverix.presentation.newbuilding.map.components

data class MapboxButtonsVisibility(
    val controlsIsVisible: Boolean = true,
    val stylesIsVisible: Boolean = true,
    val zoomIsVisible: Boolean = true,
    val locationIsVisible: Boolean = true
)
