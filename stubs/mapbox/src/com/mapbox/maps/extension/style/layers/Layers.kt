// Stand-in for Mapbox Maps' style layer extension (not served): look a layer of a Style up by id.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

class Layer(val layerId: String, val type: String)

fun Style.getLayer(layerId: String): Layer? = getStyleLayerType(layerId)?.let { Layer(layerId, it) }
