/*
 * Sets the text-field of each style layer found by its id so that labels read a language-specific
 * name property.
 */
package com.syverix.presentation.newbuilding.map.components

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.getLayer

fun Style.applyLanguage(language: String) {
    val layers = styleLayers.toList()
    layers.forEach {
        val currentLayer = getLayer(it.id)
        if (currentLayer != null) {
            val mapName = Expression.get("name_$language")
            val name = Expression.get("name")

            // coalesce returns its first non-null input, so for "de" a feature that has no name_de
            // property falls back to name.
            val mapNameExpression = Expression.coalesce(mapName, name)
            setStyleLayerProperty(it.id, "text-field", mapNameExpression)
        }
    }
}
