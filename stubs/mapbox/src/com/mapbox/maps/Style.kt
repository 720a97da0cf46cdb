// Stand-in for Mapbox Maps' Style (not served): the loaded style's URI and its layers, whose properties can
// be set and read back. The stand-in's plain styles all have the same few layers.
package com.mapbox.maps

class StyleObjectInfo(val id: String, val type: String)

class Style internal constructor(val styleURI: String) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    private val layers = linkedMapOf(
        "background" to "background", "water" to "fill", "landuse" to "fill", "building" to "fill",
        "road" to "line", "road-label" to "symbol", "poi-label" to "symbol", "settlement-label" to "symbol",
    )
    private val properties = mutableMapOf<String, MutableMap<String, Any>>()

    val styleLayers: List<StyleObjectInfo> get() = layers.map { (id, type) -> StyleObjectInfo(id, type) }

    fun styleLayerExists(layerId: String) = layerId in layers

    fun getStyleLayerType(layerId: String): String? = layers[layerId]

    /** Sets a layout or paint property of a layer; returns false when there is no such layer. */
    fun setStyleLayerProperty(layerId: String, property: String, value: Any): Boolean {
        if (layerId !in layers) return false
        properties.getOrPut(layerId) { mutableMapOf() }[property] = value
        return true
    }

    fun getStyleLayerProperty(layerId: String, property: String): Any? = properties[layerId]?.get(property)

    /** Light, dark or satellite look, from the style URI. */
    val isSatellite get() = styleURI.contains("satellite")
    val isDark get() = styleURI.contains("dark") || styleURI.contains("night")

    companion object {
        const val STANDARD = "mapbox://styles/mapbox/standard"
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
        const val SATELLITE_STREETS = "mapbox://styles/mapbox/satellite-streets-v12"
        const val DARK = "mapbox://styles/mapbox/dark-v11"
        const val LIGHT = "mapbox://styles/mapbox/light-v11"
    }
}
