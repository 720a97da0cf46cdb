/*
 * Stores one empty composable for each Mapbox ornament scope (compass, scale bar, logo and
 * attribution) as a single value that is reused.
 */
package com.syverix.presentation.newbuilding.map.components

import androidx.compose.runtime.Composable
import com.mapbox.maps.extension.compose.ornaments.attribution.MapAttributionScope
import com.mapbox.maps.extension.compose.ornaments.compass.MapCompassScope
import com.mapbox.maps.extension.compose.ornaments.logo.MapLogoScope
import com.mapbox.maps.extension.compose.ornaments.scalebar.MapScaleBarScope

// Empty ornament contents used to hide the default Mapbox ornaments
@Suppress("FunctionName", "unused")
object `ComposableSingletons$AppMaxBoxScreenKt` {
    /**
     * The receiver type ties each lambda to one ornament slot. It fits only where content for that
     * scope is expected.
     */
    internal val lambda_1: @Composable MapCompassScope.() -> Unit = {
    }

    internal val lambda_2: @Composable MapScaleBarScope.() -> Unit = {
    }

    internal val lambda_3: @Composable MapLogoScope.() -> Unit = {
    }

    internal val lambda_4: @Composable MapAttributionScope.() -> Unit = {
    }
}
