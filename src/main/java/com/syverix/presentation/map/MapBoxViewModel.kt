/*
 * Holds the map screen state. It first fills a UiState from the launch arguments, then asks the
 * Mapbox location service for the device's last known location and merges it in. UI events switch
 * the map style or set the zoom flag. Every change goes through one private helper that stores the
 * new UiState and pushes it to the UI, so the stored copy and the shown state never drift apart.
 */
package com.syverix.presentation.map

import android.util.Log
import com.syverix.presentation.newbuilding.map.util.MapboxArgs
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.IntervalSettings
import com.mapbox.common.location.LocationProvider
import com.mapbox.common.location.LocationProviderRequest
import com.mapbox.common.location.LocationService
import com.mapbox.common.location.LocationServiceFactory
import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class MapBoxViewModel @AssistedInject constructor(
    @Assisted private val args: MapboxArgs
) : BaseViewModel<MapboxEvent, MapboxState>() {
    /**
     * Latest state sent to the UI. Each change copies it, so fields set earlier survive later
     * updates.
     */
    private var uiState: MapboxState.UiState = MapboxState.UiState()

    init {
        updateUiState(
            uiState.copy(
                latLng = args.latLng,
                radius = args.radius,
                title = args.title,
                placeTitle = args.placeTitle
            )
        )
        // Runs after the argument fields are stored, so the location is copied onto a state that
        // already holds them.
        updateUserLocation()
    }

    override fun getDefaultScreenState(): MapboxState = MapboxState.UiState()

    override fun processUIEvent(event: MapboxEvent) {
        when (event) {
            is MapboxEvent.MapTypeChanged -> updateUiState(uiState.copy(mapStyle = event.type))
            is MapboxEvent.ZoomedChanged -> {
                // Only a request to zoom refreshes the location. Turning the flag off keeps the
                // last known location.
                if (event.needZoom) updateUserLocation()
                updateUiState(uiState.copy(needZoom = event.needZoom))
            }
        }
    }

    private fun updateUserLocation() {
        val locationService: LocationService = LocationServiceFactory.getOrCreate()
        val locationProvider: LocationProvider?
        val request = LocationProviderRequest.Builder()
            .interval(
                IntervalSettings.Builder().interval(0L).minimumInterval(0L).maximumInterval(0L)
                    .build()
            )
            .displacement(0f)
            .accuracy(AccuracyLevel.HIGHEST)
            .build()
        val result = locationService.getDeviceLocationProvider(request)
        if (result.isValue) {
            locationProvider = result.value!!
        } else {
            Log.w("mapbox", "Failed to get device location provider")
            locationProvider = null
        }
         // The callback copies uiState as it stands when the callback runs, so changes made in
         // between are kept. If no provider was obtained, location is left as it was.
         locationProvider?.getLastLocation { location ->
            updateUiState(uiState.copy(location = location))
        }
    }

    private fun updateUiState(newState: MapboxState.UiState) {
        uiState = newState
        sendStateToUi(newState)
    }

    @AssistedFactory

    interface Factory : BaseViewModelFactory<MapboxArgs, MapBoxViewModel> {
        override fun create(args: MapboxArgs): MapBoxViewModel
    }
}
