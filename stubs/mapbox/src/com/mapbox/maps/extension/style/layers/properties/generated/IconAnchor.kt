// Stand-in for Mapbox Maps' IconAnchor (not served): which part of an icon sits on its point.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor(val fx: Float, val fy: Float) {
    CENTER(0.5f, 0.5f), LEFT(0f, 0.5f), RIGHT(1f, 0.5f), TOP(0.5f, 0f), BOTTOM(0.5f, 1f),
    TOP_LEFT(0f, 0f), TOP_RIGHT(1f, 0f), BOTTOM_LEFT(0f, 1f), BOTTOM_RIGHT(1f, 1f)
}
