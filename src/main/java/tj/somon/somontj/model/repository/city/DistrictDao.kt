/*
 * Room DAO for DistrictEntity rows, queried by code, with a Single form and a suspend form of one
 * lookup.
 */
package tj.somon.somontj.model.repository.city

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single
import tj.somon.somontj.model.data.server.response.DistrictRemote

@Dao
interface DistrictDao {

    @Query("SELECT * FROM DistrictEntity where code in (:ids)")
    fun getDistricts(ids: List<Int>): Single<List<DistrictRemote>>

    /**
     * Same query as getDistricts, as a suspend call.
     */
    @Query("SELECT * FROM DistrictEntity where code in (:ids)")
    suspend fun districtsById(ids: List<Int>): List<DistrictRemote>

    /**
     * Adds the whole list in one insert call.
     */
    @Insert
    fun insertDistricts(districts: List<DistrictRemote>)

    @Query("DELETE FROM DistrictEntity")
    fun deleteAll(): Completable
}
