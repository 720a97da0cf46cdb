// Stand-in for the Mapbox Compose extension's icon images and view annotations (not served): an icon for
// point annotations, and composable content pinned (centred) to a map coordinate, following the camera.
package com.mapbox.maps.extension.compose.annotation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import com.mapbox.maps.extension.compose.LocalMapView
import com.mapbox.maps.viewannotation.ViewAnnotationOptions
import kotlin.math.roundToInt

class IconImage(val key: Any, val painter: Painter)

@Composable
fun rememberIconImage(key: Any, painter: Painter): IconImage = remember(key, painter) { IconImage(key, painter) }

@Composable
fun ViewAnnotation(options: ViewAnnotationOptions, content: @Composable () -> Unit) {
    val map = LocalMapView.current.mapboxMap
    Layout(content) { measurables, constraints ->
        val placeables = measurables.map { it.measure(Constraints()) }
        layout(constraints.maxWidth, constraints.maxHeight) {
            val point = options.geometry ?: return@layout
            if (!options.visible) return@layout
            // read in placement, so only the placement reruns when the camera moves
            val pixel = map.pixelForCoordinate(point)
            placeables.forEach { it.place((pixel.x - it.width / 2.0).roundToInt(), (pixel.y - it.height / 2.0).roundToInt()) }
        }
    }
}
