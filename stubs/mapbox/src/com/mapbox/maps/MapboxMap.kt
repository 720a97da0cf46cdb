// Stand-in for Mapbox Maps' MapboxMap (not served): the map's camera (kept as Compose snapshot state so
// composables follow it), its style, Web Mercator conversions between coordinates and screen pixels,
// camera fitting, and camera/idle/loaded subscriptions. No tiles, no network.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow

class MapboxMap internal constructor(private val view: MapView) {

    private var camera by mutableStateOf(CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 1.0, 0.0, 0.0))
    internal var width by mutableIntStateOf(0)
        private set
    internal var height by mutableIntStateOf(0)
        private set
    var style: Style? by mutableStateOf(null)
        private set
    private var loaded = false
    private val handler = Handler(Looper.getMainLooper())
    private val cameraCallbacks = CopyOnWriteArrayList<CameraChangedCallback>()
    private val idleCallbacks = CopyOnWriteArrayList<MapIdleCallback>()
    private val loadedCallbacks = CopyOnWriteArrayList<MapLoadedCallback>()
    private val styleCallbacks = CopyOnWriteArrayList<Style.OnStyleLoaded>()
    private val idleTask = Runnable { idleCallbacks.forEach { it.run(MapIdle(Date())) } }

    val cameraState: CameraState get() = camera

    private val density get() = view.resources.displayMetrics.density.toDouble()

    fun setCamera(options: CameraOptions) {
        val next = CameraState(
            options.center ?: camera.center,
            options.padding ?: camera.padding,
            (options.zoom ?: camera.zoom).coerceIn(MIN_ZOOM, MAX_ZOOM),
            options.bearing ?: camera.bearing,
            (options.pitch ?: camera.pitch).coerceIn(0.0, 85.0)
        )
        if (next == camera) return
        camera = next
        view.invalidate()
        val changed = CameraChanged(next, Date())
        cameraCallbacks.forEach { it.run(changed) }
        handler.removeCallbacks(idleTask)
        handler.post(idleTask)
    }

    fun loadStyle(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val loadedStyle = style?.takeIf { it.styleURI == styleUri } ?: Style(styleUri).also { style = it }
        view.invalidate()
        onStyleLoaded?.onStyleLoaded(loadedStyle)
        styleCallbacks.forEach { it.onStyleLoaded(loadedStyle) }
        checkLoaded()
    }

    /** Calls back with the style now if it's loaded, else once it is. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        style?.let { onStyleLoaded.onStyleLoaded(it) } ?: styleCallbacks.add(onStyleLoaded)
    }

    fun subscribeCameraChanged(callback: CameraChangedCallback): Cancelable = subscribe(cameraCallbacks, callback)

    fun subscribeMapIdle(callback: MapIdleCallback): Cancelable = subscribe(idleCallbacks, callback)

    /** Map loaded = a style is set and the map has a size; a late subscriber is told at once. */
    fun subscribeMapLoaded(callback: MapLoadedCallback): Cancelable {
        if (loaded) handler.post { callback.run(MapLoaded(Date())) }
        return subscribe(loadedCallbacks, callback)
    }

    private fun <T> subscribe(list: MutableList<T>, callback: T): Cancelable {
        list.add(callback)
        return Cancelable { list.remove(callback) }
    }

    internal fun onSize(w: Int, h: Int) {
        width = w
        height = h
        checkLoaded()
    }

    private fun checkLoaded() {
        if (loaded || style == null || width == 0 || height == 0) return
        loaded = true
        handler.post { loadedCallbacks.forEach { it.run(MapLoaded(Date())) } }
    }

    private fun worldSize(zoom: Double) = Projection.TILE_SIZE * 2.0.pow(zoom) * density

    /** Screen point the camera centre sits at (the middle of the area left by the padding). */
    private fun focus(c: CameraState) = doubleArrayOf(
        (c.padding.left + width - c.padding.right) / 2, (c.padding.top + height - c.padding.bottom) / 2
    )

    internal fun pixelFor(point: Point, c: CameraState): ScreenCoordinate {
        val w = worldSize(c.zoom)
        val p = Projection.project(point)
        val o = Projection.project(c.center)
        var dx = (p[0] - o[0]) * w
        if (abs(dx) > w / 2) dx -= Math.signum(dx) * w
        val f = focus(c)
        return ScreenCoordinate(f[0] + dx, f[1] + (p[1] - o[1]) * w)
    }

    internal fun coordinateFor(pixel: ScreenCoordinate, c: CameraState): Point {
        val w = worldSize(c.zoom)
        val o = Projection.project(c.center)
        val f = focus(c)
        return Projection.unproject(o[0] + (pixel.x - f[0]) / w, (o[1] + (pixel.y - f[1]) / w).coerceIn(0.0, 1.0))
    }

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate = pixelFor(coordinate, camera)

    fun coordinateForPixel(pixel: ScreenCoordinate): Point = coordinateFor(pixel, camera)

    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val c = merged(camera)
        val sw = coordinateFor(ScreenCoordinate(0.0, height.toDouble()), c)
        val ne = coordinateFor(ScreenCoordinate(width.toDouble(), 0.0), c)
        if (width < worldSize(c.zoom) && sw.longitude() <= ne.longitude()) return CoordinateBounds(sw, ne)
        // as a map does, longitudes stay within ±180: a view across the antimeridian is bounded by the whole world's width
        return CoordinateBounds(Point.fromLngLat(-180.0, sw.latitude()), Point.fromLngLat(180.0, ne.latitude()))
    }

    private fun merged(options: CameraOptions) = CameraState(
        options.center ?: camera.center, options.padding ?: camera.padding, options.zoom ?: camera.zoom,
        options.bearing ?: camera.bearing, options.pitch ?: camera.pitch
    )

    /** The camera that shows all [coordinates] inside the view less [coordinatesPadding], zoomed in at most to [maxZoom]. */
    fun cameraForCoordinates(
        coordinates: List<Point>,
        camera: CameraOptions,
        coordinatesPadding: EdgeInsets?,
        maxZoom: Double?,
        offset: ScreenCoordinate?
    ): CameraOptions {
        if (coordinates.isEmpty()) return camera
        val projected = coordinates.map { Projection.project(it) }
        val minX = projected.minOf { it[0] }
        val maxX = projected.maxOf { it[0] }
        val minY = projected.minOf { it[1] }
        val maxY = projected.maxOf { it[1] }
        val pad = coordinatesPadding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val viewW = (if (width > 0) width.toDouble() else Projection.TILE_SIZE * density)
        val viewH = (if (height > 0) height.toDouble() else Projection.TILE_SIZE * density)
        val availW = (viewW - pad.left - pad.right).coerceAtLeast(1.0)
        val availH = (viewH - pad.top - pad.bottom).coerceAtLeast(1.0)
        val top = maxZoom ?: MAX_ZOOM
        val base = Projection.TILE_SIZE * density
        val zoomX = if (maxX > minX) log2(availW / ((maxX - minX) * base)) else top
        val zoomY = if (maxY > minY) log2(availH / ((maxY - minY) * base)) else top
        val zoom = minOf(zoomX, zoomY, top).coerceIn(MIN_ZOOM, MAX_ZOOM)
        val w = base * 2.0.pow(zoom)
        // the padding's imbalance moves the bounds' centre away from the view centre
        val cx = (minX + maxX) / 2 - ((pad.left - pad.right) / 2 + (offset?.x ?: 0.0)) / w
        val cy = (minY + maxY) / 2 - ((pad.top - pad.bottom) / 2 + (offset?.y ?: 0.0)) / w
        return camera.toBuilder().center(Projection.unproject(cx, cy.coerceIn(0.0, 1.0))).zoom(zoom).padding(null).build()
    }

    /** Moves the camera by a screen drag of (dx, dy) pixels. */
    internal fun moveBy(dx: Double, dy: Double) {
        val f = focus(camera)
        setCamera(CameraOptions.Builder().center(coordinateFor(ScreenCoordinate(f[0] + dx, f[1] + dy), camera)).build())
    }

    /** Zooms by [delta] levels keeping the coordinate under (x, y) in place. */
    internal fun zoomBy(delta: Double, x: Double, y: Double) {
        val anchor = coordinateFor(ScreenCoordinate(x, y), camera)
        setCamera(CameraOptions.Builder().zoom(camera.zoom + delta).build())
        val moved = pixelFor(anchor, camera)
        moveBy(moved.x - x, moved.y - y)
    }

    private fun log2(v: Double) = ln(v) / ln(2.0)

    companion object {
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0
    }
}
