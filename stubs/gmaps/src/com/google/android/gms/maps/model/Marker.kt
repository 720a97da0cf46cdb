// Stand-in for the Google Maps SDK's markers and circles (play-services-maps: its map needs Google Play services):
// options the callers fill, and the shapes a GoogleMap keeps and draws.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import android.content.Context
import androidx.annotation.RawRes

class MarkerOptions {
    internal var position: LatLng? = null
    internal var visible = true
    internal var icon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f

    fun position(latLng: LatLng) = apply { position = latLng }
    fun visible(visible: Boolean) = apply { this.visible = visible }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
}

class Marker internal constructor(options: MarkerOptions, private val changed: () -> Unit) {
    val position: LatLng = options.position ?: error("a marker needs a position")
    internal val visible = options.visible
    internal var icon: BitmapDescriptor? = options.icon
    internal val anchorU = options.anchorU
    internal val anchorV = options.anchorV
    var tag: Any? = null
    var zIndex: Float = 0f
        set(value) { field = value; changed() }

    fun setIcon(icon: BitmapDescriptor?) {
        this.icon = icon
        changed()
    }
}

class CircleOptions {
    internal var center: LatLng? = null
    internal var radius = 0.0
    internal var fillColor = 0
    internal var strokeColor = 0xff000000.toInt()
    internal var strokeWidth = 10f

    fun center(center: LatLng) = apply { this.center = center }
    fun radius(meters: Double) = apply { radius = meters }
    fun fillColor(color: Int) = apply { fillColor = color }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun strokeWidth(width: Float) = apply { strokeWidth = width }
}

class Circle internal constructor(internal val options: CircleOptions)

/** A marker's picture: a bitmap, or the default pin (drawn as a plain dot). */
class BitmapDescriptor internal constructor(internal val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap)

    @JvmStatic
    fun defaultMarker() = BitmapDescriptor(null)
}

/** A map style read from a raw resource (kept as text; the plain surface draws no styled features). */
class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, @RawRes resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}
