/*
 * Keeps favorite ads in Realm in two tables: LocalFavorite rows hold local changes, with a deleted
 * flag for removals, and Favorite rows hold the set passed to updateFavorites. Adding or removing
 * writes these rows, sets isFavorite on matching LiteAd rows, then schedules FavoritesUploadWorker
 * now or later. getLocalFavoriteIds returns the ids of local rows with a given deleted flag.
 * canAddFavorite and removeLocalFavorite open and close their own Realm instance; every other
 * public method uses the lazily opened shared one.
 */
package tj.somon.somontj.model.repository.favorite.local

import io.reactivex.Single
import io.realm.Realm
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.favorite.FavoritesUploadWorker
import tj.somon.somontj.model.Favorite
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.LocalFavorite
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.AppSettings

class LocalFavoriteRepositoryImpl @Inject constructor(
    private val eventTracker: EventTracker
) : LocalFavoriteRepository {

    /**
     * This instance lives as long as the object. It is opened on first use, and methods that use it
     * must run on that thread (the UI thread), since Realm instances are thread-confined.
     */
    private val realm by lazy { SafeRealm.get().realm() }

    /**
     * fromCallable runs on the subscribing thread, so this opens and closes its own Realm instead
     * of touching the thread-confined shared instance. Logged-in users always get true; for
     * guests, 49 non-deleted rows give true and 50 give false.
     */
    override fun canAddFavorite(vararg ids: Int): Single<Boolean> = Single.fromCallable {
        Timber.v("addFavorite %s", ids.contentToString())

        SafeRealm.get().realm().use { realm ->
            if (!AppSettings.isLogged()) {
                val localFavoritesAdCount = realm.where(LocalFavorite::class.java)
                    .equalTo("deleted", false)
                    .count()

                // Guests may keep at most 50 local favorites
                localFavoritesAdCount < 50
            } else {
                true
            }
        }
    }

    /**
     * Looks at local additions first, then the Favorite table; a local row marked deleted does not
     * count, but a Favorite row with the same id still makes the result true.
     */
    override fun isAdInFavorites(adId: Int): Boolean {
        val localFav = realm.where(LocalFavorite::class.java)
            .equalTo("id", adId).and()
            .equalTo("deleted", false).findFirst()
        if (localFav != null) {
            return true
        }

        val remoteFav = realm.where(Favorite::class.java)
            .equalTo("id", adId)
            .findFirst()
        return remoteFav != null
    }

    /**
     * Deletes the matching local rows whatever their deleted flag, dropping both pending additions
     * and removals for these ids, and can also clear isFavorite on the matching LiteAds through
     * the same instance.
     */
    override fun removeLocalFavorite(updateLiteAds: Boolean, vararg adIds: Int) {
        SafeRealm.get().realm().use { realm ->
            val localFav = realm.where(LocalFavorite::class.java)
                .`in`("id", adIds.toTypedArray())
                .findAll()
            localFav?.let { lf ->
                realm.executeTransaction { lf.deleteAllFromRealm() }
            }

            if (updateLiteAds) {
                favoriteLiteAd(realm, false, *adIds)
            }
        }
    }

    /**
     * Sets isFavorite on every LiteAd whose id is in ids inside its own transaction, then
     * refreshes the instance to the latest version.
     */
    private fun favoriteLiteAd(realm: Realm, favorite: Boolean, vararg ids: Int) {
        realm.executeTransaction { realmTransaction ->
            val liteAds = realmTransaction.where(LiteAd::class.java)
                .`in`("id", ids.toTypedArray())
                .findAll()
            liteAds?.let { adsList -> adsList.forEach { it.isFavorite = favorite } }
        }
        realm.refresh()
    }

    // Must be called inside an open transaction
    private fun favoriteLiteAd(realm: Realm, favorite: Boolean, id: Int) {
        // Single-id variant that opens no transaction of its own, so updateFavorites can call it
        // once per id inside its transaction.
        val liteAds = realm.where(LiteAd::class.java)
            .equalTo("id", id)
            .findAll()
        liteAds?.let { adsList -> adsList.forEach { it.isFavorite = favorite } }
    }

    /**
     * The guest limit from canAddFavorite is not checked here; the local write and LiteAd update
     * finish before the worker is scheduled and the analytics event is logged.
     */
    override fun addFavorite(immediate: Boolean, vararg ids: Int) {
        addLocalFavorite(*ids)

        if (immediate) {
            FavoritesUploadWorker.startNow()
        } else {
            FavoritesUploadWorker.startDelayed()
        }

        eventTracker.logEvent(Event.AddAdvToFavourites, AnalyticsType.DEFAULT)
    }

    private fun addLocalFavorite(vararg ids: Int) {
        Timber.v("addLocalFavorite %s", ids.contentToString())

        realm.executeTransaction { r ->
            val nowTime = System.currentTimeMillis()
            for (id in ids) {
                // All rows in one call share a timestamp one millisecond past now, and
                // copyToRealmOrUpdate overwrites any existing row with the same id.
                val localFavorite = LocalFavorite(id, timestamp = nowTime + 1)
                r.copyToRealmOrUpdate(localFavorite)
            }
        }
        // Runs as a second transaction after the first commits, so the LocalFavorite rows and the
        // LiteAd flags are written in two separate commits.
        favoriteLiteAd(realm, true, * ids)
    }

    override fun removeFavorite(immediate: Boolean, vararg ids: Int) {
        Timber.v("removeFavorite %s", ids.contentToString())

        // The Favorite row and LiteAd flag are cleared first, then a LocalFavorite row flagged
        // deleted is written, overwriting any pending addition for the same id.
        removeRemoteFavorite(*ids)
        markLocalFavoriteForDelete(*ids)

        if (immediate) {
            FavoritesUploadWorker.startNow()
        } else {
            FavoritesUploadWorker.startDelayed()
        }
    }

    private fun removeRemoteFavorite(vararg ids: Int) {
        val result = realm.where(Favorite::class.java)
            .`in`("id", ids.toTypedArray())
            .findAll()
        result?.let { res -> realm.executeTransaction { res.deleteAllFromRealm() } }

        favoriteLiteAd(realm, false, * ids)
    }

    private fun markLocalFavoriteForDelete(vararg ids: Int) {
        Timber.v("markLocalFavoriteForDelete %s", ids.contentToString())

        realm.executeTransaction { r ->
            for (id in ids) {
                // Fields other than id and deleted take the LocalFavorite constructor defaults.
                val localFavorite = LocalFavorite(id, deleted = true)
                r.copyToRealmOrUpdate(localFavorite)
            }
        }
    }

    /**
     * Replaces the whole Favorite table in one transaction and flags the listed LiteAds as
     * favorite; LiteAds missing from the list keep their current flag, and an empty list clears
     * every Favorite row.
     */
    override fun updateFavorites(ids: List<Int>) {
        realm.executeTransaction { r ->
            r.where(Favorite::class.java).findAll().deleteAllFromRealm()

            Timber.v("updateFavorites %s", ids.toTypedArray().contentToString())

            for (id in ids) {
                r.copyToRealmOrUpdate(Favorite(id))
                favoriteLiteAd(r, true, id)
            }
        }
        realm.refresh()
    }

    /**
     * Copies ids in the query's result order into an array sized to the result; for example, rows
     * with ids 5 and 9 and the requested flag give [5, 9].
     */
    override fun getLocalFavoriteIds(deleted: Boolean): IntArray {
        val result = realm.where(LocalFavorite::class.java)
            .equalTo("deleted", deleted)
            .findAll()
        if (result != null) {
            val ids = IntArray(result.size)
            for (i in 0 until result.size) {
                val favorite = result[i]
                if (favorite != null) {
                    ids[i] = favorite.id
                }
            }
            Timber.v("getLocalFavoriteIds (deleted=%s) %s", deleted, ids.contentToString())
            return ids
        }
        return IntArray(0)
    }
}
