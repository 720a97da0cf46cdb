/*
 * Declares local favorite storage: a guest limit check, a membership query, adding, removing or
 * dropping ads, replacing the synced set, and listing local ids by flag.
 */
package tj.somon.somontj.model.repository.favorite.local

import io.reactivex.Single

interface LocalFavoriteRepository {
    fun canAddFavorite(vararg ids: Int): Single<Boolean>

    fun isAdInFavorites(adId: Int): Boolean

    fun removeLocalFavorite(updateLiteAds: Boolean, vararg adIds: Int)

    fun addFavorite(immediate: Boolean, vararg ids: Int)

    fun removeFavorite(immediate: Boolean, vararg ids: Int)

    fun updateFavorites(ids: List<Int>)

    fun getLocalFavoriteIds(deleted: Boolean): IntArray

}
