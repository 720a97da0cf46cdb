// Stand-in for Mapbox Maps' camera and geometry types (not served): camera options and state, screen
// coordinates, edge insets, coordinate bounds, map events, and Web Mercator projection helpers.
package com.mapbox.maps

import com.mapbox.geojson.Point
import java.util.Date
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

@Retention(AnnotationRetention.BINARY)
annotation class MapboxExperimental

data class ScreenCoordinate(val x: Double, val y: Double)

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

class CameraOptions private constructor(
    val center: Point?,
    val padding: EdgeInsets?,
    val anchor: ScreenCoordinate?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    fun toBuilder() = Builder().center(center).padding(padding).anchor(anchor).zoom(zoom).bearing(bearing).pitch(pitch)

    override fun toString() = "CameraOptions(center=$center, zoom=$zoom, bearing=$bearing, pitch=$pitch, padding=$padding)"

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var anchor: ScreenCoordinate? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun anchor(anchor: ScreenCoordinate?) = apply { this.anchor = anchor }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, padding, anchor, zoom, bearing, pitch)
    }
}

data class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double, val bearing: Double, val pitch: Double)

fun CameraState.toCameraOptions(): CameraOptions =
    CameraOptions.Builder().center(center).padding(padding).zoom(zoom).bearing(bearing).pitch(pitch).build()

class CoordinateBounds @JvmOverloads constructor(val southwest: Point, val northeast: Point, val infiniteBounds: Boolean = false) {
    fun center(): Point = Point.fromLngLat((west() + east()) / 2, (south() + north()) / 2)
    fun west() = southwest.longitude()
    fun east() = northeast.longitude()
    fun south() = southwest.latitude()
    fun north() = northeast.latitude()
    fun contains(point: Point) = point.latitude() in south()..north() && point.longitude() in west()..east()

    override fun equals(other: Any?) = other is CoordinateBounds && other.southwest == southwest && other.northeast == northeast
    override fun hashCode() = southwest.hashCode() * 31 + northeast.hashCode()
    override fun toString() = "CoordinateBounds(southwest=$southwest, northeast=$northeast)"
}

class CameraChanged(val cameraState: CameraState, val timestamp: Date)

class MapIdle(val timestamp: Date)

class MapLoaded(val timestamp: Date)

fun interface CameraChangedCallback {
    fun run(cameraChanged: CameraChanged)
}

fun interface MapIdleCallback {
    fun run(mapIdle: MapIdle)
}

fun interface MapLoadedCallback {
    fun run(mapLoaded: MapLoaded)
}

/** Web Mercator maths; a world is 512 logical pixels wide at zoom 0. */
object Projection {
    const val TILE_SIZE = 512.0
    private const val EARTH_CIRCUMFERENCE = 2 * PI * 6378137.0
    private const val MAX_LATITUDE = 85.051128779806

    @JvmStatic
    fun getMetersPerPixelAtLatitude(latitude: Double, zoom: Double): Double =
        cos(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180) * EARTH_CIRCUMFERENCE / (TILE_SIZE * 2.0.pow(zoom))

    /** Point to world fractions: x 0..1 west to east, y 0..1 north to south. */
    fun project(point: Point): DoubleArray {
        // Mapbox's Projection.project takes a zoom scale and returns a MercatorCoordinate. This
        // stub takes only the point and returns plain 0..1 fractions in a DoubleArray, and
        // unproject likewise takes the two fractions.
        val lat = point.latitude().coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180
        return doubleArrayOf((point.longitude() + 180) / 360, (1 - ln(tan(lat) + 1 / cos(lat)) / PI) / 2)
    }

    fun unproject(x: Double, y: Double): Point {
        val lat = atan(sinh(PI * (1 - 2 * y))) * 180 / PI
        var lng = x * 360 - 180
        lng = ((lng + 180) % 360 + 360) % 360 - 180
        return Point.fromLngLat(lng, lat.coerceIn(-MAX_LATITUDE, MAX_LATITUDE))
    }
}
