/*
 * Fetches and parses the city list from the server only when the local Realm store has no cities.
 * The request asks for cities with districts when Requests.hasDistricts() is true, otherwise for
 * plain cities.
 */
package tj.somon.somontj.model.repository.city

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.ResponseBody
import tj.somon.somontj.model.City
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.realm.Cities
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.Requests
import tj.somon.somontj.utils.RxUtils

class CityRepository @Inject constructor(
    private val api: ApiService,
    private val schedulers: SchedulersProvider
) {
    fun loadCities(): Completable =
        SafeRealm.get().realm.use { realm ->
            val count = realm.where(City::class.java).findAll().size
            // The city count is read once, when loadCities is called, not when the Completable is
            // subscribed.
            if (count == 0) {
                // take(1) keeps the first successful response, and ignoreElements discards the
                // parse result, so only completion or an error reaches the caller.
                getCityApiCall()
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .retryWhen { RxUtils.retryCount(it, 10, 100, TimeUnit.MILLISECONDS) }
                    .observeOn(schedulers.io())
                    .take(1)
                    .map { body ->
                        Cities.parseCityResponse(body.byteStream())
                    }
                    .ignoreElements()
            } else Completable.complete()
        }

    /**
     * The plain request gets 10 * 10_000, which is 100000.
     */
    private fun getCityApiCall(): Single<ResponseBody> =
        if (Requests.hasDistricts()) api.requestCityWithDistrictsRx()
        else api.getCitiesRx(10 * 10_000)
}
