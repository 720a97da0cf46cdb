/*
 * Makes sure device info exists locally and syncs it and the push token with the server.
 * validateDeviceInfo fetches device info only when the stored id is empty and saves it through
 * addLocalDeviceInfo. uploadDeviceInfo sends the device info held in PrefManager. The push token
 * calls run on the IO scheduler.
 */
package tj.somon.somontj.model.interactor.launch

import android.text.TextUtils

import io.reactivex.Completable
import io.reactivex.Single
import tj.somon.somontj.helper.ErrorHandling.Breadcrumb

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.repository.device.DeviceRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.utils.RxUtils

class DeviceInteractor @Inject constructor(
        private val schedulers: SchedulersProvider,
        private val deviceRepository: DeviceRepository,
        private val prefManager: PrefManager
) {
    fun validateDeviceInfo(): Completable {
        return if (TextUtils.isEmpty(prefManager.deviceInfo.id)) {
            ErrorHandling.addBreadcrumb("No device", Breadcrumb.Type.DEFAULT)
            // On error, passes 10 and 1 second to RxUtils.retryCount. singleOrError then fails if
            // the repository emits no value or more than one.
            deviceRepository.deviceInfo()
                    .retryWhen { RxUtils.retryCount(it, 10, 1, TimeUnit.SECONDS) }
                    .subscribeOn(schedulers.io())
                    .singleOrError()
                    .flatMap {
                        deviceRepository.addLocalDeviceInfo(it)
                    }
                    .doOnSuccess {}
                    .ignoreElement()
        } else {
            // A non-empty stored id skips the fetch entirely.
            Completable.complete()
        }
    }

    fun uploadDeviceInfo(): Completable {
        // Single.just reads deviceInfo when this method is called, not when it is subscribed. A
        // change made in PrefManager in between is not uploaded.
        return Single.just(prefManager.deviceInfo).flatMapCompletable {
            deviceRepository.uploadDeviceInfo(it)
        }
    }

    /** Sends the device's push token to the server. */
    fun sendPushToken() = deviceRepository.sendPushToken().subscribeOn(schedulers.io())

    /** Removes the device's push token from the server (on sign-out). */
    fun removePushToken() = deviceRepository.removePushToken()
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
}
