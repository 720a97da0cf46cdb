// Stand-in for the Mapbox Compose extension's MapLogoScope (not served): the receiver of the map's logo slot,
// whose content is placed in its corner of the map.
package com.mapbox.maps.extension.compose.ornaments.logo

import androidx.compose.foundation.layout.BoxScope

class MapLogoScope internal constructor(boxScope: BoxScope) : BoxScope by boxScope
