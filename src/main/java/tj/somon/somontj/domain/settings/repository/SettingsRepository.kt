/*
 * Declares the settings operations: fetching app-wide API settings (optionally forced, or from a
 * given base URL), reading and saving user settings with an optional file, phone confirmation and
 * removal, logo upload and deletion, and account deletion by code. Most calls return Rx Singles,
 * so nothing runs until subscribed.
 */
package tj.somon.somontj.domain.settings.repository

import io.reactivex.Single
import java.io.File
import tj.somon.somontj.model.data.server.request.DeletePhoneRequest
import tj.somon.somontj.model.data.server.request.ManagerPhoneRequest
import tj.somon.somontj.model.data.server.response.DeleteAccountCodeResponse
import tj.somon.somontj.model.data.server.response.ManagerPhoneResponse
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.retrofit.response.UserSettings

interface SettingsRepository {
    fun settings(force: Boolean = false): Single<ApiSetting>
    fun settingsByUrl(baseUrl: String): Single<ApiSetting>
    fun saveSettings(settings: UserSettings, file: File? = null): Single<UserSettings>
    fun userSettings(): Single<UserSettings>
    fun getConfirmCode(phone: String): Single<ManagerPhoneResponse>
    fun getCode(phone: String): Single<ManagerPhoneResponse>
    fun sendConfirmCode(body: ManagerPhoneRequest): Single<ManagerPhoneResponse>
    fun removeUserPhone(body: DeletePhoneRequest): Single<ManagerPhoneResponse>
    fun isPaidServiceEnabled(): Single<Boolean>
    fun updateLogo(image: File): Single<UserSettings>
    fun deleteLogo(): Single<UserSettings>
    fun sendDeleteAccountCode(): Single<String>
    fun deleteUserAccount(code: String): Single<DeleteAccountCodeResponse>
    /**
     * Suspend counterparts of settings() and userSettings() that return results directly;
     * apiSettings may yield null by its signature.
     */
    suspend fun apiSettings(force: Boolean = false): ApiSetting?
    suspend fun userSettings(force: Boolean): UserSettings
}
