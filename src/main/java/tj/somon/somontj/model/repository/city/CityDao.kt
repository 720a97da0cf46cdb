/*
 * Room DAO for CityEntity rows, keyed by code, with Rx, suspend and blocking variants of lookups.
 */
package tj.somon.somontj.model.repository.city

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe
import tj.somon.somontj.model.data.room.CityEntity
import tj.somon.somontj.model.data.server.response.CityRemote

@Dao
interface CityDao {

    @Query("SELECT * FROM CityEntity where code in (:cityIds)")
    fun getCities(cityIds: List<Int>): Maybe<List<CityEntity>>

    /**
     * Same as getCities, but rows whose code is 0 are left out even when 0 is among the ids.
     */
    @Query("SELECT * FROM CityEntity where code in (:cityIds) AND code != 0")
    fun getCitiesWithOutExecuted(cityIds: List<Int>): Maybe<List<CityEntity>>

    /**
     * Returns plainly with no Rx or suspend wrapper, so it must be called off the main thread.
     */
    @Query("SELECT code FROM CityEntity")
    fun getCityIds(): List<Int>

    @Query("SELECT * FROM CityEntity where code = :cityId")
    fun getCity(cityId: Int): Maybe<CityEntity?>

    /**
     * Suspend form of getCity, giving null when no row matches.
     */
    @Query("SELECT * FROM CityEntity where code = :cityId")
    suspend fun cityById(cityId: Int): CityEntity?

    @Insert
    fun insertCity(city: CityRemote)

    @Query("DELETE FROM CityEntity")
    fun deleteAll(): Completable
}
