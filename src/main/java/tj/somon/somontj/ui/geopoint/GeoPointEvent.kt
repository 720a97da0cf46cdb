/*
 * Closed set of events the geopoint map screen can raise; being sealed, a when over them can cover
 * every case without an else.
 */
package tj.somon.somontj.ui.geopoint

import com.mapbox.geojson.Point

sealed class GeoPointEvent {
    data object Back : GeoPointEvent()
    data object OnSaveClickAction : GeoPointEvent()
    data class ZoomChanged(val needZoom: Boolean) : GeoPointEvent()
    data class SelectionModeChanged(val isSelectEnabled: Boolean) : GeoPointEvent()
    data class UpdateIdleLocation(val point: Point) : GeoPointEvent()
}
