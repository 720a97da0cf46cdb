// Stand-in for the Mapbox Compose extension's MapCompassScope (not served): the receiver of the map's compass slot,
// whose content is placed in its corner of the map.
package com.mapbox.maps.extension.compose.ornaments.compass

import androidx.compose.foundation.layout.BoxScope

class MapCompassScope internal constructor(boxScope: BoxScope) : BoxScope by boxScope
