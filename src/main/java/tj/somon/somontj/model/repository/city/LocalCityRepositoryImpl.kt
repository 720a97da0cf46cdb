/*
 * Keeps the city and district lists in local storage and reads them back, as Rx types or as
 * suspend calls. Each read passes straight to CityDao or DistrictDao. Each save first deletes the
 * stored cities and districts and then writes the new list. Each city's position in the list is
 * stored as its order. saveCities writes through the two DAOs, and saveCitiesInRealm writes the
 * same kind of data into Realm instead.
 */
package tj.somon.somontj.model.repository.city

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.realm.Realm
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.data.room.CityEntity
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.model.data.server.response.DistrictRemote
import tj.somon.somontj.realm.SafeRealm

class LocalCityRepositoryImpl @Inject constructor(
    private val cityDao: CityDao,
    private val districtDao: DistrictDao
) : LocalCityRepository {
    override fun getCity(id: Int): Maybe<CityEntity?> {
        return cityDao.getCity(id)
    }

    /**
     * toSingle() fails on an empty Maybe, so an empty result from the DAO is turned into an empty
     * list here instead of an error. The DAO takes the ids to keep: every stored city but the excluded ones.
     */
    override fun getCitiesWithOutExecuted(excludedCityIds: List<Int>): Single<List<CityEntity>> {
        // Because of defer, the stored ids are read when the Single is subscribed, not when this
        // method is called; e.g. stored ids [1, 2, 3] with [2] excluded sends [1, 3] to the DAO,
        // in stored order.
        return Maybe.defer { cityDao.getCitiesWithOutExecuted(cityDao.getCityIds() - excludedCityIds.toSet()) }
            .switchIfEmpty(Maybe.fromCallable { emptyList<CityEntity>() })
            .toSingle()
    }

    /**
     * The ids go to the DAO unchanged, and the same empty-list fallback applies.
     */
    override fun getCities(ids: List<Int>): Single<List<CityEntity>> {
        return cityDao.getCities(ids)
            .switchIfEmpty(Maybe.fromCallable { emptyList<CityEntity>() })
            .toSingle()
    }

    override fun getDistricts(ids: List<Int>): Single<List<DistrictRemote>> {
        return districtDao.getDistricts(ids)
    }

    /**
     * The city table is cleared before the district table, and both deletes finish before any
     * insert runs, so no rows from an older list remain.
     */
    override fun saveCities(cities: List<CityRemote>): Completable {
        return cityDao.deleteAll()
            .andThen(districtDao.deleteAll())
            .andThen(Completable.fromCallable {
                // fromCallable puts off the inserts until subscription; serverOrder is the
                // position in the given list, so the third city gets 2.
                cities.forEachIndexed { cityIndex, it ->
                    it.serverOrder = cityIndex
                    cityDao.insertCity(it)

                    // Districts are numbered from 0 within each city and tagged with the parent
                    // city's id before they are inserted below.
                    it.districts?.forEachIndexed { districtIndex, district ->
                        district.apply {
                            cityId = it.id
                            serverOrder = districtIndex
                        }
                    }

                    // Here it is the district list; a city whose districts is null inserts only
                    // itself.
                    it.districts?.also {
                        districtDao.insertDistricts(it)
                    }
                }
            })
    }

    override fun saveCitiesInRealm(cities: List<CityRemote>): Completable {
        return Completable.fromCallable {
            val realm: Realm = SafeRealm.get().realm
            realm.beginTransaction()
            // Replace all stored cities and districts with the new list
            realm.where(City::class.java).findAll().deleteAllFromRealm()
            realm.where(District::class.java).findAll().deleteAllFromRealm()
            realm.copyToRealm(cities.mapIndexed { index, city -> city.toDomain(index) })
            realm.commitTransaction()
        }
    }

    override suspend fun cityById(id: Int): CityEntity? {
        return cityDao.cityById(id)
    }

    override suspend fun districtsById(ids: List<Int>): List<DistrictRemote> {
       return districtDao.districtsById(ids)
    }

   
}
