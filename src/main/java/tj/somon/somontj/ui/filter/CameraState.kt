package tj.somon.somontj.ui.filter

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

/** Where the location filter map should fly: to the given camera, or so that all points fit. */
data class CameraState(val options: CameraOptions? = null, val points: List<Point>? = null)
