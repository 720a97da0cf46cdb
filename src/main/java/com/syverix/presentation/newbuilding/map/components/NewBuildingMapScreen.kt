/*
 * Draws the new-buildings map, with one marker for each building that has coordinates, a map style
 * toggle and a one-off camera move. The move either flies to the user's location or fits all
 * buildings into view. NewBuildingMapScreen reads NewBuildingsMapState.UiState and sends every
 * user and camera change back through setEvent, so selection, style and the zoom flag are owned by
 * the state holder. While isNeedZoom is true, the camera helpers run inside the map content and
 * then send ZoomedChanged.
 */
package com.syverix.presentation.newbuilding.map.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.presentation.newbuilding.map.NewBuildingsMapEvent
import com.syverix.presentation.newbuilding.map.NewBuildingsMapState
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.coroutine.awaitCameraForCoordinates
import com.mapbox.maps.dsl.cameraOptions
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.ViewAnnotation
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import tj.somon.somontj.extension.orDefault

@Composable
fun ShowNewBuildings(
    newBuildings: List<NewBuilding>,
    selectedItemId: Long?,
    onNewBuildingClick: (NewBuilding) -> Unit
) {
    // Buildings whose coordinates are null get no marker.
    newBuildings.filter { it.coordinates != null }.forEach { newBuilding ->
        val point = Point.fromLngLat(
            newBuilding.coordinates?.longitude.orDefault(),
            newBuilding.coordinates?.latitude.orDefault()
        )

        val viewAnnotationOptions = viewAnnotationOptions {
            geometry(point)
        }

        ViewAnnotation(
            options = viewAnnotationOptions,
        ) {
            val isViewed = newBuilding.isViewed
            // A null selectedItemId leaves every marker unselected. Otherwise only the marker
            // whose id equals it is drawn as selected, while isViewed is passed on separately as
            // the highlight flag.
            val selected = selectedItemId != null && newBuilding.id == selectedItemId

            NewBuildingMapAnnotation(
                newBuilding = newBuilding,
                onClick = { onNewBuildingClick(it) },
                isSelected = selected,
                isHighlighted = isViewed
            )
        }
    }
}


@Composable
fun NewBuildingMapScreen(
    state: NewBuildingsMapState.UiState,
    title: String? = null,
    language: String? = null,
    setEvent: (NewBuildingsMapEvent) -> Unit,
) {
    // Starts null. When it holds bounds, they are forwarded below as a bounding-box change if no
    // zoom is pending.
    var itemCenterPoint by remember { mutableStateOf<CoordinateBounds?>(null) }
    // Shared with moveToLocation, which reads its camera state to keep the current zoom while
    // flying.
    val mapViewportState = rememberMapViewportState()

    var zoomed by remember { mutableStateOf(true) }
    // Keyed on isNeedZoom, so zoomed is copied again each time that flag changes.
    LaunchedEffect(state.isNeedZoom) {
        zoomed = state.isNeedZoom
    }

    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
        // Bounding-box changes are forwarded with the two extra callback values ignored. The map
        // type toggle sends streets-v12 to standard-satellite, and any other style, satellite
        // included, back to streets-v12.
        AppMaxBoxScreen(
            modifier = Modifier.fillMaxSize(),
            mapStyle = state.mapStyle,
            language = language,
            title = title,
            showNewBuildingText = state.isNewBuildingsLoaded,
            onBoundingBoxChanged = { bounds, _, _ ->
                setEvent(NewBuildingsMapEvent.BoundingBoxChanged(bounds))
            },
            onMapTypeClick = {
                val mapboxMapStyle = if (state.mapStyle == "mapbox://styles/mapbox/streets-v12") {
                    "mapbox://styles/mapbox/standard-satellite"
                } else {
                    "mapbox://styles/mapbox/streets-v12"
                }
                setEvent(NewBuildingsMapEvent.MapTypeChanged(mapboxMapStyle))
            },
            onMyLocationPermissionGranted = {
                setEvent(NewBuildingsMapEvent.MyLocationPermissionGranted)
            },
            content = {
                if (state.isNeedZoom) {
                    // A known location takes priority, so when both a location and buildings are
                    // present, only the flight to the location runs.
                    val location = state.location
                    if (location != null) {
                        moveToLocation(location, mapViewportState)
                        setEvent(NewBuildingsMapEvent.ZoomedChanged)
                    } else {
                        // ZoomedChanged is sent from the callback only after the fitted camera is
                        // computed and its flight has started. With an empty list the effect
                        // returns early and the event is not sent.
                        ZoomToNewBuildings(state.newBuildings) {
                            setEvent(NewBuildingsMapEvent.ZoomedChanged)
                        }
                    }
                }
                ShowNewBuildings(
                    newBuildings = state.newBuildings,
                    selectedItemId = state.selectedItemId,
                    onNewBuildingClick = {
                        setEvent(NewBuildingsMapEvent.OnNewBuildingClick(it))
                    }
                )
            }
        )

        // Checked on each recomposition of the screen. Held bounds are forwarded only while
        // isNeedZoom is false.
        itemCenterPoint?.let {
            if (!state.isNeedZoom) {
                setEvent(NewBuildingsMapEvent.BoundingBoxChanged(it))
            }
        }
    }
}

@Composable
fun moveToLocation(location: Location, mapViewportState: MapViewportState) {
    // Keyed on location, so the flight restarts only when a different location arrives. The centre
    // moves over 1,000 ms, and the zoom comes from the viewport's camera state, which is null if
    // it has none yet.
    MapEffect(key1 = location) { mapView ->
        mapView.mapboxMap.flyTo(
            CameraOptions.Builder()
                .center(Point.fromLngLat(location.longitude, location.latitude))
                .zoom(mapViewportState.cameraState?.zoom)
                .build(),
            mapAnimationOptions {
                duration(1_000)
            }
        )
    }
}

@Composable
fun ZoomToNewBuildings(newBuildings: List<NewBuilding>, onZoomed: () -> Unit) {
    // Keyed on the list, so a new list of buildings fits the camera again.
    MapEffect(newBuildings) { mapView ->
        if (newBuildings.isEmpty()) return@MapEffect

        // As in ShowNewBuildings, entries without coordinates are filtered out and do not enter the
        // ring.
        val polygonHome = newBuildings
            .filter { it.coordinates != null }
            .map {
                Point.fromLngLat(
                    it.coordinates?.longitude.orDefault(),
                    it.coordinates?.latitude.orDefault()
                )
            }
            .let { points ->
                Polygon.fromLngLats(listOf(points))
            }

        // Wrapping the points in a one-ring polygon and flattening it gives back the same point
        // list. The call suspends until the map computes a camera that fits all the points with
        // 250 padding on each side; a view 1080 wide leaves 580 across for the buildings.
        val targetCameraOptions = mapView.mapboxMap.awaitCameraForCoordinates(
            polygonHome.coordinates().flatten(),
            cameraOptions { },
            EdgeInsets(250.0, 250.0, 250.0, 250.0)
        )

        mapView.mapboxMap.flyTo(
            targetCameraOptions,
            mapAnimationOptions {
                duration(300)
            }
        )
        // flyTo only starts the 300 ms animation, so onZoomed runs as the flight begins, not when
        // it ends.
        onZoomed()
    }
}
