/*
 * Moves a LatLng by north and east distances in metres, converting each distance to degrees.
 */
package com.syverix.presentation.newbuilding.map.util

import com.google.android.gms.maps.model.LatLng

object MapRadiusUtil {

    private fun meterToLongitude(meter: Double, latitude: Double): Double {
        // Dividing by cos(latitude) makes one metre span more longitude degrees away from the
        // equator, twice as many at 60°.
        return Math.toDegrees(meter / (Math.cos(Math.toRadians(latitude)) * 6.366198E06))
    }

    private fun meterToLatitude(meter: Double): Double {
        return Math.toDegrees(meter / 6.366198E06)
    }

    /**
     * toNorth 1000 adds about 0.009° latitude; negative values move south or west.
     */
    fun move(startLL: LatLng, toNorth: Double /*meter*/, toEast: Double /*meter*/): LatLng {
        val lonDiff = meterToLongitude(toEast, startLL.latitude)
        val latDiff = meterToLatitude(toNorth)
        return LatLng(startLL.latitude + latDiff, startLL.longitude + lonDiff)
    }
}
