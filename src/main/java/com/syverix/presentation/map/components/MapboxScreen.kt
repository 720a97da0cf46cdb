/*
 * Renders a map screen from a UiState. A full-size map host gets a style toggle, zoom reporting,
 * and content that shows the location either as a pin or as a radius area. ShowMarker builds the
 * list of points handed to ZoomToPoints and draws a pin through DrawBuildingMarker only when no
 * radius is set. When a radius is set, ApproximateText overlays a label instead. User actions and
 * camera moves go back to the owner through setEvent as MapTypeChanged or ZoomedChanged events.
 */
package com.syverix.presentation.map.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import com.syverix.presentation.map.MapboxEvent
import com.syverix.presentation.map.MapboxState
import com.syverix.presentation.newbuilding.map.util.MapRadiusUtil
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.textBlackApplied
import com.syverix.theme.textWhiteApplied
import com.syverix.uneguimn.R
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.annotation.rememberIconImage
import com.mapbox.maps.extension.compose.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import tj.somon.somontj.extension.toPoint

@Composable
fun DrawBuildingMarker(point: Point) {
    // The drawable id is the remember key, so the icon image is rebuilt only when the resource
    // changes, not on every recomposition.
    val image = rememberIconImage(R.drawable.ic_map_pin, painter = painterResource(R.drawable.ic_map_pin))

    PointAnnotation(
        point = point
    ) {
        iconImage = image
    }
}

@Composable
fun MapboxScreen(
    state: MapboxState.UiState,
   topRightContent: String? = null,
    lang: String? = null,
    setEvent: (MapboxEvent) -> Unit
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        com.syverix.presentation.newbuilding.map.components.AppMaxBoxScreen(
            modifier = Modifier
                .fillMaxSize(),
            mapStyle = state.mapStyle,
            language = lang,
          topRightContent = topRightContent,
          onMapTypeClick = remember(state, setEvent) {
            // Any style other than the streets URL switches to streets, and streets switches to
            // satellite. Keying the remember on state makes the lambda read the current style
            // rather than the one from the first composition.
            return@remember {
              setEvent(
                MapboxEvent.MapTypeChanged(
                  if (state.mapStyle == "mapbox://styles/mapbox/streets-v12") "mapbox://styles/mapbox/standard-satellite" else "mapbox://styles/mapbox/streets-v12",
                ),
              )
            }
          },
            onZoomChanged = remember(setEvent) {
              {
                // Only true reports become an event; false reports from the map are dropped here.
                if (it) {
                  setEvent(MapboxEvent.ZoomedChanged(true))
                }
              }
            },
            content = {
              state.latLng?.let { latLng ->
                ShowMarker(
                  latLng,
                  state.radius,
                  false
                )
                // The fly-to runs only when both needZoom is set and a location exists. MapEffect
                // is keyed on the location, so recompositions with the same location do not start
                // the animation again.
                if (state.needZoom) {
                  state.location?.let { location ->
                    MapEffect(key1 = location) { mapView ->
                      mapView.mapboxMap.flyTo(
                        cameraOptions = CameraOptions.Builder()
                          .center(Point.fromLngLat(location.longitude, location.latitude))
                          .zoom(mapView.mapboxMap.cameraState.zoom)
                          .build(),
                        animationOptions = MapAnimationOptions.mapAnimationOptions {
                          duration(1000L)
                        }
                      )
                      // This is sent right after the one-second flight is started, not when it
                      // finishes, so the owner can clear needZoom while the camera is still
                      // moving.
                      setEvent(MapboxEvent.ZoomedChanged(false))
                    }
                  }
                }
              }
            }
        )

        // This matches ShowMarker, which hides the pin whenever a radius is present, so the label
        // stands in for the exact marker.
        if (state.radius != null)
            ApproximateText()
    }
}

@Composable
fun ApproximateText(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopCenter,
) {
    Box(
        modifier.fillMaxSize(),
        contentAlignment = alignment
    ) {
        Text(
            text = stringResource(id = R.string.approximate_location),
            modifier = Modifier
                .padding(Dimens.size8x)
                .clip(RoundedCornerShape(Dimens.size2x))
                .background(textBlackApplied.copy(alpha = 0.4f))
                .padding(horizontal = Dimens.size4x, vertical = Dimens.size2x),
            color = textWhiteApplied,
            style = AppTheme.typography.body2
        )
    }
}

@Composable
fun ShowMarker(latLng: LatLng, distance: Float?, needUpdateCamera: Boolean) {
    val point = latLng.toPoint()
    // The center point always comes first, so the camera fits at least the location even without a
    // radius.
    val listPoints = mutableListOf(
        point
    )

    // Add points offset by the radius in both directions so the whole area fits the camera
    distance?.let {
        // The two added points are the center moved by distance and by negative distance on both
        // axes, giving opposite corners of the area. For example, a distance of 500 adds points at
        // +500/+500 and -500/-500 from the center.
        listPoints.add(MapRadiusUtil.move(latLng, distance.toDouble(), distance.toDouble()).toPoint())
        listPoints.add(
            MapRadiusUtil.move(
                latLng,
                -distance.toDouble(),
                -distance.toDouble()
            ).toPoint()
        )
    }

    // MapboxScreen always passes false here.
    ZoomToPoints(points = listPoints, needUpdateCamera)
    if (distance == null) {
    DrawBuildingMarker(point)
    }
}
