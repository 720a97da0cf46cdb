// Stand-in for the Mapbox Compose extension's MapAttributionScope (not served): the receiver of the map's attribution slot,
// whose content is placed in its corner of the map.
package com.mapbox.maps.extension.compose.ornaments.attribution

import androidx.compose.foundation.layout.BoxScope

class MapAttributionScope internal constructor(boxScope: BoxScope) : BoxScope by boxScope
