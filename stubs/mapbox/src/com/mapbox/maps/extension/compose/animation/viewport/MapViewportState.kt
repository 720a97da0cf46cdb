// Stand-in for the Mapbox Compose extension's MapViewportState (not served): the camera of a MapboxMap as
// seen from Compose. Camera changes asked before the map exists are kept and applied when it attaches.
package com.mapbox.maps.extension.compose.animation.viewport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.toCameraOptions

class MapViewportState(initialCamera: CameraOptions? = null) {
    private var mapView: MapView? by mutableStateOf(null)
    private var pending: CameraOptions? = initialCamera

    /** The map's camera; null until the state is attached to a map. */
    val cameraState: CameraState? get() = mapView?.mapboxMap?.cameraState

    fun setCameraOptions(options: CameraOptions) {
        mapView?.mapboxMap?.setCamera(options) ?: run { pending = merge(pending, options) }
    }

    fun setCameraOptions(block: CameraOptions.Builder.() -> Unit) = setCameraOptions(CameraOptions.Builder().apply(block).build())

    /**
     * The completion listener gets true at once, even when the change is only kept as pending,
     * while the library calls it when the animation ends and passes false if the animation is
     * cancelled.
     */
    fun easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, completionListener: ((Boolean) -> Unit)? = null) {
        mapView?.mapboxMap?.easeTo(cameraOptions, animationOptions) ?: run { pending = merge(pending, cameraOptions) }
        completionListener?.invoke(true)
    }

    fun flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, completionListener: ((Boolean) -> Unit)? = null) {
        mapView?.mapboxMap?.flyTo(cameraOptions, animationOptions) ?: run { pending = merge(pending, cameraOptions) }
        completionListener?.invoke(true)
    }

    internal fun attach(view: MapView) {
        mapView = view
        pending?.let { view.mapboxMap.setCamera(it) }
        pending = null
    }

    internal fun detach(view: MapView) {
        if (mapView !== view) return
        pending = view.mapboxMap.cameraState.toCameraOptions()
        mapView = null
    }

    private fun merge(old: CameraOptions?, new: CameraOptions): CameraOptions {
        old ?: return new
        return old.toBuilder().apply {
            new.center?.let { center(it) }
            new.zoom?.let { zoom(it) }
            new.bearing?.let { bearing(it) }
            new.pitch?.let { pitch(it) }
            new.padding?.let { padding(it) }
        }.build()
    }
}

/**
 * This uses remember rather than the library's rememberSaveable, so the camera is not restored
 * after a configuration change.
 */
@Composable
fun rememberMapViewportState(key: String? = null, init: MapViewportState.() -> Unit = {}): MapViewportState =
    remember(key) { MapViewportState().apply(init) }
