/*
 * Shows a bare Mapbox map for an ad's detail screen, with no markers, camera or ornaments.
 */
package com.syverix.presentation.map.components

import androidx.compose.runtime.Composable
import com.syverix.theme.AppTheme
import com.syverix.theme.mapBoxStyle
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.style.MapStyle

@Composable
fun AdDetailMapView() {
    // The style used is whatever the theme's mapBoxStyle returns for the streets URL, not the URL
    // itself.
    MapboxMap(
        style = { MapStyle(style = AppTheme.colors.mapBoxStyle("mapbox://styles/mapbox/streets-v12")) },
        // Empty slots so the map draws no default ornaments.
        scaleBar = {},
        compass = {},
        logo = {},
        attribution = {},
    )
}
