package tj.somon.somontj

import androidx.activity.result.ActivityResultCaller
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap

/** A screen that asks for the place of an advert: the districts, then maybe a point on the map. */
interface PlaceHandler : ActivityResultCaller {
    fun nextStepAfterGeoData(address: String?, latLng: LatLng?)

    fun saveDistricts(districts: HashMultimap<Int, Int>)

    fun hasGeoPointFeature(): Boolean
}

/** Ends a chain that found nothing left to do, e.g. an advert that may not be edited. */
class FinishException : RuntimeException()
