/*
 * Declares Completable operations that clear stored lite ads or set their favorite flag.
 */
package tj.somon.somontj.model.repository.litead.local

import io.reactivex.Completable

interface LocalLiteAdRepository {

    fun clearAds(): Completable

    fun updateFavoriteState(favoriteState: Boolean, vararg ids: Int): Completable
}
