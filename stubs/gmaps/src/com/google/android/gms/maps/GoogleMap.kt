// Stand-in for the Google Maps SDK's map (play-services-maps: its renderer needs Google Play services, which these
// machines lack). A GoogleMap keeps its camera (Web Mercator, 256 dp tiles at zoom 0), markers and circles, draws
// them on a plain surface, moves with a drag and hands a tap on a marker to its listener; camera changes report
// "move" at once and "idle" once the looper is free, as the SDK does after a frame.
package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class GoogleMap internal constructor(internal val view: View) {
    internal var target = LatLng(0.0, 0.0)
    internal var zoom = 2f
    private var maxZoom = 21f
    internal val markers = mutableListOf<Marker>()
    internal val circles = mutableListOf<Circle>()
    private var cameraMoveListener: OnCameraMoveListener? = null
    private var cameraIdleListener: OnCameraIdleListener? = null
    internal var markerClickListener: OnMarkerClickListener? = null
    private var myLocationButtonClickListener: OnMyLocationButtonClickListener? = null
    private var idlePosted = false

    val uiSettings = UiSettings()
    var mapType = MAP_TYPE_NORMAL
    /**
     * Only stored: this stub draws no location dot and checks no permission. The SDK throws a
     * SecurityException when location permission is missing.
     */
    var isMyLocationEnabled = false
    var isBuildingsEnabled = false
    private var mapStyle: MapStyleOptions? = null

    val projection: Projection get() = Projection(this)

    /**
     * Always returns true and only stores the style, which drawing never reads. The SDK instead
     * returns false when the style cannot be parsed, and restyles the map when it can.
     */
    fun setMapStyle(style: MapStyleOptions?): Boolean {
        mapStyle = style
        return true
    }

    fun setMaxZoomPreference(zoom: Float) {
        maxZoom = zoom
    }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { cameraMoveListener = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdleListener = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }
    fun setOnMyLocationButtonClickListener(listener: OnMyLocationButtonClickListener?) { myLocationButtonClickListener = listener }

    fun moveCamera(update: CameraUpdate) {
        update.apply(this)
        zoom = zoom.coerceIn(MIN_ZOOM, maxZoom)
        cameraMoved()
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    /**
     * The camera jumps at once and durationMs is ignored. onFinish is posted and onCancel is never
     * called, whereas the SDK animates over the duration and calls onCancel when the animation is
     * interrupted.
     */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        moveCamera(update)
        callback?.let { Handler(Looper.getMainLooper()).post { it.onFinish() } }
    }

    fun addMarker(options: MarkerOptions): Marker? = Marker(options) { view.invalidate() }.also { markers += it; view.invalidate() }

    fun addCircle(options: CircleOptions): Circle = Circle(options).also { circles += it; view.invalidate() }

    fun clear() {
        markers.clear()
        circles.clear()
        view.invalidate()
    }

    internal fun cameraMoved() {
        view.invalidate()
        cameraMoveListener?.onCameraMove()
        if (idlePosted) return
        idlePosted = true
        Handler(Looper.getMainLooper()).post {
            idlePosted = false
            cameraIdleListener?.onCameraIdle()
        }
    }

    /** The size of the whole world in pixels at a zoom. */
    internal fun worldSize(z: Float = zoom) = 256.0 * view.resources.displayMetrics.density * 2.0.pow(z.toDouble())

    internal fun world(point: LatLng, z: Float = zoom): PointF {
        val size = worldSize(z)
        val lat = Math.toRadians(point.latitude.coerceIn(-85.0, 85.0))
        return PointF(((point.longitude + 180) / 360 * size).toFloat(), ((1 - ln(tan(lat) + 1 / cos(lat)) / PI) / 2 * size).toFloat())
    }

    internal fun fromWorld(x: Double, y: Double, z: Float = zoom): LatLng {
        val size = worldSize(z)
        return LatLng(Math.toDegrees(atan(sinh(PI * (1 - 2 * y / size)))), x / size * 360 - 180)
    }

    fun interface OnCameraMoveListener { fun onCameraMove() }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnMyLocationButtonClickListener { fun onMyLocationButtonClick(): Boolean }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_HYBRID = 4
        internal const val MIN_ZOOM = 2f
    }
}

/** Screen positions of the map's points at its current camera. */
class Projection internal constructor(private val map: GoogleMap) {
    private val center get() = map.world(map.target)

    fun toScreenLocation(point: LatLng): android.graphics.Point {
        val p = map.world(point)
        return android.graphics.Point((p.x - center.x + map.view.width / 2f).toInt(), (p.y - center.y + map.view.height / 2f).toInt())
    }

    fun fromScreenLocation(point: android.graphics.Point): LatLng =
        map.fromWorld(center.x + point.x - map.view.width / 2.0, center.y + point.y - map.view.height / 2.0)

    val visibleRegion: VisibleRegion
        get() = VisibleRegion(LatLngBounds(
            fromScreenLocation(android.graphics.Point(0, map.view.height)),
            fromScreenLocation(android.graphics.Point(map.view.width, 0))
        ))
}

/**
 * These flags are only stored. The surface draws no zoom controls, compass or my-location button,
 * and handles no pinch or rotate gesture, unlike the SDK.
 */
class UiSettings internal constructor() {
    var isZoomControlsEnabled = true
    var isRotateGesturesEnabled = true
    var isCompassEnabled = true
    var isMyLocationButtonEnabled = true
}

/** The plain surface a SupportMapFragment shows: land colour, circles, then markers by z-index. */
@SuppressLint("ViewConstructor")
internal class MapSurface(context: Context) : View(context) {
    val map = GoogleMap(this)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var last: PointF? = null
    private var dragged = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = map.cameraMoved()

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.rgb(236, 233, 225))
        val projection = map.projection
        for (circle in map.circles) {
            val o = circle.options
            val c = projection.toScreenLocation(o.center ?: continue)
            val radius = (o.radius * map.worldSize() / (40075016.686 * cos(Math.toRadians(o.center!!.latitude)))).toFloat()
            paint.style = Paint.Style.FILL; paint.color = o.fillColor
            canvas.drawCircle(c.x.toFloat(), c.y.toFloat(), radius, paint)
            paint.style = Paint.Style.STROKE; paint.color = o.strokeColor; paint.strokeWidth = o.strokeWidth
            canvas.drawCircle(c.x.toFloat(), c.y.toFloat(), radius, paint)
        }
        paint.style = Paint.Style.FILL
        for (marker in map.markers.filter { it.visible }.sortedBy { it.zIndex }) {
            val r = bounds(marker)
            val bitmap = marker.icon?.bitmap
            if (bitmap != null) canvas.drawBitmap(bitmap, r.left, r.top, null)
            else { paint.color = Color.RED; canvas.drawOval(r, paint) }
        }
    }

    /** Where a marker's picture lies on the screen (its anchor on its position). */
    private fun bounds(marker: Marker): android.graphics.RectF {
        val p = map.projection.toScreenLocation(marker.position)
        val bitmap = marker.icon?.bitmap
        val w = bitmap?.width?.toFloat() ?: (24 * resources.displayMetrics.density)
        val h = bitmap?.height?.toFloat() ?: w
        val left = p.x - w * marker.anchorU
        val top = p.y - h * marker.anchorV
        return android.graphics.RectF(left, top, left + w, top + h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { last = PointF(event.x, event.y); dragged = false }
            MotionEvent.ACTION_MOVE -> last?.let { from ->
                val dx = event.x - from.x
                val dy = event.y - from.y
                if (!dragged && abs(dx) + abs(dy) < 8 * resources.displayMetrics.density) return true
                dragged = true
                val c = map.world(map.target)
                map.target = map.fromWorld(c.x - dx.toDouble(), c.y - dy.toDouble())
                last = PointF(event.x, event.y)
                map.cameraMoved()
            }
            MotionEvent.ACTION_UP -> if (!dragged) {
                val hit = map.markers.filter { it.visible && bounds(it).contains(event.x, event.y) }.maxByOrNull { it.zIndex }
                // As in the SDK, a listener returning true stops the default. The default here
                // only centres the camera on the marker and opens no info window, unlike the SDK.
                if (hit != null && map.markerClickListener?.onMarkerClick(hit) != true) {
                    map.moveCamera(CameraUpdateFactory.newLatLng(hit.position))
                }
            }
        }
        return true
    }
}
