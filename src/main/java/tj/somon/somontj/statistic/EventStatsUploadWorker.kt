/*
 * Uploads locally stored ad-view events to the server in one batch and then removes them from
 * Realm. doWork reads every AdViewEvent and sorts positive ids into advert and phone arrays by
 * event type. It sends both arrays through Requests.viewCounters and deletes the events only after
 * a successful response. The companion object enqueues the worker as one-off or hourly unique
 * work, both needing a network connection. Every error path returns failure, so unsent events stay
 * stored for a later run.
 */
package tj.somon.somontj.statistic

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.common.primitives.Ints

import java.io.IOException
import java.util.concurrent.TimeUnit

import timber.log.Timber

import tj.somon.somontj.Application
import tj.somon.somontj.model.AdViewEvent
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.retrofit.Requests
import tj.somon.somontj.retrofit.request.AdCounter

class EventStatsUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {
    override fun doWork(): Result = uploadStats()

    private fun uploadStats(): Result {
        Timber.v("EventStatsUploadJobService::uploadStats")
        return try {
            // use closes the Realm on every exit, including the early returns in the lambda, which
            // leave uploadStats directly because use is inline.
            SafeRealm.get().realm().use { realm ->
                val adviewEvents = realm.where(AdViewEvent::class.java).findAll().toList()
                if (adviewEvents.isEmpty()) {
                    Timber.v("EventStatsUploadJobService::uploadStats adviewEvents is empty - nothing to do")
                    return Result.success()
                }

                // Each kept event adds one element through Ints.concat; for example ids 5
                // (AD_VIEW), 0 (AD_VIEW) and 7 (any other type) yield adverts [5] and phones [7].
                var adverts = intArrayOf()
                var phones = intArrayOf()
                for (event: AdViewEvent in adviewEvents) {
                    val id: Int = event.id
                    // Non-positive ids are left out of the request but are still deleted with the
                    // rest after a successful upload.
                    if (id > 0) {
                        if (event.type == EventLogger.Type.AD_VIEW) {
                            adverts = Ints
                                .concat(
                                    adverts,
                                    intArrayOf(id)
                                )
                        } else {
                            phones = Ints
                                .concat(
                                    phones,
                                    intArrayOf(id)
                                )
                        }
                    }
                }

                // Reached when every event had a non-positive id; the events remain in Realm.
                if (adverts.isEmpty() && phones.isEmpty()) {
                    return Result.failure()
                }

                // Checked before the network call, so a stopped worker sends nothing and keeps the
                // events.
                if (Thread.currentThread().isInterrupted) {
                    Timber.v("EventStatsUploadJobService stopped")
                    return Result.failure()
                }

                val call = Requests.viewCounters(AdCounter(adverts, phones))
                return try {
                    val response = call.execute()
                    // A non-2xx response keeps the events, so a later run sends them again.
                    if (!response.isSuccessful) return Result.failure()
                    // Deletes exactly the events read above, in the still-open Realm, so events
                    // written after the query are kept.
                    realm.executeTransaction {
                        adviewEvents.forEach { it.deleteFromRealm() }
                    }
                    Timber.v("EventStatsUploadJobService completed successfully")
                    Result.success()
                } catch (e: IOException) {
                    Result.failure() // No Reschedule
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "%s job failed. No Reschedule", javaClass.simpleName)
            Result.failure()
        }
    }

    companion object {
        /**
         * The two unique work names differ, so WorkManager tracks a one-off run and the periodic
         * run separately.
         */
        const val IMMEDIATE = "EventStatsUploadJobService.immediate"
        const val SCHEDULED = "EventStatsUploadJobService.scheduled"

        /**
         * REPLACE cancels any pending or running one-off upload under IMMEDIATE and enqueues a new
         * one that waits for a connected network.
         */
        fun startNow() {
            Timber.v("EventStatsUploadJobService::startNow")
            WorkManager.getInstance(Application.getInstance())
                .enqueueUniqueWork(
                    IMMEDIATE,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(EventStatsUploadWorker::class.java)
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                )
        }

        /**
         * Runs the upload about once an hour, the first time after 10 seconds; REPLACE swaps out
         * an existing periodic request under SCHEDULED.
         */
        fun schedule() {
            Timber.v("EventStatsUploadJobService::schedule")
            WorkManager.getInstance(Application.getInstance())
                .enqueueUniquePeriodicWork(
                    SCHEDULED,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    PeriodicWorkRequest.Builder(
                        EventStatsUploadWorker::class.java,
                        1,
                        TimeUnit.HOURS
                    )
                        .setInitialDelay(10, TimeUnit.SECONDS)
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                )
        }
    }
}
