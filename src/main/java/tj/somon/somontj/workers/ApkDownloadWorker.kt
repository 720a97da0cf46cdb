/*
 * Downloads a file from the URL in the work input into the app's files directory and reports the
 * outcome through broadcasts. startNow enqueues one unique request that waits for a network
 * connection. doWork first broadcasts a start action, then streams the response into a file named
 * after the app, turns that file into a FileProvider URI and broadcasts completion carrying the
 * URI. An IOException anywhere in that path instead broadcasts an error action with a flag saying
 * whether it was a connection error, and the work fails.
 */
package tj.somon.somontj.workers

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.syverix.uneguimn.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.TimeUnit
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.utils.Networks

class ApkDownloadWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        try {
            applicationContext.sendBroadcast(
                Intent("com.syverix.uneguimn.ACTION_APK_DOWNLOAD_STARTED")
            )

            val apkDownloadUrl = inputData.getString("com.syverix.uneguimn.EXTRA_DOWNLOAD_URL").orEmpty()
            // A missing or empty URL fails here, after the start broadcast but without any error
            // broadcast.
            if (apkDownloadUrl.isEmpty()) return Result.failure()

            // Dots in the app name become underscores, so a name "A.B" gives the file "A_B.apk".
            val filterName = applicationContext.getString(R.string.app_name).replace(".","_")

            val apkFile = File(applicationContext.filesDir, "$filterName.apk")
            // Any file left by an earlier run under the same name is removed before downloading
            // again.
            if (apkFile.exists()) {
                apkFile.delete()
            }

            // Always download over HTTPS
            val url = URL(apkDownloadUrl.replace("http://","https://"))
            // One minute is 60000 ms, used for both the connect and the read timeout.
            val timeout = TimeUnit.MINUTES.toMillis(1).toInt()
            // The connection is wrapped for Firebase Performance network monitoring and cast back
            // to URLConnection so the timeouts can be set.
            val urlConnection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection)
                .apply {
                    readTimeout = timeout
                    connectTimeout = timeout
                }
            urlConnection.connect()

            // The finally block disconnects after success or failure; the safe cast skips the
            // disconnect for connections that are not HTTP.
            try {
                urlConnection.getInputStream().use { inputStream ->
                    FileOutputStream(apkFile).use { outputStream ->
                        val buffer = ByteArray(2048)
                        // Reads up to 2048 bytes at a time until read returns -1 at end of stream;
                        // only bytesRead bytes are written, so a short last chunk is copied
                        // exactly.
                        var bytesRead = inputStream.read(buffer)
                        while (bytesRead != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            bytesRead = inputStream.read(buffer)
                        }
                    }
                }
            } finally {
                (urlConnection as? HttpURLConnection)?.disconnect()
            }

            // The authority is the package name plus ".fileprovider", and FileProvider needs a
            // provider registered under that authority to build the URI.
            val apkFileUri = FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName + ".fileprovider",
                apkFile,
            )
            applicationContext.sendBroadcast(
                Intent("com.syverix.uneguimn.ACTION_APK_DOWNLOAD_COMPLETE")
                    .putExtra(
                        "com.syverix.uneguimn.EXTRA_DOWNLOADED_URI",
                        apkFileUri,
                    )
            )
        } catch (e: IOException) {
            applicationContext.sendBroadcast(
                Intent("com.syverix.uneguimn.ACTION_APK_DOWNLOAD_ERROR")
                    .putExtra(
                        "com.syverix.uneguimn.EXTRA_IS_CONNECTION_ERROR",
                        Networks.isConnectionException(e),
                    )
            )
            return Result.failure()
        }

        // Success is returned only after the completion broadcast has been sent.
        return Result.success()
    }

    companion object {
        @JvmStatic
        fun startNow(apkDownloadUrl: String): Operation {
            Timber.v("ApkDownloadWorker::startNow")
            // With KEEP, a request already queued or running under this name stays in place and
            // this call adds nothing, even if the URL differs.
            return WorkManager.getInstance(Application.getInstance())
                .enqueueUniqueWork(
                    "com.syverix.uneguimn_apk_download_worker_immediate",
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequestBuilder<ApkDownloadWorker>()
                        .setInputData(
                            Data.Builder()
                                .put("com.syverix.uneguimn.EXTRA_DOWNLOAD_URL", apkDownloadUrl)
                                .build()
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
