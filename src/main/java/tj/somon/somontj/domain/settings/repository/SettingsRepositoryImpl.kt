/*
 * Implements SettingsRepository by delegating every call to RemoteSettingsRepository, adding
 * scheduler switching, domain mapping and caching into PrefManager. API settings responses store
 * survey periods and the rating-dialog flag; user settings responses store emongolia flags. The
 * suspend variants block on the same remote Singles rather than subscribing.
 */
package tj.somon.somontj.domain.settings.repository

import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.domain.settings.repository.remote.RemoteSettingsRepository
import tj.somon.somontj.extension.orDefault
import tj.somon.somontj.model.data.server.request.DeletePhoneRequest
import tj.somon.somontj.model.data.server.request.ManagerPhoneRequest
import tj.somon.somontj.model.data.server.response.DeleteAccountCodeResponse
import tj.somon.somontj.model.data.server.response.ManagerPhoneResponse
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.retrofit.response.UserSettings

class SettingsRepositoryImpl @Inject constructor(
    private val prefManager: PrefManager,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val schedulers: SchedulersProvider,
) : SettingsRepository {

    /**
     * No schedulers are applied here, so saveSettingsLocal runs on whatever thread the remote
     * Single emits on, and values are cached before downstream subscribers see the result.
     */
    override fun settings(force: Boolean): Single<ApiSetting> = remoteSettingsRepository.settings(force)
        .doOnSuccess { saveSettingsLocal(it) }

    override fun settingsByUrl(baseUrl: String): Single<ApiSetting> {
        return remoteSettingsRepository
            .settingsByUrl(baseUrl)
            .doOnSuccess { saveSettingsLocal(it) }
    }

    override fun saveSettings(settings: UserSettings, file: File?): Single<UserSettings> {
        return remoteSettingsRepository.saveSettings(settings, file)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .map { it.toDomain() }
    }

    /**
     * The emongolia opt-in is written inside map, after observeOn, so it happens on the ui
     * scheduler and only on success.
     */
    override fun userSettings(): Single<UserSettings> {
        return remoteSettingsRepository.userSettings()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .map {
                prefManager.setEmongoliaEnabledByUser(it.isEmongoliaEnable)
                it.toDomain()
            }
    }

    override fun getConfirmCode(phone: String): Single<ManagerPhoneResponse> {
        return remoteSettingsRepository.getConfirmCode(phone)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    override fun getCode(phone: String): Single<ManagerPhoneResponse> {
        return remoteSettingsRepository.getCode(phone)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    override fun sendConfirmCode(body: ManagerPhoneRequest): Single<ManagerPhoneResponse> {
        return remoteSettingsRepository.sendConfirmCode(body)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    override fun removeUserPhone(body: DeletePhoneRequest): Single<ManagerPhoneResponse> {
        return remoteSettingsRepository.removeUserPhone(body)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * isPaidServiceEnabled, updateLogo and deleteLogo return the remote Single unchanged, with no
     * thread switching or mapping.
     */
    override fun isPaidServiceEnabled(): Single<Boolean> {
        return remoteSettingsRepository.isPaidServiceEnabled()
    }

    override fun updateLogo(image: File): Single<UserSettings> {
        return remoteSettingsRepository.updateLogo(image)
    }

    override fun deleteLogo(): Single<UserSettings> {
        return remoteSettingsRepository.deleteLogo()
    }

    /**
     * Reduces the response to its first info string, or an empty string when info is null; this
     * map precedes subscribeOn/observeOn, so it runs on io.
     */
    override fun sendDeleteAccountCode(): Single<String> {
        return remoteSettingsRepository.sendDeleteAccountCode()
            .map { it.info?.get(0) ?: "" }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    override fun deleteUserAccount(code: String): Single<DeleteAccountCodeResponse> {
        return remoteSettingsRepository.deleteUserAccount(code)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Shared by settings() and settingsByUrl(): askWireSurveyFrequencyDays passes through
     * orDefault(-1) before saving, while the other two values are stored as received.
     */
    private fun saveSettingsLocal(setting: ApiSetting) {
        prefManager.saveAskWireSurveyPeriodToShowAgain(setting.askWireSurveyFrequencyDays.orDefault(-1))
        prefManager.saveListingSurveyPeriodToShowAgain(setting.searchSurveyFrequencyDays)
        prefManager.saveIsShowRatingDialog(setting.isShowRatingDialog)
    }

    override suspend fun apiSettings(force: Boolean): ApiSetting? {
        // blockingGet waits on the calling thread and rethrows the Single's error, so no
        // preference is written if the request fails.
        val setting = remoteSettingsRepository.settings(force).blockingGet()

        prefManager.saveAskWireSurveyPeriodToShowAgain(setting.askWireSurveyFrequencyDays.orDefault(-1))
        prefManager.saveListingSurveyPeriodToShowAgain(setting.searchSurveyFrequencyDays)
        prefManager.saveIsShowRatingDialog(setting.isShowRatingDialog)
        // Beyond what saveSettingsLocal writes, this path stores the emongolia flag, true only
        // when emongolia is present and its isEnabled is true.
        prefManager.setEmongoliaEnabled(setting.emongolia?.isEnabled == true)

        return setting
    }

    override suspend fun userSettings(force: Boolean): UserSettings {
        val userSettings = remoteSettingsRepository.userSettings().blockingGet()
        prefManager.setEmongoliaEnabledByUser(userSettings.isEmongoliaEnable)
        prefManager.setEmongoliaAuthorized(userSettings.isEmongoliaAuthorized)

        return userSettings.toDomain()
    }
}
