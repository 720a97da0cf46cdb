/*
 * Uploads the device info in the background with WorkManager and asks for a retry whenever the
 * upload cannot finish. startNow enqueues a one-time request under a fixed unique name that runs
 * only with a connected network. When WorkManager runs it, doWork first injects the interactor
 * from the app component, then blocks until the upload ends. Any reported error, any interruption
 * and any thrown exception all give Result.retry(), and only a clean upload gives success.
 * Injection happens again at the start of every run, so the field is set before it is read.
 */
package tj.somon.somontj.deviceinfo

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.model.interactor.launch.DeviceInteractor

class DeviceInfoUploadWorker (
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * Set only by the inject call inside uploadDeviceInfo, not by the constructor, so reading it
     * any earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deviceInteractor: DeviceInteractor

    override fun doWork(): Result = uploadDeviceInfo()

    private fun uploadDeviceInfo(): Result {
        try {
            Application.getInstance().componentHolder.appComponent.inject(this)

            // Checked before the blocking upload starts: if the thread is already interrupted, the
            // run ends early and WorkManager schedules it again.
            if (Thread.currentThread().isInterrupted) {
                Timber.v("DeviceInfoUploadJobService::uploadDeviceInfo interrupted")
                return Result.retry()
            }

            // Blocks the worker thread until the upload ends, and a non-null result is treated as
            // the cause of the failure.
            val error = deviceInteractor.uploadDeviceInfo().blockingGet()
            if (error != null) {
                Timber.e(error, "DeviceInfo uploading error")
                return Result.retry()
            }
        } catch (e: Exception) {
            Timber.e(e)
            return Result.retry()
        }
        return Result.success()
    }

    companion object {

        /**
         * Unique-work name: with REPLACE, a new startNow cancels any pending or running request
         * with this name and puts the new one in its place.
         */
        private const val IMMEDIATE = "DeviceInfoUploadJobService.immediate"

        @JvmStatic
        fun startNow() {
            Timber.v("DeviceInfoUploadJobService::startNow")
            // Linear backoff of 30000 ms makes retries wait about 30 s, 60 s, 90 s and so on, as
            // the attempt count grows.
            WorkManager.getInstance(Application.getInstance())
                .enqueueUniqueWork(
                    IMMEDIATE,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(DeviceInfoUploadWorker::class.java)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 30000, TimeUnit.MILLISECONDS)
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
