/*
 * Immutable state for the location-filter map: user location, mode, map style, camera target,
 * default area, the ad filter and freehand drawing data.
 */
package tj.somon.somontj.ui.filter

import androidx.compose.ui.graphics.Path
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import javax.inject.Inject
import tj.somon.somontj.retrofit.response.LocationArea
import tj.somon.somontj.ui.filter.viewmodel.LocationMode

data class FilterLocationState(
    val location: Location? = null,
    val locationMode: LocationMode? = null,
    val mapStyle: String = "mapbox://styles/mapbox/streets-v12",
    val cameraOptions: CameraOptions? = null,
    val cameraPoints: List<Point>? = null,
    val defaultPosition: LocationArea? = null,
    val filter: AdFilter,
    val drawEnabled: Boolean = false,
    val drawPath: Path? = null,
    val drawPathToMap: List<android.graphics.Point>? = null
) {
    /**
     * Gives the same defaults as the primary constructor and builds filter from a fresh
     * AdFilter.Builder, so it can be injected without arguments.
     */
    @Inject
    constructor() : this(
        null,
        null,
        "mapbox://styles/mapbox/streets-v12",
        null,
        filter = AdFilter.Builder().build()
    )

    /**
     * True when either cameraOptions or cameraPoints is set. It is false only when both are null.
     */
    val isInMove: Boolean
        get() = cameraOptions != null || cameraPoints != null
}
