/*
 * Shows a Mapbox map in a Box and draws on top of it, in this order, the map controls, up to three
 * text labels and the caller's overlay, so later ones sit above earlier ones. One viewport state
 * is made here and shared: the map follows it, MapControls moves it and the zoom label reads it.
 * The callbacks go into updated-state holders because the map's event subscriptions are made once
 * and must still reach the lambdas from the latest recomposition.
 */
package com.syverix.presentation.newbuilding.map.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.MapboxMapScope
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.style.MapStyle
import com.mapbox.maps.toCameraOptions
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.surfaceSecondary
import com.syverix.theme.textPrimary
import com.syverix.uneguimn.R

/**
 * The app's Mapbox map: the map with its style (labels in [language] when given), the map
 * controls (style switch, zoom, my location) and optional texts and overlays. Mapbox's own
 * ornaments are hidden. The top label shows [currentQuery], or with showNewBuildingText [title]
 * or else "New buildings".
 *
 * The style switch calls whichever of onMapTypeClick, onMapTypeClicked and onSwitchClick the
 * caller gives. After the camera stops, onBoundingBoxChanged and onMapIdle get the visible bounds
 * and whether the centre and the zoom changed since the last stop. A granted "my location" tap
 * calls onMyLocationPermissionGranted, onMyLocationClicked and onZoomChanged(true).
 * Map content (markers, camera effects) goes in content or mapContent; overlayContent is laid out
 * over the map with [constraints].
 */
@Composable
fun AppMaxBoxScreen(
    modifier: Modifier = Modifier,
    mapContentModifier: Modifier = Modifier.fillMaxSize(),
    searchWindowModifier: Modifier = Modifier,
    mapStyle: String,
    language: String? = null,
    title: String? = null,
    topRightContent: String? = null,
    currentQuery: String? = null,
    levelVisible: Boolean = false,
    showNewBuildingText: Boolean = false,
    isEnabledSelection: Boolean = true,
    cameraOptions: CameraOptions.Builder? = null,
    buttonsVisibility: MapboxButtonsVisibility = MapboxButtonsVisibility(),
    constraints: ConstraintSet? = null,
    onMapTypeClick: () -> Unit = {},
    onMapTypeClicked: () -> Unit = {},
    onSwitchClick: () -> Unit = {},
    onZoomChanged: (Boolean) -> Unit = {},
    onBoundingBoxChanged: (bounds: CoordinateBounds, isCameraChanged: Boolean, isZoomChanged: Boolean) -> Unit = { _, _, _ -> },
    onMapIdle: (bounds: CoordinateBounds, isCameraChanged: Boolean, isZoomChanged: Boolean) -> Unit = { _, _, _ -> },
    onCameraChanged: (CameraChanged) -> Unit = {},
    onMapMoving: (CameraChanged) -> Unit = {},
    onMapLoaded: () -> Unit = {},
    onMyLocationPermissionGranted: () -> Unit = {},
    onMyLocationClicked: () -> Unit = {},
    mapContent: @Composable MapboxMapScope.() -> Unit = {},
    overlayContent: @Composable () -> Unit = {},
    content: @Composable MapboxMapScope.() -> Unit = {},
) {
    // The initializer runs only when the viewport state is first created, so cameraOptions sets
    // the starting camera; different options passed on a later recomposition do not move the map.
    val mapViewportState = rememberMapViewportState {
        cameraOptions?.let { setCameraOptions(it.build()) }
    }
    // The subscriptions below are made once and read these holders each time they fire, so they
    // call the latest callbacks; reading the parameters directly there would keep calling the
    // first ones.
    val idle by rememberUpdatedState(onMapIdle)
    val boundsChanged by rememberUpdatedState(onBoundingBoxChanged)
    val cameraChanged by rememberUpdatedState(onCameraChanged)
    val moving by rememberUpdatedState(onMapMoving)
    val loaded by rememberUpdatedState(onMapLoaded)

    Box(modifier = modifier) {
        MapboxMap(
            modifier = mapContentModifier,
            compass = {},
            scaleBar = {},
            logo = {},
            attribution = {},
            mapViewportState = mapViewportState,
            style = { MapStyle(style = mapStyle) },
        ) {
            // Keyed on mapStyle and language, so it runs again when either changes and applies the
            // language to the style current then; getStyle hands over the style once it is
            // available. A null language applies nothing.
            MapEffect(mapStyle, language) { mapView ->
                language?.let { lang -> mapView.mapboxMap.getStyle { it.applyLanguage(lang) } }
            }
            MapEffect(Unit) { mapView ->
                val map = mapView.mapboxMap
                // The camera at the previous idle, kept only inside this effect. It is null before
                // the first idle, so the first idle reports both flags true: null?.center is null,
                // which differs from the real centre.
                var last: CameraOptions? = null
                map.subscribeMapLoaded { loaded() }
                map.subscribeCameraChanged {
                    cameraChanged(it)
                    moving(it)
                }
                map.subscribeMapIdle {
                    val camera = map.cameraState.toCameraOptions()
                    val bounds = map.coordinateBoundsForCamera(camera)
                    // Both flags compare with the previous idle, not with where a gesture began,
                    // and zoom is compared exactly. A pan that keeps the zoom gives (true, false);
                    // an idle with no move gives (false, false).
                    val isCameraChanged = last?.center != camera.center
                    val isZoomChanged = last?.zoom != camera.zoom
                    last = camera
                    boundsChanged(bounds, isCameraChanged, isZoomChanged)
                    idle(bounds, isCameraChanged, isZoomChanged)
                }
            }
            mapContent()
            content()
        }

        if (buttonsVisibility.controlsIsVisible && isEnabledSelection) {
            MapControls(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = Dimens.size4x),
                mapViewportState = mapViewportState,
                onMapTypeClickAction = {
                    onMapTypeClick()
                    onMapTypeClicked()
                    onSwitchClick()
                },
                onMyLocationClickAction = { granted ->
                    if (granted) {
                        onMyLocationPermissionGranted()
                        onMyLocationClicked()
                        onZoomChanged(true)
                    }
                },
                visibility = buttonsVisibility,
            )
        }

        // stringResource is read whenever currentQuery is null, even when takeIf then drops it.
        // Trace: currentQuery null, title null, showNewBuildingText true gives the new-buildings
        // string; with the flag false it gives null and no label.
        val topText = currentQuery ?: (title ?: stringResource(R.string.new_buildings_category)).takeIf { showNewBuildingText }
        topText?.let { MapLabel(it, searchWindowModifier.align(Alignment.TopCenter)) }
        topRightContent?.let { MapLabel(it, Modifier.align(Alignment.TopEnd)) }
        if (levelVisible) {
            // Null until the viewport has a camera state, and then no label shows. The format uses
            // the default locale, so a zoom of 12.34 shows as 12.3, or 12,3 where the decimal
            // separator is a comma.
            val zoom = mapViewportState.cameraState?.zoom
            zoom?.let { MapLabel("%.1f".format(it), Modifier.align(Alignment.BottomStart)) }
        }

        // With a ConstraintSet the overlay fills the map area so its children can be placed by the
        // set's ids; without one it goes straight into the Box, top-start unless it aligns itself.
        if (constraints != null) {
            ConstraintLayout(constraintSet = constraints, modifier = Modifier.fillMaxSize()) { overlayContent() }
        } else {
            overlayContent()
        }
    }
}

/**
 * The outer padding keeps the chip off the edges and sits outside the clip and background; the
 * inner padding is the space between the chip's edge and the text.
 */
@Composable
private fun MapLabel(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier
            .padding(Dimens.size4x)
            .clip(RoundedCornerShape(Dimens.size2x))
            .background(MaterialTheme.colorScheme.surfaceSecondary)
            .padding(horizontal = Dimens.size3x, vertical = Dimens.size2x),
        color = MaterialTheme.colorScheme.textPrimary,
        style = AppTheme.typography.body2,
    )
}
