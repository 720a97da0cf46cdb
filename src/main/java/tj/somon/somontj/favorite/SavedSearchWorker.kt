/*
 * Background check of the user's saved searches, run by WorkManager. When a user is logged in, it
 * loads the saved searches, adds up their newCount values and sends the total as a local
 * broadcast. The companion enqueues a one-off run or a twelve-hour periodic run under separate
 * unique names. Both need a network connection.
 */
package tj.somon.somontj.favorite

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.utils.AppSettings

/**
 * Only the interactor comes from Hilt. The context and parameters are supplied by WorkManager.
 */
@HiltWorker
class SavedSearchWorker @AssistedInject constructor(@Assisted appContext: Context,
                        @Assisted params: WorkerParameters,
                        private val savedSearchInteractor: SavedSearchInteractor
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return syncSearch()
    }

    /**
     * Not a suspend function. loadFavoriteSearch is waited on with blockingGet, so the worker
     * thread blocks until it completes.
     */
    private fun syncSearch(): Result {
        if (!AppSettings.isLogged) {
            return Result.success()
        }

        // A cancelled worker ends as failure before any network request.
        if (Thread.currentThread().isInterrupted) {
            return Result.failure()
        }
        var result: List<SavedSearchModel>? = null
        try {
            result = savedSearchInteractor.loadFavoriteSearch().blockingGet()
        } catch (e: Exception) {
            // A load error ends the run as failure, not retry, so the next attempt comes only from
            // startNow or the periodic schedule.
            return Result.failure()
        }
        // The counts of all searches are added together, for example 2, 0 and 5 give 7. An empty
        // list sums to 0, and that 0 is still broadcast to receivers registered for this action.
        result?.map { model ->  model.newCount }?.sum()?.let { sum ->
            LocalBroadcastManager.getInstance(applicationContext)
                    .sendBroadcast(Intent("com.syverix.uneguimn.NEW_AD_ACTION").putExtra("com.syverix.uneguimn.EXTRA_AD_COUNT", sum))
        }

        return Result.success()
    }

    companion object {

        /**
         * Uses REPLACE, so each call cancels any queued or running immediate run and enqueues a
         * fresh one.
         */
        @JvmStatic
        fun startNow() {
            Timber.v("SavedSearchJobService::startNow")

            val request = OneTimeWorkRequest.Builder(SavedSearchWorker::class.java)
                    .setConstraints(Constraints.Builder()
                                            .setRequiredNetworkType(NetworkType.CONNECTED)
                                            .build())
                    .build()

            WorkManager.getInstance(Application.getInstance())
                    .enqueueUniqueWork("SavedSearchJobService.immediate",
                                       ExistingWorkPolicy.REPLACE,
                                       request)
        }

        /**
         * Uses UPDATE, so calling it again leaves the existing 12-hour cycle in place and only
         * updates its constraints and backoff.
         */
        @JvmStatic
        fun schedule() {
            Timber.v("SavedSearchJobService::schedule")

            val periodic =
                PeriodicWorkRequest.Builder(SavedSearchWorker::class.java, 12, TimeUnit.HOURS)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                        .setConstraints(Constraints.Builder()
                                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                                .build())
                        .build()

            WorkManager.getInstance(Application.getInstance())
                    .enqueueUniquePeriodicWork(
                            "SavedSearchJobService.schedule",
                            ExistingPeriodicWorkPolicy.UPDATE,
                            periodic
                    )
        }
    }
}
