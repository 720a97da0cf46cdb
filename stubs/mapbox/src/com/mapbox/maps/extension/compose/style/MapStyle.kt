// Stand-in for the Mapbox Compose extension's MapStyle (not served): loads a style into the enclosing map.
package com.mapbox.maps.extension.compose.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.mapbox.maps.extension.compose.LocalMapView

@Composable
fun MapStyle(style: String) {
    val mapView = LocalMapView.current
    DisposableEffect(mapView, style) {
        mapView.mapboxMap.loadStyle(style)
        onDispose { }
    }
}
