/*
 * Models the geo-point screen as one sealed state hierarchy that splits one-off effects from the
 * lasting UiState, all sharing BaseState's loader flag.
 */
package tj.somon.somontj.ui.geopoint

import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class GeoPointState(loader: Boolean = true) : BaseState(loader) {
    /**
     * Each effect is also a GeoPointState built with the default loader of true, whereas UiState
     * passes false.
     */
    sealed interface Effect {
        data object Finish : GeoPointState()

        data class SaveCoordinates(
            val coordinates: LatLng,
            val selector: String,
        ) : GeoPointState()
    }

    data class UiState(
        val locationName: String = "",
        val markerLocation: Point? = null,
        val userLocation: Point? = null,
        val isEnabledSelection: Boolean = false,
        val needZoom: Boolean = false,
    ) : GeoPointState(false)
}
