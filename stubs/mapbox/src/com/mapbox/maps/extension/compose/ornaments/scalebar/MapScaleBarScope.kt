// Stand-in for the Mapbox Compose extension's MapScaleBarScope (not served): the receiver of the map's scalebar slot,
// whose content is placed in its corner of the map.
package com.mapbox.maps.extension.compose.ornaments.scalebar

import androidx.compose.foundation.layout.BoxScope

class MapScaleBarScope internal constructor(boxScope: BoxScope) : BoxScope by boxScope
