/*
 * Converts a LatLng to a GeoJSON Point, whose factory takes longitude before latitude.
 */
package com.syverix.presentation.newbuilding.map.util

import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point

fun LatLng.toPoint(): Point {
    return Point.fromLngLat(longitude, latitude)
}
