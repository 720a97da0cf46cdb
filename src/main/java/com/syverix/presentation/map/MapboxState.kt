/*
 * Models the map screen's state as a sealed hierarchy; its one case, UiState, gives every field a
 * default.
 */
package com.syverix.presentation.map

import com.google.android.gms.maps.model.LatLng
import com.mapbox.common.location.Location
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class MapboxState(isReady: Boolean) : BaseState(isReady) {

    /**
     * Every UiState passes false to BaseState, whatever its fields hold.
     */
    data class UiState(
        val latLng: LatLng? = null,
        val radius: Float? = null,
        val title: String = "",
        private val placeTitle: String? = null,
        val mapStyle: String = "mapbox://styles/mapbox/streets-v12",
        val location: Location? = null,
        val needZoom: Boolean = false,
    ) : MapboxState(false)
}
