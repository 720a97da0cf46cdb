/*
 * Wraps SettingsRepository calls for app-wide and per-user settings in Rx streams. apiSettings
 * alone turns the repository Single into an Observable, retries failures and copies each received
 * value into States. Every other method passes the repository result through applySchedulers from
 * BaseInteractor.
 */
package tj.somon.somontj.domain.settings.interactor

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tj.somon.somontj.domain.BaseInteractor
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.realm.States
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.retrofit.response.UserSettings
import tj.somon.somontj.utils.RxUtils

class SettingsInteractor @Inject constructor(
        private var remoteRepository: SettingsRepository,
        schedulers: SchedulersProvider
) : BaseInteractor(schedulers) {

    /**
     * retryWhen resubscribes to the repository call as RxUtils.retryCount allows, given 3 and 2
     * seconds. subscribeOn(io) with no observeOn means the fetch, States.updateFrom and the
     * subscriber all run on an IO thread.
     */
    fun apiSettings(force: Boolean = false): Observable<ApiSetting> =
            remoteRepository.settings(force)
                    .toObservable()
                    .retryWhen { RxUtils.retryCount(it, 3, 2, TimeUnit.SECONDS) }
                    .subscribeOn(Schedulers.io())
                    .doOnNext { States.updateFrom(it) }

    /**
     * Unlike apiSettings, this neither retries nor updates States, and it passes no force flag.
     */
    fun settings(): Single<ApiSetting> =
            remoteRepository.settings().applySchedulers()

    fun saveSettings(settings: UserSettings, file: File?): Single<UserSettings> =
            remoteRepository.saveSettings(settings, file)
                    .applySchedulers()

    fun isPaidServiceEnabled(): Single<Boolean> =
        remoteRepository.isPaidServiceEnabled()
            .applySchedulers()

    fun userSettings(): Single<UserSettings> {
        return remoteRepository.userSettings().applySchedulers()
    }

    fun updateLogo(image: File): Single<UserSettings> {
        return remoteRepository.updateLogo(image)
                .applySchedulers()
    }

    fun deleteLogo(): Single<UserSettings> {
        return remoteRepository.deleteLogo()
                .applySchedulers()
    }
}
