/*
 * Keeps a local copy of cities and their districts and reads it back as domain objects. loadCities
 * goes to the server only when the saved update time is stale. It retries a failed request, writes
 * each response to local storage, and only then records the new update time. The read methods map
 * stored city-with-districts records to City, and getCitiesWithDistricts pairs each requested city
 * id with its filtered districts. Point-name lookups go straight to the remote repository, in both
 * Rx and suspend form.
 */
package tj.somon.somontj.model.interactor.city

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tj.somon.somontj.domain.BaseInteractor
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.model.repository.city.LocalCityRepository
import tj.somon.somontj.model.repository.city.RemoteCityRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.response.CollectionResponse
import tj.somon.somontj.utils.RxUtils

class CityInteractor @Inject constructor(
        private val localRepository: LocalCityRepository,
        private val remoteRepository: RemoteCityRepository,
        private val prefManager: PrefManager,
        schedulers: SchedulersProvider,
) : BaseInteractor(schedulers) {

    fun loadCities(): Completable {
        // Cities are refreshed from the server at most once every 6 hours
        val isChecked = Single.fromCallable { System.currentTimeMillis() - prefManager.getCitiesUpdateTime() < TimeUnit.HOURS.toMillis(6) }

        // Example: if the last update was 2 hours ago, the check is true and the Completable
        // finishes without a network call; at 7 hours it is false and a reload starts.
        return isChecked.flatMapCompletable { isChecked ->
            return@flatMapCompletable if (isChecked) Completable.complete()
            else {
                // Failed requests are resubscribed according to RxUtils.retryCount with the
                // arguments shown. take(2) lets at most two responses be saved.
                remoteRepository.loadCities().retryWhen {
                    return@retryWhen RxUtils.retryCount(it, 10, 100, TimeUnit.MILLISECONDS)
                }.take(2).flatMapCompletable {
                    saveCitiesCompletable(it)
                }.doOnComplete {
                    prefManager.saveCitiesUpdateTime()
                }
            }
        }.applySchedulers()
    }

    /**
     * The second save is subscribed only after the first completes, and because of observeOn it
     * starts on the UI scheduler.
     */
    private fun saveCitiesCompletable(response: CollectionResponse<CityRemote>): Completable {
        return localRepository.saveCities(response.results).observeOn(schedulers.ui())
                .andThen(localRepository.saveCitiesInRealm(response.results))
    }

    fun getCity(id: Int): Maybe<City> {
        return localRepository.getCity(id)
                .map {
                    // The district list stored alongside the city is copied into the city before
                    // it is converted.
                    it.city.copy(
                            districts = it.districts,
                    ).toDomain()
                }
                .applySchedulers()
    }

    fun getCitiesByIds(ids: List<Int>): Single<List<City>> {
        return localRepository.getCities(ids).map {
            it.map { it.city.copy(districts = it.districts).toDomain() }
        }.applySchedulers()
    }

    fun getCities(excludedCityIds: List<Int>): Single<List<City>> {

        // The given ids are passed to getCitiesWithOutExecuted so that those cities are left out
        // of the result.
        return localRepository.getCitiesWithOutExecuted(excludedCityIds).map { list ->
            list.map { it.city.copy(districts = it.districts).toDomain() }
        }.applySchedulers()

    }

    fun getDistricts(ids: List<Int>): Single<List<District>> {
        // applySchedulers comes before map, so the conversion to domain objects runs on the
        // scheduler that applySchedulers sets for observing.
        return localRepository.getDistricts(ids).applySchedulers().map { it.map { it.toDomain() } }
    }

    /**
     * Each map key is a city id and its value holds the district ids for that city. The result
     * selector discards the entry and keeps only the city and district pair.
     */
    fun getCitiesWithDistricts(idsMap: Map<Int, Collection<Int>>): Single<Map<City, List<District>>> =
            Observable.just(idsMap.entries)
                    .flatMapIterable { it }
                    .flatMap(::getCityPairObservable) { _: Map.Entry<Int, Collection<Int>>, pair ->
                        pair
                    }
                    .toList()
                    .map {
                        // Districts with id -1 are dropped. A city id that getCity cannot find
                        // gives no pair, because combineLatest on an empty source emits nothing.
                        it.associate { pair ->
                            pair.first to pair.second.filter { it.id != -1 }
                        }
                    }
                    .applySchedulers()

    private fun getCityPairObservable(entry: Map.Entry<Int, Collection<Int>>): Observable<Pair<City, List<District>>> {
        // Both sources emit at most once, so combineLatest yields at most one pair for each entry.
        return Observable.combineLatest(getCity(entry.key).toObservable(), getDistricts(entry.value.toList()).toObservable()) { city, districts ->
            city to districts
        }
    }

    fun geoPointName(point: LatLng): Single<List<CityRemote>> {
        return remoteRepository.geoPointName(point).applySchedulers()
    }

    suspend fun gPointName(point: LatLng): List<CityRemote> {
        return remoteRepository.gPointName(point)
    }
}
