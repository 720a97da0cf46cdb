/*
 * Shows the map for picking a location filter, turns map and touch activity into
 * FilterLocationEvent calls, and draws the chosen area on top. A full-size map box forwards raw
 * touches to the external listener. While drawing is enabled, the screen keeps those touches from
 * the map, and the freehand path in state.drawPath is stroked on a Canvas above it. Once
 * state.drawPathToMap is set, its screen points are converted to map coordinates and sent back as
 * PolygonConvertion. The remembered drawCircle is shared: camera changes move its center and
 * CircleArea sets its pixel radius.
 */
package tj.somon.somontj.ui.filter

import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.syverix.presentation.newbuilding.map.components.AppMaxBoxScreen
import com.syverix.theme.AppTheme
import com.syverix.theme.Dimens
import com.syverix.theme.brandColor
import com.syverix.uneguimn.R
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Projection
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.annotation.rememberIconImage
import com.mapbox.maps.extension.compose.annotation.generated.CircleAnnotation
import com.mapbox.maps.extension.compose.annotation.generated.PointAnnotation
import com.mapbox.maps.extension.compose.annotation.generated.PolygonAnnotation
import com.mapbox.maps.extension.compose.annotation.generated.PolylineAnnotation
import com.mapbox.maps.extension.compose.annotation.generated.rememberCircleAnnotationState
import com.mapbox.maps.extension.compose.annotation.generated.rememberPointAnnotationState
import com.mapbox.maps.extension.compose.annotation.generated.rememberPolygonAnnotationState
import com.mapbox.maps.extension.compose.annotation.generated.rememberPolylineAnnotationState
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.animation.flyTo
import tj.somon.somontj.retrofit.response.LocationArea
import tj.somon.somontj.ui.filter.viewmodel.LocationMode
import tj.somon.somontj.ui.listing.NestedScrollSupportMapFragment

/**
 * Point.fromLngLat takes longitude first, so LatLng(38.5, 68.7) becomes a Point with longitude
 * 68.7 and latitude 38.5.
 */
fun LatLng.toMapBox() = Point.fromLngLat(longitude, latitude)
fun Point.toLatLng(): LatLng = LatLng(latitude(), longitude())

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FilterLocationScreen(
    state: FilterLocationState,
    query: String? = null,
    listener: NestedScrollSupportMapFragment.OnTouchListener?,
    onEvent: (FilterLocationEvent) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Held across recompositions. In the onCameraChanged callback below, the center is set to
        // the camera center, so the circle follows the camera's center.
        val drawCircle = remember { mutableStateOf(DrawCircle()) }
        // A map-type click sends the satellite style only when the current style equals the
        // streets URL exactly. Any other value, satellite or unknown, sends the streets style.
        AppMaxBoxScreen(
            mapContentModifier = Modifier.fillMaxSize(),
            // Touches are consumed only while drawing is enabled
            modifier = Modifier.pointerInteropFilter {
                // Returning true consumes the event, which keeps the map from panning while the
                // user draws. When drawEnabled is false, the listener still gets the callbacks but
                // the map handles the gesture. Actions other than down, up and move are neither
                // forwarded nor consumed.
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        listener?.onTouch()
                        listener?.onDown(it.x, it.y)
                        state.drawEnabled
                    }
                    MotionEvent.ACTION_UP -> {
                        listener?.onTouch()
                        listener?.onUp(it.x, it.y)
                        state.drawEnabled
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Unlike down and up, a move does not call onTouch.
                        listener?.onMove(it.x, it.y)
                        state.drawEnabled
                    }
                    else -> false
                }
            },
            searchWindowModifier = Modifier.padding(top = Dimens.size20x),
            mapStyle = state.mapStyle,
            currentQuery = query,
            levelVisible = true,
            onMapLoaded = { onEvent(FilterLocationEvent.MapLoaded) },
            onBoundingBoxChanged = { bounds, isCameraChanged, isZoomChanged ->
                onEvent(FilterLocationEvent.BoundingBoxChanged(bounds, isCameraChanged, isZoomChanged))
            },
            onCameraChanged = {
                drawCircle.value = drawCircle.value.copy(
                    center = it.cameraState.center
                )
                onEvent(FilterLocationEvent.CameraChangedEvent(it))
            },
            onMapTypeClicked = {
                val mapStyle =
                    if (state.mapStyle == "mapbox://styles/mapbox/streets-v12")
                        "mapbox://styles/mapbox/standard-satellite"
                    else "mapbox://styles/mapbox/streets-v12"
                onEvent(FilterLocationEvent.MapTypeClicked(mapStyle))
            },
            onMyLocationClicked = { onEvent(FilterLocationEvent.MyLocationClicked) }
        ) {
            // Keyed on the path list, so the conversion runs again each time a new path arrives.
            // Each stored x and y is read as a map screen pixel and mapped to a geographic point.
            if (!state.drawPathToMap.isNullOrEmpty()) {
                MapEffect(state.drawPathToMap) { mapView ->
                    val polygon = state.drawPathToMap.map {
                        val x = it.x.toDouble()
                        val y = it.y.toDouble()
                        mapView.mapboxMap.coordinateForPixel(ScreenCoordinate(x, y))
                    }
                    // The coordinates keep the order in which the path points were drawn.
                    onEvent(FilterLocationEvent.PolygonConvertion(polygon))
                }
            }
            // Copied to a local value so that the non-null check also covers the value the effect
            // lambda captures.
            val cameraPoints = state.cameraPoints
            if (cameraPoints != null) {
                MapEffect(cameraPoints) { mapView ->
                    val map = mapView.mapboxMap
                    // Frames all points, with the numeric value of Dimens.size16x used as the
                    // inset on each of the four edges. The result is animated to with flyTo.
                    val cameraOptions = mapView.mapboxMap.cameraForCoordinates(
                        cameraPoints,
                        CameraOptions.Builder().build(),
                        EdgeInsets(
                            Dimens.size16x.value.toDouble(),
                            Dimens.size16x.value.toDouble(),
                            Dimens.size16x.value.toDouble(),
                            Dimens.size16x.value.toDouble()
                        ),
                        null,
                        null
                    )
                    map.flyTo(cameraOptions)
                }
            }
            // Runs again whenever a different CameraOptions object is placed in state.
            if (state.cameraOptions != null) {
                MapEffect(state.cameraOptions) { mapView ->
                    mapView.mapboxMap.flyTo(state.cameraOptions)
                }
            }
            // ALL_COUNTRY centers on defaultPosition and CIRCLE_AREA on filter.location. Each is
            // force-unwrapped, so the matching field must be non-null for that mode. Other modes
            // draw no area.
            when (state.locationMode) {
                LocationMode.ALL_COUNTRY -> CircleArea(state.defaultPosition!!, drawCircle)
                LocationMode.CIRCLE_AREA -> CircleArea(state.filter.location!!, drawCircle)
                LocationMode.DRAW_AREA -> PolygonArea(state.filter, onEvent)
                else -> {}
            }
        }
        // Drawn after the map inside the same Box, so the stroke sits above the map in screen
        // space. The border width is converted from dp to pixels here.
        if (state.drawPath != null) {
            val color = colorResource(R.color.bubble_normal)
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawPath(
                    path = state.drawPath,
                    color = color,
                    style = Stroke(
                        width = Dimens.drawAreaBorder.toPx()
                    )
                )
            }
        }
    }
}

@Composable
fun CircleArea(
    location: LocationArea,
    drawCircle: MutableState<DrawCircle>
) {
    // Runs again when the location or the circle center changes. The meters-per-pixel value is
    // taken at the camera's current latitude and zoom.
    MapEffect(location, drawCircle.value.center) { mapView ->
        val metersPerPixel = Projection.getMetersPerPixelAtLatitude(
            mapView.mapboxMap.cameraState.center.latitude(),
            mapView.mapboxMap.cameraState.zoom
        )
        // Radius in meters converted to screen pixels at the current zoom
        val radiusPixels = (location.radius / metersPerPixel)
        // The meter radius becomes pixels. For example, a radius of 5000 with 10 meters per pixel
        // gives 500.
        drawCircle.value = drawCircle.value.copy(radius = radiusPixels)
    }
    val state = drawCircle.value
    CircleAnnotation(
        point = state.center,
        state = rememberCircleAnnotationState {
            // Takes the pixel radius computed above, not the radius in meters.
            circleRadius = state.radius
            circleColor = Color(0x55555555)
            circleStrokeWidth = Dimens.size1dp.value.toDouble()
            circleStrokeColor = Color(0xFFF44336)
        }
    )
    val pinImage = rememberIconImage(
        key = R.drawable.ic_pin,
        painter = painterResource(R.drawable.ic_pin)
    )
    // The bottom anchor puts the pin's lower edge on the circle center.
    PointAnnotation(
        point = state.center,
        state = rememberPointAnnotationState {
            iconImage = pinImage
            iconAnchor = IconAnchor.BOTTOM
        }
    )
}

@Composable
fun PolygonArea(filter: AdFilter, onEvent: (FilterLocationEvent) -> Unit) {
    // Decodes the encoded polyline string with PolyUtil and converts each LatLng to a Mapbox
    // Point. If there is no polygon or no string, the function returns before drawing anything.
    val polygon = filter.mapPolygon?.polygon?.let { PolyUtil.decode(it) }?.map { it.toMapBox() } ?: return
    // A single ring is filled with the brand color at 40% opacity.
    PolygonAnnotation(
        points = listOf(polygon),
        state = rememberPolygonAnnotationState {
            fillColor = AppTheme.colors.brandColor
            fillOpacity = 0.4
        }
    )
    val lineColor = colorResource(R.color.bubble_normal)
    // The outline is drawn as a separate polyline through the same points, with the same color and
    // border width as the Canvas stroke.
    PolylineAnnotation(
        points = polygon,
        state = rememberPolylineAnnotationState {
            this.lineColor = lineColor
            lineWidth = Dimens.drawAreaBorder.value.toDouble()
        }
    )
    val closeImage = rememberIconImage(
        key = R.drawable.ic_draw_area_close,
        painter = painterResource(R.drawable.ic_draw_area_close)
    )
    // A close icon sits on the first vertex. Clicking it sends ResetPolygon, and returning true
    // marks the click as handled.
    PointAnnotation(
        point = polygon.first(),
        state = rememberPointAnnotationState {
            iconImage = closeImage
            interactionsState.onClicked {
                onEvent(FilterLocationEvent.ResetPolygon)
                true
            }
        }
    )
}
