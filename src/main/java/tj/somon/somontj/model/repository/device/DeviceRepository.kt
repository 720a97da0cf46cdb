/*
 * Sends and removes the push token and fills, saves and uploads a DeviceInfo through ApiService.
 * addLocalDeviceInfo fills the record lazily, saves it and then starts DeviceInfoUploadWorker.
 * uploadDeviceInfo fills the record eagerly, uploads it and stores the server's reply. Every path
 * that handles a DeviceInfo saves it through prefManager.setDeviceInfo.
 */
package tj.somon.somontj.model.repository.device

import android.content.Context
import android.os.Build
import android.util.Log

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.toCompletable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tj.somon.somontj.model.data.server.DeviceInfo
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.request.Token
import tj.somon.somontj.utils.Networks
import tj.somon.somontj.utils.RxUtils
import tj.somon.somontj.workers.DeviceInfoUploadWorker

class DeviceRepository @Inject constructor(
        private val context: Context,
        private val api: ApiService,
        private val prefManager: PrefManager) {

    /**
     * The token is read when this method is called, not when the request is subscribed.
     */
    fun removePushToken() =
            api.deleteToken(Token(prefManager.pushToken()))

    /**
     * Reads pushToken as a property, while removePushToken calls pushToken(), so the two methods
     * read the token through different members of PrefManager.
     */
    fun sendPushToken() =
            api.sendPushToken(Token(prefManager.pushToken))

    /**
     * The server's record replaces the saved one on every emission, but only while the Observable
     * is subscribed.
     */
    fun deviceInfo(): Observable<DeviceInfo> {
        return api.deviceInfo
                .doOnNext { deviceInfo -> prefManager.setDeviceInfo(deviceInfo) }
    }

    fun addLocalDeviceInfo(deviceInfo: DeviceInfo): Single<DeviceInfo> {
        // Nothing is read or mutated until subscription, and the caller's instance is changed in
        // place.
        return Single.fromCallable {
            deviceInfo.platform = "Android"
            deviceInfo.ip = Networks.getLocalIpAddress(context)
            deviceInfo.manufacturer = Build.MANUFACTURER
            deviceInfo.model = Build.MODEL
            deviceInfo.os = Build.VERSION.RELEASE
            deviceInfo.push_token = prefManager.pushToken()
            deviceInfo.phone = prefManager.phone()
            deviceInfo.user = prefManager.user()
            // A failed version lookup leaves app unchanged and is not logged.
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                deviceInfo.app = pInfo?.versionName
            } catch (ignored: Exception) {
            }

            // Saving comes before emission, so the worker is started only after this record is
            // stored.
            prefManager.setDeviceInfo(deviceInfo)
            deviceInfo
        }.doOnSuccess { DeviceInfoUploadWorker.startNow() }
    }

    fun uploadDeviceInfo(deviceInfo: DeviceInfo): Completable {
        // The record is filled and saved before the request is built, even if the Completable is
        // never subscribed, and every retry resends that same object. An empty or multi-item
        // response fails through singleOrError, and on success the reply is saved.
        return api.updateDeviceInfoRx(deviceInfo.id ?: "", getDeviceInfo(deviceInfo))
                .retryWhen { errors -> RxUtils.retryCount(errors, 10, 1, TimeUnit.SECONDS) }
                .singleOrError()
                .flatMapCompletable { { prefManager.setDeviceInfo(it) }.toCompletable() }
    }

    private fun getDeviceInfo(deviceInfo: DeviceInfo): DeviceInfo {
        deviceInfo.platform = "Android"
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
