// Stand-in for the Google Maps SDK's map-ready callback (play-services-maps: its map needs Google Play services).
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
