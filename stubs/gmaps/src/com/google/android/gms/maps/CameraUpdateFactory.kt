// Stand-in for the Google Maps SDK's camera updates (play-services-maps: its map needs Google Play services):
// each update sets a GoogleMap's camera target and zoom when the map moves or animates to it.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min

class CameraUpdate internal constructor(internal val apply: (GoogleMap) -> Unit)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate { it.target = latLng }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { it.target = latLng; it.zoom = zoom }

    @JvmStatic
    fun zoomIn() = CameraUpdate { it.zoom += 1 }

    @JvmStatic
    fun zoomOut() = CameraUpdate { it.zoom -= 1 }

    /** Fits the bounds into the map's view, less the padding on each side. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { fit(it, bounds, it.view.width, it.view.height, padding) }

    /** Fits the bounds into a view of the given size, less the padding on each side. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = CameraUpdate { fit(it, bounds, width, height, padding) }

    private fun fit(map: GoogleMap, bounds: LatLngBounds, width: Int, height: Int, padding: Int) {
        val sw = map.world(bounds.southwest, 0f)
        val ne = map.world(bounds.northeast, 0f)
        val spanX = max(abs(ne.x - sw.x).toDouble(), 1e-9)
        val spanY = max(abs(sw.y - ne.y).toDouble(), 1e-9)
        val room = min((width - 2 * padding) / spanX, (height - 2 * padding) / spanY)
        map.zoom = if (room > 0) log2(room).toFloat() else GoogleMap.MIN_ZOOM
        map.target = map.fromWorld((sw.x + ne.x) / 2.0, (sw.y + ne.y) / 2.0, 0f)
    }
}
