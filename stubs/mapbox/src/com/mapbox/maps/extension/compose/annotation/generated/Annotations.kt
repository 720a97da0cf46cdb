// Stand-in for the Mapbox Compose extension's generated annotations (not served): point, circle, polygon
// and polyline annotations declared in a MapboxMap's content, drawn by the map over its surface (icon,
// fill, stroke as their states say) and, for points with a click handler, answering taps.
package com.mapbox.maps.extension.compose.annotation.generated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.compose.LocalMapView
import com.mapbox.maps.extension.compose.annotation.IconImage
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import java.util.WeakHashMap

class PointAnnotationInteractionsState {
    internal var clicked: ((Point) -> Boolean)? = null

    /** [listener] gets the tapped annotation's point and returns true when it handled the tap. */
    fun onClicked(listener: (Point) -> Boolean) = apply { clicked = listener }
}

class PointAnnotationState {
    var iconImage: IconImage? by mutableStateOf(null)
    var iconAnchor: IconAnchor? by mutableStateOf(null)
    var iconSize: Double? by mutableStateOf(null)
    var iconOpacity: Double? by mutableStateOf(null)
    val interactionsState = PointAnnotationInteractionsState()
}

class CircleAnnotationState {
    var circleRadius: Double? by mutableStateOf(null)
    var circleColor: Color? by mutableStateOf(null)
    var circleOpacity: Double? by mutableStateOf(null)
    var circleStrokeWidth: Double? by mutableStateOf(null)
    var circleStrokeColor: Color? by mutableStateOf(null)
}

class PolygonAnnotationState {
    var fillColor: Color? by mutableStateOf(null)
    var fillOpacity: Double? by mutableStateOf(null)
    var fillOutlineColor: Color? by mutableStateOf(null)
}

class PolylineAnnotationState {
    var lineColor: Color? by mutableStateOf(null)
    var lineWidth: Double? by mutableStateOf(null)
    var lineOpacity: Double? by mutableStateOf(null)
}

// States keep what their last composition set: init runs on each composition.
@Composable
fun rememberPointAnnotationState(init: PointAnnotationState.() -> Unit = {}) = remember { PointAnnotationState() }.apply(init)

@Composable
fun rememberCircleAnnotationState(init: CircleAnnotationState.() -> Unit = {}) = remember { CircleAnnotationState() }.apply(init)

@Composable
fun rememberPolygonAnnotationState(init: PolygonAnnotationState.() -> Unit = {}) = remember { PolygonAnnotationState() }.apply(init)

@Composable
fun rememberPolylineAnnotationState(init: PolylineAnnotationState.() -> Unit = {}) = remember { PolylineAnnotationState() }.apply(init)

/** One annotation on a map: its coordinates and its state. */
class AnnotationNode internal constructor(val state: Any) {
    var points: List<Point> by mutableStateOf(emptyList())
    var rings: List<List<Point>> by mutableStateOf(emptyList())
}

private val annotationLists = WeakHashMap<MapView, SnapshotStateList<AnnotationNode>>()

internal fun annotationsOf(mapView: MapView): SnapshotStateList<AnnotationNode> =
    annotationLists.getOrPut(mapView) { mutableStateListOf() }

@Composable
private fun Annotation(state: Any, points: List<Point>, rings: List<List<Point>> = emptyList()) {
    val mapView = LocalMapView.current
    val node = remember(mapView, state) { AnnotationNode(state) }
    node.points = points
    node.rings = rings
    DisposableEffect(mapView, node) {
        val list = annotationsOf(mapView)
        list.add(node)
        val tap: (Float, Float) -> Boolean = { x, y ->
            val s = node.state as? PointAnnotationState
            val click = s?.interactionsState?.clicked
            val point = node.points.firstOrNull()
            click != null && point != null && iconBounds(s, point, mapView.mapboxMap, mapView.resources.displayMetrics.density)
                .contains(Offset(x, y)) && click(point)
        }
        mapView.tapInterceptors.add(0, tap)
        onDispose {
            list.remove(node)
            mapView.tapInterceptors.remove(tap)
        }
    }
}

@Composable
fun PointAnnotation(point: Point, state: PointAnnotationState = rememberPointAnnotationState(), init: PointAnnotationState.() -> Unit = {}) {
    state.init()
    Annotation(state, listOf(point))
}

@Composable
fun CircleAnnotation(point: Point, state: CircleAnnotationState = rememberCircleAnnotationState(), init: CircleAnnotationState.() -> Unit = {}) {
    state.init()
    Annotation(state, listOf(point))
}

@Composable
fun PolygonAnnotation(points: List<List<Point>>, state: PolygonAnnotationState = rememberPolygonAnnotationState(), init: PolygonAnnotationState.() -> Unit = {}) {
    state.init()
    Annotation(state, emptyList(), points)
}

@Composable
fun PolylineAnnotation(points: List<Point>, state: PolylineAnnotationState = rememberPolylineAnnotationState(), init: PolylineAnnotationState.() -> Unit = {}) {
    state.init()
    Annotation(state, points)
}

private fun iconBounds(s: PointAnnotationState, point: Point, map: MapboxMap, density: Float): Rect {
    val painter = s.iconImage?.painter
    val intrinsic = painter?.intrinsicSize?.takeIf { it.isSpecified() } ?: Size(24 * density, 24 * density)
    val scale = (s.iconSize ?: 1.0).toFloat()
    val size = Size(intrinsic.width * scale, intrinsic.height * scale)
    val anchor = s.iconAnchor ?: IconAnchor.CENTER
    val p = map.pixelForCoordinate(point)
    val left = p.x.toFloat() - size.width * anchor.fx
    val top = p.y.toFloat() - size.height * anchor.fy
    return Rect(left, top, left + size.width, top + size.height)
}

private fun Size.isSpecified() = this != Size.Unspecified && width > 0 && height > 0

private fun pathOf(points: List<Point>, map: MapboxMap, close: Boolean) = Path().apply {
    points.forEachIndexed { i, point ->
        val p = map.pixelForCoordinate(point)
        if (i == 0) moveTo(p.x.toFloat(), p.y.toFloat()) else lineTo(p.x.toFloat(), p.y.toFloat())
    }
    if (close) close()
}

/** Draws one annotation in the map's overlay (reads the camera, so it redraws as the camera moves). */
internal fun DrawScope.drawAnnotation(node: AnnotationNode, map: MapboxMap) {
    val dp = density
    when (val s = node.state) {
        is PointAnnotationState -> {
            val point = node.points.firstOrNull() ?: return
            val bounds = iconBounds(s, point, map, dp)
            val alpha = (s.iconOpacity ?: 1.0).toFloat()
            val painter = s.iconImage?.painter
            // A point annotation with no icon image is drawn here as a red 6 dp dot, whereas
            // Mapbox draws nothing for a point annotation that has no icon image.
            if (painter == null) drawCircle(Color(0xFFE53935), 6 * dp, bounds.center, alpha)
            else translate(bounds.left, bounds.top) { with(painter) { draw(bounds.size, alpha) } }
        }
        is CircleAnnotationState -> {
            val point = node.points.firstOrNull() ?: return
            val p = map.pixelForCoordinate(point)
            val center = Offset(p.x.toFloat(), p.y.toFloat())
            val radius = ((s.circleRadius ?: 5.0) * dp).toFloat()
            drawCircle(s.circleColor ?: Color.Black, radius, center, (s.circleOpacity ?: 1.0).toFloat())
            val stroke = ((s.circleStrokeWidth ?: 0.0) * dp).toFloat()
            // The stroke is centred on the circle's edge, so half of it falls inside the radius,
            // whereas Mapbox places circle strokes wholly outside the radius.
            if (stroke > 0) drawCircle(s.circleStrokeColor ?: Color.Black, radius, center, style = Stroke(stroke))
        }
        is PolygonAnnotationState -> node.rings.forEach { ring ->
            if (ring.size < 3) return@forEach
            // Each ring is filled on its own, so an inner ring is painted over instead of being
            // cut out as a hole, as Mapbox does for polygon rings after the first.
            val path = pathOf(ring, map, close = true)
            drawPath(path, s.fillColor ?: Color.Black, (s.fillOpacity ?: 1.0).toFloat())
            s.fillOutlineColor?.let { drawPath(path, it, style = Stroke(dp)) }
        }
        is PolylineAnnotationState -> if (node.points.size >= 2) drawPath(
            pathOf(node.points, map, close = false), s.lineColor ?: Color.Black, (s.lineOpacity ?: 1.0).toFloat(),
            style = Stroke(((s.lineWidth ?: 1.0) * dp).toFloat())
        )
    }
}
