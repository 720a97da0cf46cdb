// Stand-in for Mapbox Maps' coroutine extensions (not served): fit a camera to coordinates once the map
// has its size.
package com.mapbox.maps.coroutine

import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapLoadedCallback
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun MapboxMap.awaitCameraForCoordinates(
    coordinates: List<Point>,
    camera: CameraOptions,
    coordinatesPadding: EdgeInsets?,
    maxZoom: Double? = null,
    offset: ScreenCoordinate? = null
): CameraOptions {
    // the fit depends on the map's size, known once the map has loaded
    lateinit var subscription: Cancelable
    suspendCancellableCoroutine { cont ->
        subscription = subscribeMapLoaded(MapLoadedCallback { if (cont.isActive) cont.resume(Unit) })
        cont.invokeOnCancellation { subscription.cancel() }
    }
    subscription.cancel()
    return cameraForCoordinates(coordinates, camera, coordinatesPadding, maxZoom, offset)
}
