package tj.somon.somontj.ui.filter

import com.mapbox.geojson.Point

/** The circle drawn on the location filter map: its center and its radius in screen pixels. */
data class DrawCircle(
    val center: Point = Point.fromLngLat(0.0, 0.0),
    val radius: Double = 0.0,
)
