// Stand-in for Mapbox Maps' gestures plugin (not served): which touch gestures move the map, and the
// map click listeners.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import java.util.concurrent.CopyOnWriteArrayList

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}

class GesturesPlugin {
    var scrollEnabled = true
    var pinchToZoomEnabled = true
    var rotateEnabled = true
    var pitchEnabled = true
    var quickZoomEnabled = true
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true
    internal val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    internal val longClickListeners = CopyOnWriteArrayList<OnMapLongClickListener>()

    /**
     * Returns a Boolean here (false when the listener is already present), whereas the Mapbox
     * plugin's method returns nothing.
     */
    fun addOnMapClickListener(listener: OnMapClickListener) = clickListeners.addIfAbsent(listener)
    fun removeOnMapClickListener(listener: OnMapClickListener) = clickListeners.remove(listener)
    fun addOnMapLongClickListener(listener: OnMapLongClickListener) = longClickListeners.addIfAbsent(listener)
    fun removeOnMapLongClickListener(listener: OnMapLongClickListener) = longClickListeners.remove(listener)
}

val MapView.gestures: GesturesPlugin get() = gesturesPlugin
