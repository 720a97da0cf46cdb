/*
 * Room DAO that stores LiteCategoryRemote rows directly in lite_category. It reads all rows or a
 * single row by id, inserts with replacement on conflicting keys, and clears the table with a
 * Completable.
 */
package tj.somon.somontj.model.repository.categories

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe
import tj.somon.somontj.model.data.server.response.LiteCategoryRemote

@Dao
interface LiteCategoryDao {

    @Query("SELECT * FROM lite_category")
    fun getAll(): Maybe<List<LiteCategoryRemote>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg categories: LiteCategoryRemote): Completable

    @Query("DELETE FROM lite_category")
    fun deleteAll(): Completable

    /**
     * Synchronous lookup that returns null when no row has this id.
     */
    @Query("SELECT * FROM lite_category WHERE id =:id")
    fun categoryById(id: Int): LiteCategoryRemote?
}
