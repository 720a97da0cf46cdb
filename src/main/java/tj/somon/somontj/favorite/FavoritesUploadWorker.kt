/*
 * Background sync of favourite ads between local storage and the server, run by WorkManager. A run
 * does nothing when no user is logged in. Otherwise it pushes local deletions, then local
 * additions, then fetches the server's full id list and applies it locally. The companion enqueues
 * the worker under three separate unique names: immediate, debounced-delayed and twelve-hourly. It
 * needs a network connection in every case.
 */
package tj.somon.somontj.favorite

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.repository.favorite.remote.RemoteFavoriteRepository
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.utils.AppSettings

/**
 * The two assisted parameters come from WorkManager, and the two interactors come from Hilt
 * injection.
 */
@HiltWorker
class FavoritesUploadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val liteAdInteractor: LiteAdInteractor,
    private val remoteFavoriteRepository: RemoteFavoriteRepository
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return syncFavorites()
    }

    /**
     * The Rx calls here block the worker thread with blockingGet. Any exception they throw ends in
     * the catch block, and the run is retried.
     */
    private suspend fun syncFavorites(): Result {
        Timber.v("FavoritesUploadJobService::syncFavorites")
        if (!AppSettings.isLogged) {
            return Result.success()
        }

        // A cancelled worker stops before any network call. It returns failure, not retry.
        if (Thread.currentThread().isInterrupted) {
            Timber.v("FavoritesUploadJobService::syncFavorites interrupted")
            return Result.failure()
        }

        return try {
            // A Realm instance is held open for the whole sync and closed by use. The value of the
            // block becomes the worker's Result.
            SafeRealm.get().realm().use {
                syncDeleted()

                // A second interrupt check sits between the two pushes. After a cancellation here,
                // deletions may already be sent while additions wait for a later run.
                if (Thread.currentThread().isInterrupted) {
                    Timber.v("FavoritesUploadJobService::syncFavorites interrupted")
                    return@use Result.failure()
                }

                syncAdded()

                // The server list is read only after both pushes, so it already includes their
                // effect before it overwrites the local state.
                val remoteIds = remoteFavoriteRepository.favoriteIds().blockingGet()

                liteAdInteractor.updateFavorites(remoteIds.toIntArray()).blockingGet()

                Result.success()
            }
        } catch (e: Exception) {
            // This also catches the failures of the blocking calls. Under startDelayed's backoff
            // policy the retries wait about 30 s, then 60 s, then 120 s, and so on.
            Timber.w(e, "%s job failed. Reschedule", FavoritesUploadWorker::class.java.simpleName)
            return Result.retry()
        }
    }

    /**
     * Sends the ids for getLocalFavoriteIds(false) to the server. A response that is not
     * successful leaves local data unchanged and does not fail the run.
     */
    private fun syncAdded() {
        val added = liteAdInteractor.getLocalFavoriteIds(false).blockingGet()
        if (added.isNotEmpty()) {

            val response = remoteFavoriteRepository.addFavorite(*added).blockingGet()
            if (response.isSuccessful) {
                // A missing body is treated as an empty id list instead of throwing.
                val serverIds = response.body()?.ids.orEmpty()
                liteAdInteractor.updateFavorites(true, added, serverIds.toIntArray()).blockingGet()
            }
        }
        Timber.v("FavoritesUploadJobService::syncFavorites - syncAdded completed (%d items)",
                 added.size)
    }

    /**
     * Same flow as syncAdded, but for getLocalFavoriteIds(true) through removeFavorite. Deletions
     * run first inside syncFavorites.
     */
    private fun syncDeleted() {
        val deleted = liteAdInteractor.getLocalFavoriteIds(true).blockingGet()
        if (deleted.isNotEmpty()) {

            val response = remoteFavoriteRepository.removeFavorite(*deleted).blockingGet()
            if (response.isSuccessful) {
                val serverIds = response.body()?.ids.orEmpty()
                liteAdInteractor.updateFavorites(true, deleted, serverIds.toIntArray()).blockingGet()
            }
        }
        Timber.v("FavoritesUploadJobService::syncFavorites - syncDeleted completed (%d items)",
                 deleted.size)
    }

    companion object {

        /**
         * Uses KEEP, so calling it while an immediate run is still queued or running is ignored.
         */
        @JvmStatic
        fun startNow() {
            Timber.v("FavoritesUploadJobService::startNow")


            val request = OneTimeWorkRequest.Builder(FavoritesUploadWorker::class.java)
                .setConstraints(Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build())
                .build()

            WorkManager.getInstance(Application.getInstance())
                .enqueueUniqueWork("FavoritesUploadJobService.immediate",
                                   ExistingWorkPolicy.KEEP,
                                   request)
        }

        /**
         * Uses REPLACE with a 20 s delay. Each call cancels the pending one, so five calls within
         * a few seconds produce one run about 20 s after the last call.
         */
        @JvmStatic
        fun startDelayed() {
            Timber.v("FavoritesUploadJobService::startDelayed")

            val delayed = OneTimeWorkRequest.Builder(FavoritesUploadWorker::class.java)
                .setInitialDelay(20, TimeUnit.SECONDS)
                .setConstraints(Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()

            WorkManager.getInstance(Application.getInstance())
                .enqueueUniqueWork("FavoritesUploadJobService.delayed",
                                   ExistingWorkPolicy.REPLACE,
                                   delayed)
        }

        /**
         * Uses UPDATE, so repeated calls keep the existing 12-hour schedule and only change its
         * specification. The 20 s initial delay applies only when the work is first enqueued.
         */
        @JvmStatic
        fun schedule() {
            Timber.v("FavoritesUploadJobService::schedule")

            val periodic =
                PeriodicWorkRequest.Builder(FavoritesUploadWorker::class.java, 12, TimeUnit.HOURS)
                    .setInitialDelay(20, TimeUnit.SECONDS)

                    .setConstraints(Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build())
                    .build()

            WorkManager.getInstance(Application.getInstance())
                .enqueueUniquePeriodicWork(
                    "FavoritesUploadJobService.schedule",
                    ExistingPeriodicWorkPolicy.UPDATE,
                    periodic
                )
        }
    }
}
