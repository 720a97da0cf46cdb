/*
 * Room DAO for the lite_ad table that clears it or sets the favorite flag on every row whose id is
 * listed.
 */
package tj.somon.somontj.model.repository.categories

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Completable

@Dao
interface LiteAdDao {

    @Query("DELETE FROM lite_ad")
    fun deleteAll(): Completable

    @Query("UPDATE lite_ad SET favorite =:favorite WHERE id in(:ids)")
    fun updateFavoriteState(favorite: Boolean, vararg ids: Int): Completable
}
