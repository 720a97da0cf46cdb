// Stand-in for the Mapbox Compose extension's MapboxMap and MapEffect (not served): the composable hosts a
// stand-in MapView (plain surface), ties it to a MapViewportState, applies the style slot, draws the
// annotations its content declares over the map, and places the ornament slots in the map's corners.
package com.mapbox.maps.extension.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.generated.annotationsOf
import com.mapbox.maps.extension.compose.annotation.generated.drawAnnotation
import com.mapbox.maps.extension.compose.ornaments.attribution.MapAttributionScope
import com.mapbox.maps.extension.compose.ornaments.compass.MapCompassScope
import com.mapbox.maps.extension.compose.ornaments.logo.MapLogoScope
import com.mapbox.maps.extension.compose.ornaments.scalebar.MapScaleBarScope
import com.mapbox.maps.extension.compose.style.MapStyle
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.gestures
import kotlinx.coroutines.CoroutineScope

/** The MapView of the enclosing MapboxMap. */
val LocalMapView = staticCompositionLocalOf<MapView> { error("Mapbox composables must be placed inside MapboxMap") }

/** Receiver of MapboxMap's content. */
object MapboxMapScope

/**
 * The ornament slots default to null here, so no compass, scale bar, logo or attribution shows
 * unless one is passed, whereas the library's defaults draw each of them.
 */
@Composable
fun MapboxMap(
    modifier: Modifier = Modifier,
    compass: (@Composable MapCompassScope.() -> Unit)? = null,
    scaleBar: (@Composable MapScaleBarScope.() -> Unit)? = null,
    logo: (@Composable MapLogoScope.() -> Unit)? = null,
    attribution: (@Composable MapAttributionScope.() -> Unit)? = null,
    mapViewportState: MapViewportState = rememberMapViewportState(),
    onMapClickListener: OnMapClickListener? = null,
    onMapLongClickListener: OnMapLongClickListener? = null,
    style: @Composable () -> Unit = { MapStyle(style = Style.STANDARD) },
    content: (@Composable MapboxMapScope.() -> Unit)? = null,
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context) }
    DisposableEffect(mapView, mapViewportState) {
        mapViewportState.attach(mapView)
        onDispose { mapViewportState.detach(mapView) }
    }
    DisposableEffect(mapView, onMapClickListener, onMapLongClickListener) {
        onMapClickListener?.let { mapView.gestures.addOnMapClickListener(it) }
        onMapLongClickListener?.let { mapView.gestures.addOnMapLongClickListener(it) }
        onDispose {
            onMapClickListener?.let { mapView.gestures.removeOnMapClickListener(it) }
            onMapLongClickListener?.let { mapView.gestures.removeOnMapLongClickListener(it) }
        }
    }
    Box(modifier.clipToBounds()) {
        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())
        CompositionLocalProvider(LocalMapView provides mapView) {
            style()
            val annotations = remember(mapView) { annotationsOf(mapView) }
            // Annotations are painted by a Compose Canvas laid over the view, not rendered into
            // the map's style layers as the library does.
            Canvas(Modifier.fillMaxSize()) {
                annotations.forEach { drawAnnotation(it, mapView.mapboxMap) }
            }
            content?.invoke(MapboxMapScope)
        }
        compass?.let { Box(Modifier.align(Alignment.TopEnd)) { MapCompassScope(this).it() } }
        scaleBar?.let { Box(Modifier.align(Alignment.TopStart)) { MapScaleBarScope(this).it() } }
        logo?.let { Box(Modifier.align(Alignment.BottomStart)) { MapLogoScope(this).it() } }
        attribution?.let { Box(Modifier.align(Alignment.BottomEnd)) { MapAttributionScope(this).it() } }
    }
}

/** Runs [block] with the map's MapView, again whenever a key changes. */
@Composable
fun MapEffect(vararg keys: Any?, block: suspend CoroutineScope.(MapView) -> Unit) {
    val mapView = LocalMapView.current
    LaunchedEffect(mapView, *keys) { block(mapView) }
}

@Composable
fun MapEffect(key1: Any?, block: suspend CoroutineScope.(MapView) -> Unit) {
    val mapView = LocalMapView.current
    LaunchedEffect(mapView, key1) { block(mapView) }
}

@Composable
fun MapEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.(MapView) -> Unit) {
    val mapView = LocalMapView.current
    LaunchedEffect(mapView, key1, key2) { block(mapView) }
}
