/*
 * Runs a one-off background load of the full category tree through CategoryInteractor and asks
 * WorkManager to retry when the load fails. startNow enqueues it under a unique name with KEEP, so
 * repeated calls while one is pending or running add nothing, and the request waits for a network
 * connection. doWork blocks until the interactor finishes; a non-null result counts as an error
 * and, like any thrown exception, is logged and leads to retry.
 */
package tj.somon.somontj.workers

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.model.interactor.category.CategoryInteractor

@HiltWorker
class CategoriesWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val categoryInteractor: CategoryInteractor
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return loadFullTree()
    }

    /**
     * blockingGet holds the worker's thread until the load completes and returns the error value,
     * or null when it succeeded.
     */
    private fun loadFullTree(): Result {
        return try {
            val error = categoryInteractor.loadFullTree().blockingGet()
            if (error != null) {
                Timber.e(error, "loadFullTree uploading error")
                Result.retry()
            } else {
                Result.success()
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Retry rather than failure lets WorkManager run the load again after the backoff
            // delay.
            Result.retry()
        }
    }

    companion object {
        @JvmStatic
        fun startNow() {
            Timber.v("CategoriesWorker::startNow")
            WorkManager.getInstance(Application.getInstance())
                .enqueueUniqueWork(
                    CategoriesWorker::class.java.simpleName + ".immediate",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequestBuilder<CategoriesWorker>()
                        .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            30000, TimeUnit.MILLISECONDS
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
