/*
 * Shows one location from the intent extras on a Google map. onCreate sets the title and the
 * optional place label, logs a screen-view event and asks the map fragment for its map. onMapReady
 * then styles the map and reads the coordinates. It draws either a radius circle or a marker and
 * builds the matching camera update. The camera move is posted to the map view so that it runs
 * after layout.
 */
package tj.somon.somontj.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.syverix.presentation.newbuilding.map.util.MapRadiusUtil
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.ActivityMapBinding
import tj.somon.somontj.extension.color
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker

@AndroidEntryPoint(BaseActivity::class)
class MapActivity : Hilt_MapActivity(), OnMapReadyCallback {

    /**
     * Extra keys that callers must use. EXTRA_COORDINATES holds a parcelable LatLng and
     * EXTRA_RADIUS holds a float in meters.
     */
    companion object {
        const val EXTRA_COORDINATES = "coordinates"
        const val EXTRA_RADIUS = "radius"
        const val EXTRA_ACTIVITY_TITLE = "activity_title"
        const val EXTRA_PLACE_TITLE = "place_title"
    }

    @Inject
    lateinit var eventTracker: EventTracker

    private lateinit var binding: ActivityMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableToolbarWithHomeAsUp()

        with(intent) {
            title = getStringExtra(EXTRA_ACTIVITY_TITLE)

            with(binding.tvDistrictTitle) {
                // Visibility depends only on whether the key exists, so a key with a null value
                // still shows the label, with empty text.
                visibility = if (hasExtra(EXTRA_PLACE_TITLE)) View.VISIBLE else View.GONE
                text = getStringExtra(EXTRA_PLACE_TITLE)
            }
        }

        // If no SupportMapFragment has this id, onMapReady is never called and the map gets no
        // overlay or camera move.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        fragment?.getMapAsync(this)

        eventTracker.logEvent(Event.AdScreenMapView, AnalyticsType.DEFAULT)
    }

    override fun onMapReady(map: GoogleMap) {
        val uiSettings = map.uiSettings

        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_theme))

        with(uiSettings) {
            isRotateGesturesEnabled = false
            isZoomControlsEnabled = true
            isCompassEnabled = true
            isMyLocationButtonEnabled = true
        }
        // Without coordinates the map keeps its style and controls but shows no circle or marker
        // and stays at its default camera.
        val latLng = intent.getParcelableExtra<LatLng>(EXTRA_COORDINATES) ?: return

        val cu = if (intent.hasExtra(EXTRA_RADIUS)) {
            // hasExtra guards the key, so the 0 default applies only when the stored value is not
            // a float.
            val radiusInMeters = intent.getFloatExtra(EXTRA_RADIUS, 0F).toDouble()
            map.addCircle(
                CircleOptions().center(latLng).radius(radiusInMeters)
                    .fillColor(color(R.color.map_area_highlighted))
                    .strokeColor(android.graphics.Color.RED)
                    .strokeWidth(resources.getDimension(R.dimen.size_1dp))
            )

            // Example: a radius of 500 gives bounds spanning the points MapRadiusUtil.move returns
            // for +500 and -500 offsets, so the whole circle fits.
            val latLngBounds = LatLngBounds.builder().include(latLng)
                .include(MapRadiusUtil.move(latLng, radiusInMeters, radiusInMeters))
                .include(MapRadiusUtil.move(latLng, -radiusInMeters, -radiusInMeters))
                .build()
            // The 10 is padding in pixels around the bounds.
            CameraUpdateFactory.newLatLngBounds(latLngBounds, 10)
        } else {
            map.addMarker(MarkerOptions().position(latLng))
            CameraUpdateFactory.newLatLngZoom(latLng, 13f)
        }

        supportFragmentManager.findFragmentById(R.id.map)?.view?.apply {
            // Wait until the map fragment has a size
            post {
                // The posted block can run after the activity has stopped, so the camera is moved
                // only while it is at least STARTED.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    map.moveCamera(cu)
                }
            }
        }
    }
}
