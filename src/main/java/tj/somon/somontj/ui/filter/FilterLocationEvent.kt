/*
 * Defines the closed set of events that a location-filter map screen raises, from taps and map
 * loading to camera, bounding-box, polygon and circle-area changes. Objects carry no data, while
 * classes hold the values their event needs, so a when over FilterLocationEvent can cover every
 * case.
 */
package tj.somon.somontj.ui.filter

import com.google.android.gms.maps.model.LatLng
import com.syverix.domain.LocationFilter
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CoordinateBounds
import tj.somon.somontj.model.District

sealed class FilterLocationEvent {
    object ResetPolygon : FilterLocationEvent()
    object MyLocationClicked : FilterLocationEvent()
    object MyLocationEvent : FilterLocationEvent()
    object AllCountryEvent : FilterLocationEvent()
    /**
     * The no-argument constructor leaves center and district unset, and reading an unset lateinit
     * property throws. The public constructor sets both, and the private setters stop them from
     * being changed from outside.
     */
    class DistEvent protected constructor() : FilterLocationEvent() {
        constructor(center: LatLng, district: District) : this() {
            this.center = center
            this.district = district
        }

        lateinit var center: LatLng
            private set
        lateinit var district: District
            private set
    }
    class CityEvent(val city: LocationFilter, val center: LatLng) : FilterLocationEvent()
    data class PolygonConvertion(val points: List<Point>): FilterLocationEvent()
    class CirceAreaCenterEvent(val center: Point): FilterLocationEvent()
    class CirceAreaRadiusEvent(val radius: Int): FilterLocationEvent()
    data class CameraChangedEvent(val changed: CameraChanged): FilterLocationEvent()
    data class BoundingBoxChanged(
        val bounds: CoordinateBounds,
        val isCameraChanged: Boolean,
        val isZoomChanged: Boolean,
    ): FilterLocationEvent()
    data class MapTypeClicked(val newStyle: String): FilterLocationEvent()
    object MapLoaded: FilterLocationEvent()
}
