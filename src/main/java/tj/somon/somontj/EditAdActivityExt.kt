/*
 * Builds the two result launchers a PlaceHandler uses to pick an ad's place, plus a check for geo
 * attributes. placeLauncher takes the picked districts and saves them. When the geo-point feature
 * and Play Services are both available, it resolves the districts to cities and opens the map
 * screen through geoLauncher. In every other case, including a lookup error, it calls
 * nextStepAfterGeoData with nulls. geoLauncher then passes the map's title and coordinates on to
 * nextStepAfterGeoData.
 */
package tj.somon.somontj

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import com.syverix.uneguimn.R
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import tj.somon.somontj.extension.toLatLng
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.ui.geopoint.GeoPointMapActivity
import tj.somon.somontj.ui.geopoint.util.GeoPointArgs

/**
 * When the map returns no data, this passes an empty title and a null position.
 */
fun PlaceHandler.geoLauncher(): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        nextStepAfterGeoData(result.data?.getStringExtra("place_title").orEmpty(), result.data?.getParcelableExtra("EXTRA_LAT_LNG"))
    }

/**
 * context and cityInteractor are lambdas so that they are read only when a result arrives, not
 * when the launcher is registered.
 */
fun PlaceHandler.placeLauncher(
    context: () -> Context,
    geoLauncher: ActivityResultLauncher<Intent>,
    cityInteractor: () -> CityInteractor,
    disposeOnStop: (Disposable) -> Unit
): ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    result.data?.let { data ->
        val districts = data.getSerializableExtra("result.selected.places") as HashMultimap<Int, Int>
        saveDistricts(districts)
        // A result with no data skips everything, so neither saveDistricts nor
        // nextStepAfterGeoData runs.
        val googleAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context())
        // This calls the no-argument hasGeoPointFeature on PlaceHandler, not the EditAdActivity
        // extension at the bottom of this file.
        if (hasGeoPointFeature() && googleAvailability == ConnectionResult.SUCCESS) {
            disposeOnStop(
                cityInteractor()
                    .getCitiesWithDistricts(districts.asMap())
                    .subscribeBy(
                        onError = { nextStepAfterGeoData(null, null) },
                        onSuccess = { cityMap ->
                            val city = cityMap.keys.first()
                            val districts = cityMap[city]
                            val locationSource = when {
                                // For a city with district A at (1.0, 2.0), the map opens at (1.0,
                                // 2.0) titled "City, A". With no districts it uses the city's own
                                // coordinates, and if the chosen coordinates are null it falls
                                // back to (-1.0, -1.0).
                                districts.isNullOrEmpty() -> city.coordinates
                                else -> districts.first().coordinates
                            } ?: Coordinates(-1.0, -1.0)
                            val latLng = LatLng(locationSource.latitude, locationSource.longitude)
                            val args = GeoPointArgs(
                                latLng,
                                context().getString(R.string.location),
                                city.name + (districts?.firstOrNull()?.name?.let { ", $it" }.orEmpty()),
                                locationSource.toLatLng()
                            )
                            geoLauncher.launch(GeoPointMapActivity.getStartIntent(context(), args))
                        }
                    )
            )
        } else {
            // Also reached when Play Services reports anything other than SUCCESS.
            nextStepAfterGeoData(null, null)
        }
    }
}

/**
 * Returns true if any attribute description is a geo attribute, and false for an empty map.
 */
fun EditAdActivity.hasGeoPointFeature(availableAttributes: Map<String, AdAttributeDescription>): Boolean =
    availableAttributes.values.any { it.isGeoAttrDescription }
