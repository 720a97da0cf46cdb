// Stand-in for Mapbox Maps' MapView (not served): a plain map surface. It draws the style's ground colour
// and a latitude/longitude grid that follows the camera, and turns touches into camera moves (drag, pinch,
// double tap) and map clicks, as its gestures settings allow. No tiles, no network.
package com.mapbox.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ln
import kotlin.math.pow

open class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val mapboxMap = MapboxMap(this)
    val gesturesPlugin = GesturesPlugin()

    /** Tap handlers tried before map clicks, e.g. clickable annotations; true = tap handled. */
    val tapInterceptors = CopyOnWriteArrayList<(x: Float, y: Float) -> Boolean>()

    private val groundPaint = Paint()
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = resources.displayMetrics.density }

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (tapInterceptors.any { it(e.x, e.y) }) return true
            val point = mapboxMap.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
            gesturesPlugin.clickListeners.any { it.onMapClick(point) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val point = mapboxMap.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
            gesturesPlugin.longClickListeners.any { it.onMapLongClick(point) }
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!gesturesPlugin.doubleTapToZoomInEnabled) return false
            // Double tap zooms in one level at once, with no animation, where the library's double
            // tap eases the camera in.
            mapboxMap.zoomBy(1.0, e.x.toDouble(), e.y.toDouble())
            return true
        }

        // The camera moves only while the finger moves; nothing glides on after the finger lifts,
        // whereas the library decelerates after a scroll when its scroll deceleration setting is
        // on.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (!gesturesPlugin.scrollEnabled || scaler.isInProgress) return false
            mapboxMap.moveBy(dx.toDouble(), dy.toDouble())
            return true
        }
    })

    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            if (!gesturesPlugin.pinchToZoomEnabled) return false
            mapboxMap.zoomBy(ln(d.scaleFactor.toDouble()) / ln(2.0), d.focusX.toDouble(), d.focusY.toDouble())
            return true
        }
    })

    init {
        mapboxMap.loadStyle(Style.STANDARD)
        isClickable = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mapboxMap.onSize(w, h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val style = mapboxMap.style
        val satellite = style?.isSatellite == true
        val dark = style?.isDark == true
        groundPaint.color = when {
            satellite -> Color.rgb(58, 84, 60)
            dark -> Color.rgb(43, 45, 48)
            else -> Color.rgb(238, 234, 226)
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), groundPaint)
        gridPaint.color = if (satellite || dark) Color.argb(70, 255, 255, 255) else Color.WHITE
        drawGrid(canvas)
    }

    /** Meridians and parallels at a round step that leaves about 100 px between lines. */
    private fun drawGrid(canvas: Canvas) {
        // The lines are drawn axis-aligned, so a camera bearing or pitch neither rotates nor tilts
        // them, unlike the library, which renders the map with both.
        if (width == 0 || height == 0) return
        val bounds = mapboxMap.coordinateBoundsForCamera(CameraOptions.Builder().build())
        val pxPerDegree = Projection.TILE_SIZE * 2.0.pow(mapboxMap.cameraState.zoom) * resources.displayMetrics.density / 360
        val step = STEPS.firstOrNull { it * pxPerDegree < 100 * resources.displayMetrics.density } ?: STEPS.last()
        var lng = Math.floor(bounds.west() / step) * step
        val east = if (bounds.east() < bounds.west()) bounds.east() + 360 else bounds.east()
        while (lng <= east) {
            val x = mapboxMap.pixelForCoordinate(Point.fromLngLat(lng, bounds.center().latitude())).x.toFloat()
            canvas.drawLine(x, 0f, x, height.toFloat(), gridPaint)
            lng += step
        }
        var lat = Math.floor(bounds.south() / step) * step
        while (lat <= bounds.north()) {
            val y = mapboxMap.pixelForCoordinate(Point.fromLngLat(bounds.center().longitude(), lat)).y.toFloat()
            canvas.drawLine(0f, y, width.toFloat(), y, gridPaint)
            lat += step
        }
    }

    private companion object {
        val STEPS = doubleArrayOf(0.0005, 0.001, 0.002, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1.0, 2.0, 5.0, 10.0, 30.0).reversedArray()
    }
}
