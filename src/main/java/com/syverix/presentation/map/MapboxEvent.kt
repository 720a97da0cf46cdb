/*
 * UI events for the map view model: style change and zoom request.
 */
package com.syverix.presentation.map

sealed class MapboxEvent {

    data class MapTypeChanged(val type: String) : MapboxEvent()

    data class ZoomedChanged(val needZoom: Boolean) : MapboxEvent()
}
