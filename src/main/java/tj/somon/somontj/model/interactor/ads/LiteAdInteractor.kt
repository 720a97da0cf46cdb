/*
 * Keeps ad data on the device in step with the user's favourites and viewed history, and can also
 * clear the cached ads and categories. A favourite change writes to the favourite store and the ad
 * store at the same time, and the result is observed on the UI scheduler. Once both writes finish,
 * a local broadcast tells listeners that favourites changed. Adding a favourite first asks the
 * favourite store whether it may be added, and a refusal fails the whole Completable. The LiteAd
 * extensions set each ad's favourite and viewed flags from the same stores.
 */
package tj.somon.somontj.model.interactor.ads

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import tj.somon.somontj.Application
import tj.somon.somontj.domain.BaseInteractor
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.repository.categories.LocalLiteCategoryRepository
import tj.somon.somontj.model.repository.favorite.local.LocalFavoriteRepository
import tj.somon.somontj.model.repository.litead.local.LocalLiteAdRepository
import tj.somon.somontj.model.repository.viewed.LocalViewedRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker

class LiteAdInteractor @Inject constructor(
        private val localCategoryRepository: LocalLiteCategoryRepository,
        private val localAdRepository: LocalLiteAdRepository,
        private val localFavoriteRepository: LocalFavoriteRepository,
        private val localViewedRepository: LocalViewedRepository,
        private val eventTracker: EventTracker,
        private val prefManager: PrefManager,
        schedulers: SchedulersProvider,
) : BaseInteractor(schedulers) {

    fun clearAds() = localAdRepository.clearAds()
    fun clearCategory() = localCategoryRepository.clearCategories()

    /**
     * Only adding logs a bookmark event, and only for the first id, so an empty ids array logs
     * nothing.
     */
    fun updateFavoriteState(isFavorite: Boolean, vararg ids: Int): Completable {
        if (isFavorite) {
            ids.firstOrNull()?.let { eventTracker.logEvent(Event.Bookmark(it), AnalyticsType.INNER) }
        }

        val state = if (isFavorite) {
            localFavoriteRepository.canAddFavorite(*ids).flatMapCompletable {
                // A refusal becomes an error on the returned Completable, so neither store is
                // written and the broadcast in doOnComplete is not sent.
                if (!it) throw IllegalAccessException()

                updateFavoriteCompletable(isFavorite, ids)
            }
        } else updateFavoriteCompletable(isFavorite, ids)

        return state.observeOn(schedulers.ui()).doOnComplete {
            val intent = Intent("favorite_changed_action")
            // The id extra is set only when exactly one id was changed; bulk changes send the
            // action alone.
            if (ids.size == 1) intent.putExtra("favorite_click_action", ids[0])

            LocalBroadcastManager.getInstance(Application.getInstance()).sendBroadcast(intent)
        }
    }

    /**
     * mergeArray subscribes to both writes at once and completes only after both finish; an error
     * in either one fails the result.
     */
    private fun updateFavoriteCompletable(isFavorite: Boolean, ids: IntArray): Completable {
        return Completable.mergeArray(
                Completable.fromAction {
                    if (isFavorite) {
                        localFavoriteRepository.addFavorite(true, *ids)
                    } else {
                        localFavoriteRepository.removeFavorite(true, *ids)
                    }
                }.subscribeOn(schedulers.ui()),
                localAdRepository.updateFavoriteState(isFavorite, *ids).subscribeOn(schedulers.computation())
        )
    }

    /**
     * The syncIds are handed to removeLocalFavorite with the deleteFavorites flag, while ids
     * replace the stored favourites and are marked as favourite in the ad store.
     */
    fun updateFavorites(deleteFavorites: Boolean, syncIds: IntArray, ids: IntArray): Completable {
        return Completable.mergeArray(
                Completable.fromAction { localFavoriteRepository.removeLocalFavorite(deleteFavorites, *syncIds) }.subscribeOn(schedulers.ui()),
                Completable.fromAction { localFavoriteRepository.updateFavorites(ids.toList()) }.subscribeOn(schedulers.ui()),
                localAdRepository.updateFavoriteState(true, *ids).subscribeOn(schedulers.io())
        ).observeOn(schedulers.ui())
    }

    fun updateFavorites(ids: IntArray): Completable {
        return Completable.fromAction { localFavoriteRepository.updateFavorites(ids.toList()) }
                .applyMainSchedulers()
    }

    /**
     * Any error while reading yields an empty array instead of failing the Single.
     */
    fun getLocalFavoriteIds(updateServer: Boolean): Single<IntArray> {
        return Single.fromCallable { localFavoriteRepository.getLocalFavoriteIds(updateServer) }
                .onErrorResumeNext { Single.just(intArrayOf()) }
                .applyMainSchedulers()
    }

    fun isAdInFavorites(id: Int): Single<Boolean> {
        return Single.fromCallable { localFavoriteRepository.isAdInFavorites(id) }
                .applyMainSchedulers()
    }

    /**
     * Runs synchronously on the caller's thread, with no scheduler.
     */
    fun LiteAd.updateFavorite() {
        isFavorite = localFavoriteRepository.isAdInFavorites(id)
    }

    fun LiteAd.updateViewed() {
        // Reads allViewedIds each time it is called, so marking many ads repeats the lookup once
        // per ad.
        isViewed = id in localViewedRepository.allViewedIds
    }

    /**
     * The JvmName keeps this extension from sharing a JVM signature with updateLocalData(ad:
     * LiteAd) below, since both would otherwise compile to updateLocalData(LiteAd).
     */
    @JvmName("updateLocalDataOf")
    fun LiteAd.updateLocalData() {
        updateFavorite()
        updateViewed()
    }

    /** Refreshes the ad's favourite and viewed marks from the device's data. */
    fun updateLocalData(ad: LiteAd) = ad.updateLocalData()

}
