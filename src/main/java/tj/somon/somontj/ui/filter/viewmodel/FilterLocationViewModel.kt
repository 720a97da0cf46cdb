/*
 * Drives the location filter map through the pushed UI state. The settings load in init supplies
 * the default radius, the radius choices and the default position, then showFilterArea restores
 * the area of the incoming filter. Screen events arrive in handleEvent and end in showAllCountry,
 * showCircle, startDrawArea or the polygon conversion. Each of these clears whichever of circle
 * and polygon it does not set and refreshes the description; the circle and country paths also
 * move the camera. As DrawAreaHelper's PathDrawer, it puts the drawn path and draw flag into the
 * state and the touch listener into polygonFlow.
 */
package tj.somon.somontj.ui.filter.viewmodel

import android.content.Context
import android.graphics.Point
import androidx.compose.ui.graphics.Path
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.mapbox.maps.CameraOptions
import com.syverix.core.UIStateManager
import com.syverix.core.WithUIStateManager
import com.syverix.core.push
import com.syverix.core.uiState
import com.syverix.uneguimn.R
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.extension.toBuilder
import tj.somon.somontj.extension.toLatLng
import tj.somon.somontj.model.LocationRadius
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.response.LocationArea
import tj.somon.somontj.retrofit.response.MapPolygon
import tj.somon.somontj.ui.filter.CameraState
import tj.somon.somontj.ui.filter.DrawAreaHelper
import tj.somon.somontj.ui.filter.FilterArea
import tj.somon.somontj.ui.filter.FilterLocationEvent
import tj.somon.somontj.ui.filter.FilterLocationState
import tj.somon.somontj.ui.filter.toLatLng
import tj.somon.somontj.ui.filter.toMapBox
import tj.somon.somontj.ui.listing.NestedScrollSupportMapFragment
import tj.somon.somontj.ui.listing.PathDrawer

/**
 * The location filter map: the whole country, a circle of a chosen radius around a point, or a
 * freehand drawn area. The chosen area is kept in the state's filter.
 */
class FilterLocationViewModel @AssistedInject constructor(
    @ApplicationContext private val context: Context,
    private val settingsInteractor: SettingsInteractor,
    private val prefManager: PrefManager,
    override val uiStateM: UIStateManager<FilterLocationState>,
) : ViewModel(), WithUIStateManager<FilterLocationState>, PathDrawer {

    /**
     * No assisted parameters: create only builds an instance with its injected dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(): FilterLocationViewModel
    }

    /**
     * Non-null only while an area is being drawn; each area path destroys it first, which resets
     * its listener, path and draw flag.
     */
    var drawAreaHelper: DrawAreaHelper? = null

    /** The touch listener of the area being drawn, or null when not drawing. */
    val polygonFlow = MutableStateFlow<NestedScrollSupportMapFragment.OnTouchListener?>(null)

    /** The screen points of a finished drawing, until the map converts them to coordinates. */
    val polygonDrawFlow = MutableStateFlow<List<Point>?>(null)

    /** Camera moves for the map. */
    val cameraFlow = MutableSharedFlow<CameraState>(replay = 1, extraBufferCapacity = 1)

    /**
     * Radius in metres from settings, 0 when settings give none; used when the filter's circle has
     * no positive radius.
     */
    var defaultRadius = 0
        private set

    /**
     * Place name in the circle description. Only the my-location, city and all-country paths
     * change it, so a district or a recentred circle keeps the last name.
     */
    var lastPointName: String = ""

    val description = MutableLiveData<String>()
    val inputBox = MutableLiveData<String>()
    val radiusList = MutableLiveData<List<LocationRadius>>()
    val radiusData = MutableLiveData<RadiusData>()
    val isKeyboardOpen = MutableLiveData(false)

    private val disposables = CompositeDisposable()

    private val allCountryText: String
        get() = context.getString(R.string.all_country, context.getString(R.string.country))

    /**
     * Settings load once. defaultPosition is pushed before showFilterArea because showAllCountry
     * and the radius event both need it. On error only a log line is written, and the map keeps no
     * default position.
     */
    init {
        settingsInteractor.settings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { settings ->
                    val location = settings.locationSettings
                    defaultRadius = location?.defaultRadius?.size ?: 0
                    radiusList.value = location?.radiuses.orEmpty()
                    push(uiState.copy(defaultPosition = location?.center))
                    showFilterArea()
                },
                onError = Timber::e
            )
            .addTo(disposables)
    }

    /** Shows the area of the filter the screen was opened with. */
    private fun showFilterArea() {
        val filter = uiState.filter
        val location = filter.location
        when {
            // A stored polygon wins over a stored circle. Its encoded polyline is decoded and the
            // camera fits all its vertices, but no drawing helper is created.
            filter.mapPolygon != null -> {
                push(uiState.copy(locationMode = LocationMode.DRAW_AREA))
                moveCamera(CameraState(points = PolyUtil.decode(filter.mapPolygon!!.polygon).map { it.toMapBox() }))
                updateDescription()
            }
            location != null -> showCircle(location)
            else -> showAllCountry()
        }
    }

    fun needDrawHint(): Boolean = prefManager.needDrawHint()

    fun closeDrawHint() = prefManager.setDrawHint(false)

    fun startDrawArea() {
        // Both helpers share this drawer, so destroying the old one after creating the new one
        // would null the new listener.
        drawAreaHelper?.destroy()
        push(
            uiState.copy(
                locationMode = LocationMode.DRAW_AREA,
                filter = uiState.filter.toBuilder().withLocation(null).withMapPolygon(null).build()
            )
        )
        // The helper reports only shapes of three or more points. They wait in polygonDrawFlow
        // until the map converts them and sends PolygonConvertion.
        drawAreaHelper = DrawAreaHelper(this) { points -> polygonDrawFlow.value = points }
        updateDescription()
    }

    fun handleEvent(event: FilterLocationEvent) {
        when (event) {
            is FilterLocationEvent.ResetPolygon -> startDrawArea()
            is FilterLocationEvent.MyLocationClicked,
            is FilterLocationEvent.MyLocationEvent -> uiState.location?.let {
                // The name is set before showCircle because its updateDescription reads it;
                // without a known location the event does nothing.
                lastPointName = context.getString(R.string.my_locaction)
                showCircle(LocationArea(it.latitude, it.longitude, currentRadius()))
            }
            is FilterLocationEvent.AllCountryEvent -> showAllCountry()
            is FilterLocationEvent.DistEvent ->
                showCircle(LocationArea(event.center.latitude, event.center.longitude, currentRadius()))
            is FilterLocationEvent.CityEvent -> {
                lastPointName = event.city.name
                showCircle(LocationArea(event.center.latitude, event.center.longitude, currentRadius()))
            }
            is FilterLocationEvent.PolygonConvertion -> {
                // The pending screen points are consumed; destroying the helper turns drawing off
                // and clears the path.
                polygonDrawFlow.value = null
                drawAreaHelper?.destroy()
                drawAreaHelper = null
                // Vertices are kept as an encoded polyline string, the same form showFilterArea
                // decodes when the screen opens.
                val encoded = PolyUtil.encode(event.points.map { it.toLatLng() })
                push(
                    uiState.copy(
                        filter = uiState.filter.toBuilder()
                            .withLocation(null)
                            .withMapPolygon(MapPolygon(encoded))
                            .build()
                    )
                )
                updateDescription()
            }
            is FilterLocationEvent.CirceAreaCenterEvent -> uiState.filter.location?.let {
                // Only moves an existing circle and keeps its radius.
                showCircle(LocationArea(event.center.latitude(), event.center.longitude(), it.radius))
            }
            is FilterLocationEvent.CirceAreaRadiusEvent -> {
                // The center falls back to the default position; with neither, the event is
                // ignored.
                val center = uiState.filter.location ?: uiState.defaultPosition ?: return
                showCircle(LocationArea(center.latitude, center.longitude, event.radius))
            }
            // The circle is drawn at the camera center while the map moves; the filter takes the
            // new center once the map stops.
            is FilterLocationEvent.CameraChangedEvent -> Unit
            is FilterLocationEvent.BoundingBoxChanged -> {
                // Drops the pending camera request once the map reports its bounds.
                push(uiState.copy(cameraOptions = null, cameraPoints = null))
                val location = uiState.filter.location
                // Only a camera change in circle mode with a circle recentres it on the visible
                // bounds, radius kept; the description is not recomputed here.
                if (event.isCameraChanged && uiState.locationMode == LocationMode.CIRCLE_AREA && location != null) {
                    val center = event.bounds.center()
                    push(
                        uiState.copy(
                            filter = uiState.filter.toBuilder()
                                .withLocation(LocationArea(center.latitude(), center.longitude(), location.radius))
                                .build()
                        )
                    )
                }
            }
            is FilterLocationEvent.MapTypeClicked -> push(uiState.copy(mapStyle = event.newStyle))
            is FilterLocationEvent.MapLoaded -> uiState.filter.location?.let { moveCamera(circleCamera(it)) }
        }
    }

    /**
     * A stored radius of 5000 is reused; a missing or zero radius falls back to defaultRadius.
     */
    private fun currentRadius(): Int =
        uiState.filter.location?.radius?.takeIf { it > 0 } ?: defaultRadius

    private fun showAllCountry() {
        // Nothing happens until settings have supplied a default position.
        val position = uiState.defaultPosition ?: return
        drawAreaHelper?.destroy()
        drawAreaHelper = null
        push(
            uiState.copy(
                locationMode = LocationMode.ALL_COUNTRY,
                filter = uiState.filter.toBuilder().withLocation(null).withMapPolygon(null).build()
            )
        )
        lastPointName = allCountryText
        inputBox.value = allCountryText
        radiusData.value = RadiusData(-1)
        moveCamera(circleCamera(position))
        updateDescription()
    }

    private fun showCircle(area: LocationArea) {
        drawAreaHelper?.destroy()
        drawAreaHelper = null
        push(
            uiState.copy(
                locationMode = LocationMode.CIRCLE_AREA,
                filter = uiState.filter.toBuilder().withLocation(area).withMapPolygon(null).build()
            )
        )
        radiusData.value = RadiusData(area.radius, false)
        moveCamera(circleCamera(area))
        updateDescription()
    }

    /** A camera that fits the circle of the area. */
    private fun circleCamera(area: LocationArea): CameraState {
        val center: LatLng = area.toLatLng()
        // At least 1 metre, so a zero radius still gives four separate points.
        val radius = area.radius.coerceAtLeast(1).toDouble()
        // Offsets the center by the radius at headings 0, 90, 180 and 270 degrees (north, east,
        // south, west). For 2000 m the camera fits points 2 km each way, so the whole circle is in
        // view.
        return CameraState(
            points = listOf(0.0, 90.0, 180.0, 270.0).map { SphericalUtil.computeOffset(center, radius, it).toMapBox() }
        )
    }

    private fun moveCamera(camera: CameraState) {
        // Without options an empty CameraOptions is stored. The flow replays one value, so a
        // collector that starts later still gets the latest move.
        push(uiState.copy(cameraOptions = camera.options ?: CameraOptions.Builder().build(), cameraPoints = camera.points))
        cameraFlow.tryEmit(camera)
    }

    private fun updateDescription() {
        val filter = uiState.filter
        val location = filter.location
        // Polygon first, then circle, then all country. A circle named Center with radius 1500
        // reads 'Center, +1.5 km', with 3000 'Center, +3 km', and with 0 just 'Center'.
        description.value = when {
            filter.mapPolygon != null -> context.getString(R.string.filter_location_drawn_area)
            location != null -> FilterArea().apply {
                locationName = lastPointName
                radius = location.radius
            }.getCaption(context)
            else -> allCountryText
        }
    }

    /**
     * PathDrawer calls from DrawAreaHelper: the path and draw flag go into the state, the touch
     * listener into polygonFlow for the composable to collect.
     */
    override fun setPath(path: Path?) {
        push(uiState.copy(drawPath = path))
    }

    override fun setDrawEnabled(enabled: Boolean) {
        push(uiState.copy(drawEnabled = enabled))
    }

    override fun setListener(listener: NestedScrollSupportMapFragment.OnTouchListener?) {
        polygonFlow.value = listener
    }

    /**
     * Turns off any drawing in progress and disposes of the settings subscription.
     */
    override fun onCleared() {
        drawAreaHelper?.destroy()
        disposables.clear()
        super.onCleared()
    }
}
