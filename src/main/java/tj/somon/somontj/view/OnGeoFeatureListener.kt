package tj.somon.somontj.view

import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.ui.geopoint.GeoPoint

/** The map-point field was tapped (to choose a point) or cleared. */
interface OnGeoFeatureListener {
    fun geoCoderClicked(geoPoint: GeoPoint, citiesMap: Map<City, List<District>>)
    fun geoPointCleared()
}
