/*
 * Shows one location pin on a Google map under a toolbar. initViews asks the child
 * SupportMapFragment for the map asynchronously. onMapReady stores the map, styles it, wires the
 * zoom and map-type buttons, and tells the view model the map is ready. The view model answers
 * with a UiState that carries the location, and handleUiState turns it into a marker and a camera
 * move. The marker can only be drawn once map is set, so the ready event must be sent after map is
 * assigned.
 */
package tj.somon.somontj.newproject.presentation.map

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.syverix.uneguimn.R
import com.universal.view.addSystemBottomPadding
import com.universal.view.addSystemTopPadding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentMapPointBinding
import tj.somon.somontj.extension.getBitmapDescriptorFromVector
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class MapPointFragment :
    Hilt_MapPointFragment<FragmentMapPointBinding, MapPointState, MapPointViewModel>(
        FragmentMapPointBinding::inflate
    ),
    OnMapReadyCallback {

    /**
     * Read by FragmentViewModelFactory when the view model is first created.
     */
    @Inject
    lateinit var factory: MapPointViewModel.Factory

    override val isShowBottomNavigation: Boolean = false

    /**
     * Null until onMapReady runs, so a state that arrives earlier only sets the title.
     */
    private var map: GoogleMap? = null

    override val viewModel: MapPointViewModel by viewModels {
        FragmentViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun handleState(state: MapPointState) {
        when (state) {
            is MapPointState.UiState -> handleUiState(state)
        }
    }

    private fun handleUiState(state: MapPointState.UiState) {
        val binding = this.binding ?: return
        binding.toolbar.title = state.title
        // The location is null in the initial state and is filled in once MapIsReady is handled.
        if (state.location != null) {
            val latLng = LatLng(state.location.latitude, state.location.longitude)
            // An anchor of 0.5, 0.5 centres the pin icon on the point.
            map?.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(
                        getBitmapDescriptorFromVector(
                            R.drawable.ic_map_pin
                        )
                    )
            )
            // Zoom level 14 around the pin. Each state that has a location adds another marker.
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
        }
    }

    override fun initViews(binding: FragmentMapPointBinding) {
        // System bar padding is applied only on API 30 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.addSystemBottomPadding()
            binding.appBarLayout.addSystemTopPadding()
        }

        // If the child map fragment isn't found, onMapReady never runs and no location is ever
        // shown.
        val mapFS = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFS?.getMapAsync(this)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.processUIEvent(MapPointEvent.Back)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Sent right after map is set, so the resulting state can place the marker.
        viewModel.processUIEvent(MapPointEvent.MapIsReady)

        val uiSettings: UiSettings = googleMap.uiSettings

        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.map_theme
            )
        )

        // Rotation and the built-in zoom buttons are turned off. The layout's own zoom icons take
        // their place.
        uiSettings.apply {
            isRotateGesturesEnabled = false
            isZoomControlsEnabled = false
        }
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

        binding?.let {
            it.iconZoomIn.setOnClickListener {
                googleMap.animateCamera(CameraUpdateFactory.zoomIn())
            }
            it.iconZoomOut.setOnClickListener {
                googleMap.animateCamera(CameraUpdateFactory.zoomOut())
            }
            it.iconMapType.setOnClickListener {
                handleMapTypeClick(googleMap)
            }
        }
    }

    /**
     * Toggles between normal and hybrid. Any other type goes back to normal.
     */
    private fun handleMapTypeClick(map: GoogleMap) {
        map.mapType = if (map.mapType == GoogleMap.MAP_TYPE_NORMAL) {
            GoogleMap.MAP_TYPE_HYBRID
        } else {
            GoogleMap.MAP_TYPE_NORMAL
        }
    }
}
