/*
 * Contract for local storage of cities and districts. Reads come as Rx types or suspend calls, and
 * writes return a Completable.
 */
package tj.somon.somontj.model.repository.city

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import tj.somon.somontj.model.data.room.CityEntity
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.model.data.server.response.DistrictRemote

interface LocalCityRepository {

    fun getCities(cityIds: List<Int>): Single<List<CityEntity>>

    fun getCitiesWithOutExecuted(excludedCityIds: List<Int>): Single<List<CityEntity>>

    /**
     * Maybe completes without a value when no city has this code.
     */
    fun getCity(cityId: Int): Maybe<CityEntity?>

    /**
     * Null when no city matches; CityRepositoryImpl then loads from remote.
     */
    suspend fun cityById(cityId: Int): CityEntity?

    suspend fun districtsById(ids: List<Int>): List<DistrictRemote>

    fun getDistricts(ids: List<Int>): Single<List<DistrictRemote>>

    /**
     * CityRepositoryImpl blocks on this Completable until it completes.
     */
    fun saveCities(regionsItems: List<CityRemote>): Completable

    fun saveCitiesInRealm(regionsItems: List<CityRemote>): Completable
}
