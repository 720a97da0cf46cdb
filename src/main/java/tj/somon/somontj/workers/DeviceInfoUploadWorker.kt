/*
 * Uploads device information once in the background through DeviceInteractor and asks WorkManager
 * to retry when the upload fails. doWork blocks on the interactor's result: a non-null value is
 * logged as an error and gives retry, any thrown exception does the same, and only a null result
 * gives success. startNow enqueues the work with KEEP under a fixed unique name, requires a
 * connected network and retries with linear 30-second backoff.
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
import tj.somon.somontj.model.interactor.launch.DeviceInteractor

@HiltWorker
class DeviceInfoUploadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val deviceInteractor: DeviceInteractor
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return uploadDeviceInfo()
    }

    /**
     * blockingGet keeps the coroutine's thread busy until the upload finishes, even though the
     * function is marked suspend.
     */
    private suspend fun uploadDeviceInfo(): Result {
        return try {
            val error = deviceInteractor.uploadDeviceInfo().blockingGet()
            if (error != null) {
                Timber.e(error, "DeviceInfo uploading error")
                Result.retry()
            } else {
                Result.success()
            }
        } catch (e: Exception) {
            Timber.e(e)
            Result.retry()
        }
    }

    companion object {
        /**
         * Without JvmStatic, Java callers reach this through the Companion object.
         */
        fun startNow() {
            Timber.v("DeviceInfoUploadJobService::startNow")
            WorkManager.getInstance(Application.getInstance())
                .enqueueUniqueWork(
                    "DeviceInfoUploadJobService.immediate",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequestBuilder<DeviceInfoUploadWorker>()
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
