/*
 * Fills a DeviceInfo with the platform, local IP, build data, stored push token, phone, user and
 * app version, and exchanges it with DeviceApiService. addLocalDeviceInfo fills the record, saves
 * it and then starts DeviceInfoUploadWorker. uploadDevice fills the record again, sends it and
 * stores the server's reply. Every path saves through prefManager.setDeviceInfo.
 */
package tj.somon.somontj.model.repository.device

import android.content.Context
import android.os.Build
import android.util.Log

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.toCompletable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tj.somon.somontj.model.data.server.DeviceInfo
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.devicekey.DeviceApiService
import tj.somon.somontj.utils.Networks
import tj.somon.somontj.utils.RxUtils
import tj.somon.somontj.workers.DeviceInfoUploadWorker

private const val PLATFORM = "Android"

class DeviceInfoRepository @Inject constructor(
        private val context: Context,
        private val api: DeviceApiService,
        private val prefManager: PrefManager
) {

    /**
     * Each record the server emits is saved before it reaches the subscriber, and only while the
     * Observable is subscribed.
     */
    fun deviceInfo(): Observable<DeviceInfo> =
            api.loadDeviceInfo()
                    .doOnNext { prefManager.setDeviceInfo(it) }

    fun addLocalDeviceInfo(deviceInfo: DeviceInfo) =
            Single
                    .fromCallable {
                        // Runs only on subscription and mutates the caller's own object in place.
                        deviceInfo.platform = PLATFORM
                        deviceInfo.ip = Networks.getLocalIpAddress(context)
                        deviceInfo.manufacturer = Build.MANUFACTURER
                        deviceInfo.model = Build.MODEL
                        deviceInfo.os = Build.VERSION.RELEASE
                        deviceInfo.push_token = prefManager.pushToken()
                        deviceInfo.phone = prefManager.phone()
                        deviceInfo.user = prefManager.user()
                        // If the package lookup throws, app keeps its previous value and the error
                        // is dropped.
                        try {
                            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                            deviceInfo.app = pInfo?.versionName
                        } catch (ignored: Exception) {
                        }
                        // The worker starts only after this save succeeds; an exception anywhere
                        // in the callable fails the Single and no worker starts.
                        prefManager.setDeviceInfo(deviceInfo)
                        deviceInfo
                    }
                    .doOnSuccess { DeviceInfoUploadWorker.startNow() }

    /**
     * getDeviceInfo runs at call time, so the record is filled and saved even if the Completable
     * is never subscribed, and every retry resends that same object. singleOrError fails if the
     * request ends with no item or with more than one, and on success the server's reply
     * overwrites the saved copy.
     */
    fun uploadDevice(deviceInfo: DeviceInfo) =
            api.updateDeviceInfo(deviceInfo.id ?: "", getDeviceInfo(deviceInfo))
                    .retryWhen { errors -> RxUtils.retryCount(errors, 10, 1, TimeUnit.SECONDS) }
                    .singleOrError()
                    .flatMapCompletable { { prefManager.setDeviceInfo(it) }.toCompletable() }

    /**
     * Does the same fill as addLocalDeviceInfo, but synchronously, and it logs a failed version
     * lookup.
     */
    private fun getDeviceInfo(deviceInfo: DeviceInfo): DeviceInfo {
        deviceInfo.platform = PLATFORM
        deviceInfo.ip = Networks.getLocalIpAddress(context)
        deviceInfo.manufacturer = Build.MANUFACTURER
        deviceInfo.model = Build.MODEL
        deviceInfo.os = Build.VERSION.RELEASE
        deviceInfo.push_token = prefManager.pushToken()
        deviceInfo.phone = prefManager.phone()
        deviceInfo.user = prefManager.user()

        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            deviceInfo.app = pInfo?.versionName
        } catch (e: Exception) {
            Log.e("DeviceRepository", "getDeviceInfo: " + e.message)
        }

        prefManager.setDeviceInfo(deviceInfo)
        return deviceInfo
    }
}
