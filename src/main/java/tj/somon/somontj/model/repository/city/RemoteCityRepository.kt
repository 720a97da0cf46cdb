/*
 * Fetches the city list and city lookups by coordinates from ApiService, in Rx and suspend forms.
 * Build flags decide whether districts are requested. Without districts, the plain list is wrapped
 * in a CollectionResponse so callers get one shape either way.
 */
package tj.somon.somontj.model.repository.city

import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.response.CollectionResponse

class RemoteCityRepository @Inject constructor(private val api: ApiService) {

    /**
     * True when any one of the four second-geo-level flags is set.
     */
    private fun hasDistricts() = BuildConfig.VIEW_SECOND_GEO_LEVEL ||
            BuildConfig.START_SECOND_GEO_LEVEL ||
            BuildConfig.FILTER_SECOND_GEO_LEVEL ||
            BuildConfig.CREATE_AD_SECOND_GEO_LEVEL

    fun loadCities(): Observable<CollectionResponse<CityRemote>> =
        if (hasDistricts()) api.requestCityWithDistricts()
        else api.getAllCities().map {
            // The count is the list size, so 12 cities give a count of 12.
            CollectionResponse(it.size, cities = it)
        }

   
    /**
     * Latitude goes first, then longitude.
     */
    fun geoPointName(coordinates: LatLng): Single<List<CityRemote>> = api.pointName(
        coordinates.latitude,
        coordinates.longitude
    )

    /**
     * The suspend form of the lookup above, through a different endpoint.
     */
    suspend fun gPointName(coordinates: LatLng): List<CityRemote> =
        api.geoPointName(coordinates.latitude, coordinates.longitude)

    suspend fun cities(): CollectionResponse<CityRemote>{
        return if (hasDistricts()) api.citiesWithDistricts()
        else api.allCities().let { cities ->
            CollectionResponse(cities.size, cities = cities)
        }
    }


}
