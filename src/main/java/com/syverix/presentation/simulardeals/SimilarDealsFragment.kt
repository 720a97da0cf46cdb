/*
 * Shows a full-screen bottom sheet with a map of deals similar to one advert: one price-labelled
 * marker per deal, plus a pin at the advert's own coordinates. The view model is built from the
 * arguments written by newInstance. The map is requested asynchronously, and only once it is ready
 * does the fragment send MapIsReady, which starts the load. Each state that comes back goes
 * through handleAction, either to an error dialog or to handleUiState, which redraws the markers
 * and moves the camera. markersMap links each deal's uuid to its marker in both directions, and a
 * zIndex of 1 marks the currently selected marker.
 */
package com.syverix.presentation.simulardeals

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap
import com.google.maps.android.ui.IconGenerator
import com.syverix.domain.common.Coordinates
import com.syverix.domain.newbuilding.statistic.RealEstateSimilarDeal
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.ui.personal.deactivateadvert.view.BaseBottomSheetFragment
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.databinding.FragmentSimilarDealsBinding
import tj.somon.somontj.databinding.LayoutSimilarDealsMapMarkerBinding
import tj.somon.somontj.extension.getBitmapDescriptorFromVector
import tj.somon.somontj.extension.lazyViewModel

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class SimilarDealsFragment :
    Hilt_SimilarDealsFragment<FragmentSimilarDealsBinding, SimilarDealsState, SimilarDealsViewModel>(
        FragmentSimilarDealsBinding::inflate,
    ),
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {
    companion object {
        fun newInstance(
            advertId: Int,
            coordinates: Coordinates?,
        ): SimilarDealsFragment =
            SimilarDealsFragment().apply {
                // The view model delegate reads these arguments back under the SimilarDealsInfo
                // class name key, so toBundle and that lookup must agree on the key.
                arguments = SimilarDealsInfo(advertId, coordinates).toBundle()
            }
    }

    @Inject
    lateinit var factory: SimilarDealsViewModel.Factory

    /**
     * Null until onMapReady runs; every map call below goes through ?. so anything drawn before
     * then has no effect on the map.
     */
    private var map: GoogleMap? = null

    override fun isFullScreen() = true
    override fun isDraggable() = false

    /**
     * Keyed by deal uuid. If two deals share a uuid, the later marker replaces the earlier in this
     * map, and the earlier one stays drawn but untracked.
     */
    private val markersMap: BiMap<String, Marker> = HashBiMap.create()

    /**
     * Created lazily on first use. requireNotNull throws if the fragment was made without the
     * arguments newInstance sets. The SDK check picks the typed getParcelable on Android 13 and
     * above.
     */
    override val viewModel: SimilarDealsViewModel by lazyViewModel {
        val info =
            requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getParcelable(SimilarDealsInfo::class.java.name, SimilarDealsInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments?.getParcelable<SimilarDealsInfo>(SimilarDealsInfo::class.java.name)
                },
            )
        factory.create(info.advertId, info.coordinates)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenBottomSheetTheme)
    }

    /**
     * If no child fragment with id map exists, getMapAsync is never called, so MapIsReady is never
     * sent and nothing loads.
     */
    override fun initWidget(binding: FragmentSimilarDealsBinding) {
        val supportMapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        supportMapFragment?.getMapAsync(this)
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored before MapIsReady is sent so that states produced by the load find a
        // non-null map.
        this.map = googleMap
        viewModel.processUIEvent(SimilarDealsEvent.MapIsReady)
        val mapUiSettings = googleMap.uiSettings
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.map_theme,
            ),
        )
        mapUiSettings.isRotateGesturesEnabled = false
        mapUiSettings.isZoomControlsEnabled = false
        googleMap.setOnMarkerClickListener(this)
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Caps zoom at 15, the same level used when a marker is tapped and when only the advert
        // pin is shown.
        googleMap.setMaxZoomPreference(15F)
        binding?.run {
            iconZoomIn.setOnClickListener { googleMap.animateCamera(CameraUpdateFactory.zoomIn()) }
            iconZoomOut.setOnClickListener { googleMap.animateCamera(CameraUpdateFactory.zoomOut()) }
            iconMapType.setOnClickListener { handleMapTypeClick(googleMap) }
        }
    }

    /**
     * Toggles between normal and satellite; any other current type switches to normal.
     */
    private fun handleMapTypeClick(map: GoogleMap) {
        map.mapType =
            if (map.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                GoogleMap.MAP_TYPE_SATELLITE
            } else {
                GoogleMap.MAP_TYPE_NORMAL
            }
    }

    override fun handleAction(state: SimilarDealsState) {
        when (state) {
            is SimilarDealsState.Effect.ShowError -> showErrorDialog(state.message)
            is SimilarDealsState.UiState -> handleUiState(state)
        }
    }

    /**
     * Zooms to the marker at level 15 over 500 ms, and only when the animation finishes marks it
     * selected and opens the deal's detail sheet. A cancelled animation does neither. The advert
     * pin has no deal tag, so tapping it only zooms. Returning true consumes the click, so the
     * map's default marker handling does not run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(marker.position, 15F),
            500,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    displayAsSelected(marker)
                    (marker.tag as? RealEstateSimilarDeal)?.let {
                        SimilarDealsDetailBottomSheetFragment
                            .newInstance(it)
                            .show(childFragmentManager)
                    }
                }

                override fun onCancel() = Unit
            },
        )
        return true
    }

    /**
     * Retry asks the view model to load again and closes only the dialog; Close dismisses the
     * whole sheet.
     */
    private fun showErrorDialog(message: String) {
        AlertDialogFactory.createDialog(
            requireActivity(),
            message,
            getString(R.string.retry),
            { dialogInterface, _ ->
                viewModel.processUIEvent(SimilarDealsEvent.Retry)
                dialogInterface.dismiss()
            },
            getString(R.string.close),
            { _, _ -> dismissAllowingStateLoss() },
            null,
        )
    }

    /**
     * Runs for every UiState. The loader shows only when isLoadingState is true.
     */
    private fun handleUiState(state: SimilarDealsState.UiState) {
        binding?.run {
            toolbar.title = state.title
            loader.loader.isVisible = state.isLoadingState == true
        }
        if (state.items.isNotEmpty()) {
            // showMarkers clears the map, so the advert pin must be added after it, as the order
            // here does.
            showMarkers(state.items)
        }
        state.coordinates?.run {
            val latLng = LatLng(latitude, longitude)
            map?.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(getBitmapDescriptorFromVector(R.drawable.ic_map_pin)),
            )
            // With deals present the camera is already fitted to their bounds; with none, it
            // centers on the pin at zoom 15.
            if (state.items.isEmpty()) {
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15F))
            }
        }
    }

    /**
     * Fits the camera to every tracked deal marker. The size passed is the screen height minus the
     * size_14x dimension by the full screen width. Padding is 15% of the width, e.g. 1080 px wide
     * gives 162 px.
     */
    private fun showMarkers(markersList: List<RealEstateSimilarDeal>) {
        map?.clear()
        addMarkersOnMap(markersList)
        val builder = LatLngBounds.Builder()
        for (marker in markersMap.values) {
            builder.include(marker.position)
        }
        val mapHeight =
            resources.displayMetrics.heightPixels -
                resources.getDimensionPixelSize(R.dimen.size_14x)
        val mapWidth = resources.displayMetrics.widthPixels
        val padding = (mapWidth * 0.15).toInt()
        map?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                builder.build(),
                mapWidth,
                mapHeight,
                padding,
            ),
        )
    }

    /**
     * Rebuilds markersMap from scratch. Each deal gets an unselected price icon and carries the
     * deal as its tag. A deal that throws is skipped silently, so markersMap can hold fewer
     * entries than the list.
     */
    private fun addMarkersOnMap(markersList: List<RealEstateSimilarDeal>) {
        markersMap.clear()
        for (index in markersList.indices) {
            try {
                val advert = markersList[index]
                val advertId = advert.uuid
                val markerOptions =
                    MarkerOptions()
                        .position(LatLng(advert.location.latitude, advert.location.longitude))
                        .visible(true)
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIcon(advert, false)))
                map?.addMarker(markerOptions)?.also { marker ->
                    marker.tag = advert
                    markersMap[advertId] = marker
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Inflates a fresh marker layout each call. The selected flag is set on its root so the layout
     * can draw its selected look. IconGenerator then renders it without a background into a
     * bitmap.
     */
    private fun markerIcon(
        markerItem: RealEstateSimilarDeal,
        isSelected: Boolean,
    ): Bitmap {
        val markerBinding =
            LayoutSimilarDealsMapMarkerBinding
                .inflate(LayoutInflater.from(requireContext()))
                .apply {
                    root.isSelected = isSelected
                    textPrice.text = markerItem.displayName
                }
        return IconGenerator(requireContext())
            .apply {
                setContentView(markerBinding.root)
                setBackground(null)
            }.makeIcon()
    }

    /**
     * First finds the tracked marker with zIndex 1, resets it to 0, and gives it back its
     * unselected icon. Then, if the tapped marker is tracked and its tag's uuid matches its key,
     * it gets the selected icon and zIndex 1. Tapping the same marker twice resets it and then
     * reselects it, so it stays selected.
     */
    private fun displayAsSelected(marker: Marker?) {
        Timber.v("displayAsSelected: ${marker?.tag}")
        markersMap.entries.firstOrNull { it.value.zIndex == 1f }?.also { (advertId, lastSelectedMarker) ->
            lastSelectedMarker.zIndex = 0f
            if (lastSelectedMarker.tag is RealEstateSimilarDeal) {
                (lastSelectedMarker.tag as RealEstateSimilarDeal).also { advert ->
                    if (advertId == advert.uuid) {
                        lastSelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(markerIcon(advert, false)))
                    }
                }
            }
        }

        markersMap.inverse()[marker]?.also { advertId ->
            if (marker?.tag is RealEstateSimilarDeal) {
                (marker.tag as RealEstateSimilarDeal).also { advert ->
                    if (advertId == advert.uuid) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerIcon(advert, true)))
                    }
                }
            }
        }
        marker?.zIndex = 1F
    }
}
