/*
 * Handles device power broadcasts: a shutdown action is only logged, and any other action is
 * treated as boot completion. On boot it compares the stored device manufacturer, model and OS
 * release with the current Build values, and starts a device-info upload if they differ.
 */
package tj.somon.somontj.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import timber.log.Timber
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.workers.DeviceInfoUploadWorker

class BootOrShutdownReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_SHUTDOWN == intent.action) {
            Timber.w("Устройство выключается")
        } else {
            Timber.w("Загрузка устройства завершена")
            checkOsChanges(context)
        }
        // This runs for shutdown and for every other action alike, so the ServerTimeProvider state
        // does not outlive a power cycle.
        ServerTimeProvider.clear()
    }

    private fun checkOsChanges(context: Context) {
        val gson = Gson()
        // A new PrefManager and Gson are created on every broadcast, because a receiver gets no
        // injected dependencies here.
        val prefManager = PrefManager(context, gson)
        val deviceInfo = prefManager.getDeviceInfo()
        val manufacturer: String? = deviceInfo.manufacturer
        val model: String? = deviceInfo.model
        val os: String? = deviceInfo.os

        // A difference in any one of the three fields is enough to start the upload. A stored null
        // never equals a Build string, so a device with no saved info also triggers it.
        if (Build.MANUFACTURER != manufacturer ||
            Build.MODEL != model ||
            Build.VERSION.RELEASE != os
        ) {
            DeviceInfoUploadWorker.startNow()
        }
    }

}
