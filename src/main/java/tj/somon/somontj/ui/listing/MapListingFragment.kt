/*
 * Shows listing ads as price markers on a Google map and reports the visible area to the listing
 * host once the camera settles. The map arrives asynchronously, so show() calls and camera moves
 * made before onMapReady are stored as Runnables and replayed once the map exists. Each camera
 * idle pushes the visible bounds into a BehaviorSubject that lives from onStart to onStop and is
 * debounced before it reaches listingCallback.onCameraIdle. Markers are rebuilt from scratch on
 * every data update. A bimap from ad key to marker, plus each marker's tag holding the ad's list
 * index, links taps back to ads and keeps the selection across rebuilds.
 */
package tj.somon.somontj.ui.listing

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap
import com.google.maps.android.ui.IconGenerator
import tj.somon.somontj.R

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

import tj.somon.somontj.databinding.AdMapFragmentBinding
import tj.somon.somontj.databinding.LayoutMapMarkerBinding
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.ui.base.AdChanges

class MapListingFragment : BaseListingFragment(), OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    /**
     * When true, the next camera idle is not forwarded, and onCameraIdle clears it again, so it
     * suppresses exactly one idle event.
     */
    private val mIgnoreMapIdleEvent = AtomicBoolean(false)
    private var mBoundsSubscription: Disposable? = null

    /**
     * Maps each ad's internalKey to its current marker; the inverse view turns a tapped marker
     * back into a key. Two ads sharing a key leave only the later marker here, because a repeated
     * key replaces the earlier entry.
     */
    private val mMarkerMap: BiMap<String?, Marker> = HashBiMap.create()

    /**
     * Key rather than Marker, because showMapData clears the map and creates new Marker objects,
     * so only the key survives a rebuild.
     */
    private var mSelectedAdKey: String? = null

    /**
     * Last ad list shown; marker tags are indexes into this list.
     */
    private var ads: List<LiteAd> = emptyList()

    /**
     * Recreated in each onStart and set to null in onStop, so bounds pushed while stopped are
     * dropped.
     */
    private var mBehaviorSubject: BehaviorSubject<LatLngBounds>? = null

    private var binding: AdMapFragmentBinding? = null

    /**
     * Holds only the latest update requested before the map was ready; a newer show() call
     * overwrites an older one.
     */
    private var mPendingMapUpdate: Runnable? = null
    private var mPendingInitialPositionMove : Runnable? = null

    /**
     * Null until onMapReady; most map work checks it or defers until it is set.
     */
    private var mMap: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return AdMapFragmentBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child map fragment is looked up by id; if it is missing or of another type, no
        // listener is set and the map is never requested.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? NestedScrollSupportMapFragment
        mapFragment?.let {
            it.setListener(object : NestedScrollSupportMapFragment.OnTouchListener {
                override fun onTouch() {
                    // Called on both press and release inside the map, so the enclosing scrolling
                    // list stops scrolling while the user drags the map.
                    listingCallback?.disableScroll()
                }

                override fun onDown(x: Float, y: Float) {
                }

                override fun onUp(x: Float, y: Float) {
                }

                override fun onMove(x: Float, y: Float) {
                }
            })
            // Runs before getMapAsync, so the map fragment's view must already exist here.
            changeLocationButtonPosition(it.view)
            it.getMapAsync(this)
        }
    }

    private fun changeLocationButtonPosition(view: View?) {
        // The button is found by id inside the map view, then its sibling is found through the
        // shared parent; the !! throws if that sibling is absent.
        view?.findViewById<View>(Integer.parseInt("1"))?.let { view->
            val locationButton = (view.parent as View).findViewById<View>(Integer.parseInt("2"))!!
            val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            // MATCH_PARENT has the same value as RelativeLayout.TRUE, so this turns the
            // bottom-alignment rule on.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT)
            // Margins are raw pixels, not dp, so the gap varies with screen density.
            rlp.setMargins(30, 0, 0, 30)
        }
    }

    companion object {
        fun newInstance(): MapListingFragment {
            return MapListingFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A fresh subject per start, because onStop completes the old one and a completed subject
        // accepts no more values.
        mBehaviorSubject = BehaviorSubject.create()
        // Debounce keeps only the last bounds of a burst: idles at 0 ms, 400 ms and 900 ms produce
        // one callback about 1000 ms after the third, carrying its bounds.
        mBoundsSubscription = mBehaviorSubject
            ?.subscribeOn(Schedulers.io())
            ?.debounce(1000, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ bounds: LatLngBounds? ->
                listingCallback?.onCameraIdle(
                    bounds!!
                )
            }, { e: Throwable? -> Timber.e(e) })
    }

    override fun onStop() {
        // Completing before disposing ends the stream; the field is cleared so onCameraIdle stops
        // pushing until the next onStart.
        mBehaviorSubject?.onComplete()
        mBehaviorSubject = null
        mBoundsSubscription?.dispose()
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onCameraMove() {
    }

    override fun onCameraIdle() {
        Timber.v("onCameraIdle (skip=%s)", mIgnoreMapIdleEvent.get())
        if (!mIgnoreMapIdleEvent.get()) {
            // The !! is sound here because this listener is registered only inside onMapReady,
            // after mMap is set.
            val projection = mMap!!.projection
            val visibleRegion = projection.visibleRegion

            val behaviorSubject = mBehaviorSubject
            behaviorSubject?.onNext(visibleRegion.latLngBounds)
        }
        // Reset after every idle, so a skip request affects one event only.
        mIgnoreMapIdleEvent.set(false)
    }


    fun show(adChanges: AdChanges, category: Category?, showSurvey: Boolean) {
        if (mMap == null) {
            // Before the map exists the update is deferred; onMapReady runs it after its own
            // setup.
            mPendingMapUpdate = Runnable { showMapData(adChanges) }
            return
        }

        showMapData(adChanges)
    }

    override fun showLoadingProgress() {
        super.showLoadingProgress()
        binding?.progressBar?.visibility = View.VISIBLE
    }

    override fun hideLoadingProgress(isCompleted: Boolean, isError: Boolean) {
        binding?.progressBar?.visibility = View.GONE
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        Timber.v("onMarkerClick: %s", marker.tag)
        setSelectedMarker(marker)
        // The tag is the ad's index in the list passed to addMarkersOnMap; the size check guards
        // against a tag from an older, longer list.
        val adIndex = marker.tag as Int
        if (ads.size > adIndex) {
            val sheet = MapAdvertBottomSheetFragment.newInstance(ads[adIndex])
            sheet.listingCallback = listingCallback
            sheet.show(childFragmentManager)
        }
        // Returning true stops the map's default marker behaviour, so the camera does not move and
        // no info window opens.
        return true
    }

    override fun onMapReady(aGoogleMap: GoogleMap) {
        Timber.v("onMapReady")

        mMap = aGoogleMap

        // Styling is applied before any markers or camera moves, so the first frame already uses
        // the custom theme.
        mMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(
            requireContext(), com.syverix.uneguimn.R.raw.map_theme))
        mMap?.uiSettings?.isZoomControlsEnabled = true
        mMap?.uiSettings?.isRotateGesturesEnabled = false
        mMap?.uiSettings?.isCompassEnabled = true
        mMap?.uiSettings?.isMyLocationButtonEnabled = true

        // The blue location dot is enabled only if fine location is already granted; no permission
        // is requested here.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap?.isMyLocationEnabled = true
        }

        // The camera starts on the default country centre; the stored initial move and the data
        // update below run after this.
        moveCameraToInitialPosition(null)

        aGoogleMap.let { map ->
            map.isBuildingsEnabled = true
            map.setOnCameraMoveListener(this)
            map.setOnCameraIdleListener(this)
            map.setOnMarkerClickListener(this)
            // Returning false keeps the map's default action of centering on the user, while the
            // settings check runs alongside it.
            map.setOnMyLocationButtonClickListener {
                showLocationSettingDialog()
                false
            }
        }

        // Runs a move requested before the map was ready, such as one from onActivityResult, so it
        // wins over the default move above.
        mPendingInitialPositionMove?.run()
        mPendingInitialPositionMove = null

        // Replayed last so markers are added to a map that already has its style and listeners.
        mPendingMapUpdate?.run()
        mPendingMapUpdate = null
    }

    private fun showLocationSettingDialog() {
        // Asks for high-accuracy updates every 30 s, at most every 5 s; setAlwaysShow makes the
        // system dialog appear even if location was merely turned off.
        val locationRequest: LocationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = TimeUnit.SECONDS.toMillis(30)
        locationRequest.fastestInterval = TimeUnit.SECONDS.toMillis(5)
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)

        activity?.let { activity ->
            val result = LocationServices.getSettingsClient(activity)
                .checkLocationSettings(builder.build())
            result.addOnFailureListener(activity) { e: Exception? ->
                if (e is ResolvableApiException) {
                    // Only a resolvable failure opens the system dialog; other failures are
                    // ignored.
                    try {
                        // Настройки местоположения не заданы, но это можно контролировать
                        // результатом вызова метода startResolutionForResult()
                        e.startResolutionForResult(activity, 789)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        Timber.e(sendEx)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so accepting or cancelling the dialog both recenter the
        // camera on the default country centre.
        if (requestCode == 789) {
            moveCameraToInitialPosition(null)
        }
    }

    private fun showMapData(changes: AdChanges) {
        // Clearing the map removes every marker, so the old Marker objects in mMarkerMap become
        // stale until addMarkersOnMap refills it.
        mMap?.clear()

        ads = changes.mAds
        addMarkersOnMap(ads)

        // Reapplies the previous selection through its key, because the Marker object for that ad
        // has just been recreated.
        mSelectedAdKey?.let {
            val selectedMarker = mMarkerMap[it]
            if (selectedMarker != null) {
                displayAsSelected(selectedMarker)
            }
        }
    }

    private fun setSelectedMarker(marker: Marker) {
        Timber.v("setSelectedMarker: %s", marker.tag)
        displayAsSelected(marker)
        // The key is taken from the bimap after drawing, so a marker that is not in the map is
        // drawn as selected but leaves mSelectedAdKey null.
        mSelectedAdKey = mMarkerMap.inverse()[marker]
    }

    private fun displayAsSelected(marker: Marker?) {
        Timber.v("displayAsSelected: %s", marker?.tag)

        // --- reset selected marker ---
        for ((key, itemMarker) in mMarkerMap.entries) {
            // A z-index of 1 marks the selected marker; only the first such marker is reset, which
            // assumes at most one is selected.
            if (itemMarker.zIndex == 1f) {
                itemMarker.zIndex = 0f
                val ad = ads.firstOrNull { it.internalKey == key }
                if (ad != null) {
                    itemMarker.setIcon(BitmapDescriptorFactory.fromBitmap(markerIcon(ad, false)))
                }

                break
            }
        }

        // --- select new marker ---
        if (marker != null) {
            val adKey = mMarkerMap.inverse()[marker]
            if (adKey != null) {
                // The ad is found by key rather than by tag index, and the icon is redrawn with
                // the selected style.
                val ad = ads.firstOrNull { it.internalKey == adKey }
                if (ad != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerIcon(ad, true)))
                }
            }
        }

        // Set even when no ad matched, so the marker still sits above the others and is reset on
        // the next selection.
        marker?.zIndex = 1f
    }

    private fun addMarkersOnMap(list: List<LiteAd>) {
        // Entries from the previous list are dropped; tags continue to refer to the current ads
        // list.
        mMarkerMap.clear()
        for (i in list.indices) {
            val ad: LiteAd = list[i]
            val id = ad.internalKey
            // Ads without coordinates get no marker, but i still advances, so tags stay aligned
            // with list positions: for [A without coords, B], B's tag is 1 and ads[1] is B.
            val adCoordinates = ad.coordinates ?: continue
            val latLng = LatLng(adCoordinates.latitude, adCoordinates.longitude)
            val markerOptions = MarkerOptions()
                .position(latLng)
                .visible(true)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIcon(ad, false)))
            mMap?.addMarker(markerOptions)?.let { marker ->
                marker.tag = i
                mMarkerMap[id] = marker
            }
        }
    }

    private fun markerIcon(ad: LiteAd, isSelected: Boolean): Bitmap {
        // A new marker layout is inflated and rendered on every call, so each icon change costs
        // one inflate and one bitmap.
        val bindingView = LayoutMapMarkerBinding.inflate(LayoutInflater.from(requireContext()))
        bindingView.root.isSelected = isSelected
        bindingView.text.text = ad.priceShort
        val generator = IconGenerator(requireContext())
        generator.setContentView(bindingView.root)
        // Removing the generator's default bubble leaves only the inflated layout in the bitmap.
        generator.setBackground(null)
        return generator.makeIcon()
    }


    private fun moveCameraToInitialPosition(latLng: LatLng?) {
        // With no position given, the latitude and longitude are read as floats from dimension
        // resources through TypedValue.
        val initialPosition = latLng ?: run {
            val tv = TypedValue()
            resources.getValue(com.syverix.uneguimn.R.dimen.country_center_lat, tv, true)
            val lat = tv.float

            resources.getValue(com.syverix.uneguimn.R.dimen.country_center_lng, tv, true)
            val lng = tv.float
            LatLng(lat.toDouble(), lng.toDouble())
        }
        val update = CameraUpdateFactory.newLatLngZoom(
            initialPosition,
            resources.getInteger(com.syverix.uneguimn.R.integer.default_zoom).toFloat()
        )
        if (mMap != null) {
            mMap!!.moveCamera(update)
        } else {
            // Deferred until onMapReady; a later call replaces an earlier pending move.
            mPendingInitialPositionMove = Runnable { mMap!!.moveCamera(update) }
        }
    }
}
