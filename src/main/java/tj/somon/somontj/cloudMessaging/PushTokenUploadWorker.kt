/*
 * Uploads the push token to the server from a background WorkManager job. The companion builds a
 * one-time request that carries either a new token or a resend flag and needs a connected network.
 * It enqueues the request under one unique name with REPLACE, so a newer request replaces a
 * pending one. When the job runs, uploadToken picks the token and checks the preference flags. It
 * then stores the token in AppSettings, starts the device info upload and sends the token,
 * recording the outcome in prefManager.isTokenSent.
 */
package tj.somon.somontj.cloudMessaging

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.time.Duration
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.model.interactor.launch.DeviceInteractor
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.workers.DeviceInfoUploadWorker

@HiltWorker
class PushTokenUploadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val prefManager: PrefManager,
    private val deviceInteractor: DeviceInteractor
) : CoroutineWorker(context, workerParams) {

    /**
     * CoroutineWorker runs this off the main thread, so the blocking network call inside
     * uploadToken does not block the UI.
     */
    override suspend fun doWork(): Result {
        return uploadToken()
    }

    private fun uploadToken(): Result {
        Timber.v("PushTokenUploadJobService::uploadToken")
        // These keys must match the ones written by startNow and resendToken in the companion.
        var token = inputData.getString("com.syverix.uneguimn.EXTRA_PUSH_TOKEN")
        val resend = inputData.getBoolean("com.syverix.uneguimn.EXTRA_RESEND_TOKEN", false)
        // On resend the input token is ignored and the stored token is used instead; with no
        // stored token the empty check below fails the job.
        if (resend) {
            token = prefManager.pushToken
        }

        // A missing token fails instead of retrying, because a retry would read the same input
        // data.
        if (token.isNullOrEmpty()) {
            Timber.v("Token is empty")
            return Result.failure()
        }

        // Reports success rather than failure or retry, so WorkManager does not reschedule while
        // sending is disallowed.
        if (!prefManager.isTokenSendingAllowed) {
            Timber.v("Token sending is not allowed")
            return Result.success()
        }

        try {
            // Example: stored "a" and input "b" give true, so the token is uploaded even if one
            // was sent before. On resend the token equals the stored value, so a resend uploads
            // only while isTokenSent is false.
            val needUpdateToken = token != prefManager.pushToken
            if (prefManager.isTokenSent && !needUpdateToken) {
                return Result.success()
            }

            // The token is saved and the device info job is started before the request, whatever
            // its result.
            AppSettings.setPushToken(token)
            DeviceInfoUploadWorker.Companion.startNow()

            // blockingGet waits for the Single. An error throws into the catch, which, like an
            // unsuccessful response, clears isTokenSent and asks WorkManager to retry.
            val response = deviceInteractor.sendPushToken().blockingGet()
            if (!response.isSuccessful) {
                prefManager.isTokenSent = false
                return Result.retry()
            }

            Timber.v("Firebase Token was sent to server successfully")
            prefManager.isTokenSent = true
        } catch (e: Exception) {
            Timber.e(e, "Failed to send pushToken")
            prefManager.isTokenSent = false
            return Result.retry()
        }

        Timber.v("PushTokenUploadJobService::uploadToken completed")
        return Result.success()
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun resendToken(duration: Duration? = null) {
            Timber.v("PushTokenUploadWorker:resendToken")

            // Carries only the flag, so the worker takes the token from preferences.
            val data = workDataOf("com.syverix.uneguimn.EXTRA_RESEND_TOKEN" to true)

            startWorker(data, duration)

            Timber.v("Scheduled PushTokenUploadWorker")
        }

        @JvmStatic
        @JvmOverloads
        fun startNow(pushToken: String, duration: Duration? = null) {
            Timber.v("PushTokenUploadWorker::startNow")

            val data = workDataOf("com.syverix.uneguimn.EXTRA_PUSH_TOKEN" to pushToken)

            startWorker(data, duration)

            Timber.v("Scheduled PushTokenUploadWorker")
        }

        /**
         * Both entry points share this request and unique name, so a resend and a new token
         * replace each other.
         */
        private fun startWorker(data: Data, duration: Duration?) {
            val workRequest = OneTimeWorkRequest.Builder(PushTokenUploadWorker::class.java)
                .setInputData(data)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )

            // Without a delay the job runs as soon as the network constraint is met.
            if (duration != null) {
                workRequest.setInitialDelay(duration)
            }

            WorkManager.getInstance(Application.getInstance()).enqueueUniqueWork(
                "PushTokenUploadJobService.immediate",
                ExistingWorkPolicy.REPLACE,
                workRequest.build()
            )
        }
    }
}
