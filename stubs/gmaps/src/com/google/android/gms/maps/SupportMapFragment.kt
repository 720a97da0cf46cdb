// Stand-in for the Google Maps SDK's SupportMapFragment (play-services-maps: its map needs Google Play services,
// which these machines lack): a fragment whose view holds the plain map surface; getMapAsync hands the map on from
// the main looper once the view exists.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null
    private val waiting = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val surface = MapSurface(requireContext())
        map = surface.map
        Handler(Looper.getMainLooper()).post { handOn() }
        return FrameLayout(requireContext()).apply {
            addView(surface, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onDestroyView() {
        map = null
        super.onDestroyView()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        waiting += callback
        Handler(Looper.getMainLooper()).post { handOn() }
    }

    private fun handOn() {
        val map = map ?: return
        val callbacks = waiting.toList()
        waiting.clear()
        callbacks.forEach { it.onMapReady(map) }
    }
}
