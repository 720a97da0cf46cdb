/*
 * Moves the map camera to show a list of points each time that list changes. It either centers on
 * the first point at zoom 15, or fits all points with 250 padding per side, then flies there in
 * 100 ms and calls onZoomed.
 */
package com.syverix.presentation.map.components

import androidx.compose.runtime.Composable
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.coroutine.awaitCameraForCoordinates
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo

@Composable
fun ZoomToPoints(
    points: List<Point>,
    needToZoom: Boolean = false,
    onZoomed: () -> Unit = {}
) {
    // The effect is keyed on points only, so changing needToZoom alone does not rerun it. An empty
    // list moves nothing and skips onZoomed.
    MapEffect(points) { mapView ->
        if (points.isNotEmpty()) {
            // When needToZoom is set, even three points center on points[0] at zoom 15.
            val camera = if (needToZoom || points.size == 1) {
                CameraOptions.Builder()
                    .center(points.first())
                    .zoom(15.0)
                    .build()
            } else {
                val polygon = Polygon.fromLngLats(listOf(points))
                mapView.mapboxMap.awaitCameraForCoordinates(
                    polygon.coordinates().flatten(),
                    CameraOptions.Builder().build(),
                    EdgeInsets(250.0, 250.0, 250.0, 250.0)
                )
            }
            mapView.mapboxMap.flyTo(
                camera,
                MapAnimationOptions.Builder()
                    .duration(100)
                    .build()
            )
            onZoomed()
        }
    }
}
