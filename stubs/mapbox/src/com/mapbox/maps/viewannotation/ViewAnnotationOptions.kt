// Stand-in for Mapbox Maps' view annotation options (not served): where a view annotation is placed.
package com.mapbox.maps.viewannotation

import com.mapbox.geojson.Point

/**
 * The ViewAnnotation here never reads allowOverlap, so overlapping views all show, whereas Mapbox
 * hides colliding ones when it is false.
 */
class ViewAnnotationOptions private constructor(val geometry: Point?, val allowOverlap: Boolean, val visible: Boolean) {
    class Builder {
        internal var geometry: Point? = null
        private var allowOverlap = false
        private var visible = true
        fun allowOverlap(allow: Boolean) = apply { allowOverlap = allow }
        fun visible(visible: Boolean) = apply { this.visible = visible }
        fun build() = ViewAnnotationOptions(geometry, allowOverlap, visible)
    }
}

fun ViewAnnotationOptions.Builder.geometry(point: Point): ViewAnnotationOptions.Builder = apply { geometry = point }

fun viewAnnotationOptions(block: ViewAnnotationOptions.Builder.() -> Unit): ViewAnnotationOptions =
    ViewAnnotationOptions.Builder().apply(block).build()
