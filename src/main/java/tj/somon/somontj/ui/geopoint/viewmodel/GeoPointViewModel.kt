/*
 * Backs a map screen where the user picks a point and saves it. It starts from the args' default
 * coordinates and place title, turns each GeoPointEvent into a copy of the working UiState, and
 * emits that state or a one-shot effect through sendStateToUi. The map centre after the camera
 * goes idle is kept apart from UiState and is only read when saving. A zoom request reads the
 * device's last known location from the Mapbox location service and writes it into userLocation
 * when the callback arrives.
 */
package tj.somon.somontj.ui.geopoint.viewmodel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.syverix.presentation.newbuilding.map.util.toPoint
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.IntervalSettings
import com.mapbox.common.location.LocationProviderRequest
import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.geojson.Point

import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.ui.geopoint.GeoPointEvent
import tj.somon.somontj.ui.geopoint.GeoPointState
import tj.somon.somontj.ui.geopoint.util.GeoPointArgs
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class GeoPointViewModel @AssistedInject constructor(
    @Assisted private val args: GeoPointArgs
) : BaseViewModel<GeoPointEvent, GeoPointState>() {

    @AssistedFactory
    interface Factory : BaseViewModelFactory<GeoPointArgs, GeoPointViewModel>

    /**
     * Working copy of the screen state; every handler copies it and pushes the result through
     * updateUiState, so each new copy builds on the latest fields.
     */
    private var uiState = GeoPointState.UiState()
    /**
     * Starts at the default coordinates, so saving before the map ever goes idle returns them
     * unchanged; updating it emits no state.
     */
    private var currentIdleLocation = args.defaultCoordinates

    init {
        initArgs()
    }

    /**
     * Every branch ends in a Unit call, so the when expression returns Unit for all event types.
     */
    override fun processUIEvent(event: GeoPointEvent) = when (event) {
        is GeoPointEvent.SelectionModeChanged -> {
            uiState = uiState.copy(isEnabledSelection = event.isSelectEnabled)
            updateUiState(uiState)
        }

        is GeoPointEvent.UpdateIdleLocation -> {
            updateIdleLocation(event.point)
        }

        is GeoPointEvent.ZoomChanged -> {
            handleZoomChanged(event.needZoom)
        }

        GeoPointEvent.OnSaveClickAction -> {
            saveLocation()
        }

        // Emits the Finish effect without touching uiState.
        GeoPointEvent.Back -> sendStateToUi(GeoPointState.Effect.Finish)
    }

    override fun getDefaultScreenState(): GeoPointState = GeoPointState.UiState()

    private fun initArgs() {
        // A missing title is shown as an empty string; saveLocation applies the same fallback.
        val title = args.placeTitle ?: ""
        val defaultCenter = args.defaultCoordinates.toPoint()
        uiState = uiState.copy(
            locationName = title,
            markerLocation = defaultCenter,
        )
        updateUiState(uiState)
    }

    private fun handleZoomChanged(needZoom: Boolean) {
        // Only a true request starts a location lookup, but needZoom is stored either way, so a
        // false event clears the flag in the UI.
        if (needZoom) {
            updateUserLocation()
        }
        uiState = uiState.copy(needZoom = needZoom)
        updateUiState(uiState)
    }

    private fun updateIdleLocation(point: Point) {
        currentIdleLocation = LatLng(point.latitude(), point.longitude())
    }

    private fun updateUserLocation() {
        val locationService = LocationServiceFactory.getOrCreate()
        // Zero intervals, zero displacement and highest accuracy ask for the most precise fix
        // without throttling; here the provider is only used for its last location.
        val request = LocationProviderRequest.Builder()
            .interval(IntervalSettings.Builder().interval(0).minimumInterval(0).maximumInterval(0).build())
            .displacement(0f)
            .accuracy(AccuracyLevel.HIGHEST)
            .build()

        val result = locationService.getDeviceLocationProvider(request)

        // If the service returns an error, the provider is null and the lookup is skipped after
        // the warning.
        val locationProvider =
            if (result.isValue) result.value!!
            else null.also {
                Log.w("mapbox", "Failed to get device location provider")
            }

        // The callback is asynchronous; a null location leaves the state as it was.
        // Point.fromLngLat takes longitude first.
        locationProvider?.getLastLocation { result ->
            result?.let {
                uiState =
                    uiState.copy(userLocation = Point.fromLngLat(it.longitude, it.latitude))
                updateUiState(uiState)
            }
        }
    }

    /**
     * Sends the last idle map centre, not markerLocation, so the saved point follows where the
     * user moved the map.
     */
    private fun saveLocation() {
        sendStateToUi(
            GeoPointState.Effect.SaveCoordinates(
                currentIdleLocation,
                args.placeTitle ?: ""
            )
        )
    }


    /**
     * The parameter shadows the field, so the explicit this assignment is what keeps the field in
     * step with what is emitted.
     */
    private fun updateUiState(uiState: GeoPointState.UiState) {
        this.uiState = uiState
        sendStateToUi(uiState)
    }
}
