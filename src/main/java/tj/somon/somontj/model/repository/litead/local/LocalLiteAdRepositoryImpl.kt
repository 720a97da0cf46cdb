/*
 * Passes lite-ad clearing and favorite-flag updates to the Room database's lite ad DAO and returns
 * its Completables.
 */
package tj.somon.somontj.model.repository.litead.local

import io.reactivex.Completable
import javax.inject.Inject
import tj.somon.somontj.model.data.room.RoomAppDatabase

class LocalLiteAdRepositoryImpl @Inject constructor(
    private val database: RoomAppDatabase
) : LocalLiteAdRepository {

    override fun clearAds(): Completable {
        return database.liteAdDao().deleteAll()
    }

    override fun updateFavoriteState(favoriteState: Boolean, vararg ids: Int): Completable {
        // An empty id list completes at once without calling the DAO.
        if(ids.isEmpty())
            return Completable.complete()
        return database.liteAdDao().updateFavoriteState(favoriteState, *ids)
    }
}
