/*
 * Declares the settings operations the app runs against the server, each returning an RxJava
 * Single that does its work only when subscribed: loading the API settings, saving profile
 * settings with an optional logo, confirming and removing phones, updating or deleting the logo,
 * and deleting the account with a confirmation code.
 */
package tj.somon.somontj.domain.settings.repository.remote

import io.reactivex.Single
import java.io.File
import tj.somon.somontj.model.data.server.request.DeletePhoneRequest
import tj.somon.somontj.model.data.server.request.ManagerPhoneRequest
import tj.somon.somontj.model.data.server.response.DeleteAccountCodeResponse
import tj.somon.somontj.model.data.server.response.ManagerPhoneResponse
import tj.somon.somontj.model.data.server.response.SendDeleteAccountCodeResponse
import tj.somon.somontj.model.data.server.response.UserSettingsRemote
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.retrofit.response.UserSettings

interface RemoteSettingsRepository {

    /**
     * With forceUpdate false the implementation may answer from a cached copy that is at most an
     * hour old, while true always loads from the server.
     */
    fun settings(forceUpdate: Boolean = false): Single<ApiSetting>

    /**
     * Loads the settings from the server at baseUrl instead of the default one.
     */
    fun settingsByUrl(baseUrl: String): Single<ApiSetting>

    /**
     * A null logoImage sends the settings without a logo file.
     */
    fun saveSettings(settings: UserSettings, logoImage: File?): Single<UserSettingsRemote>

    fun getConfirmCode(phone: String): Single<ManagerPhoneResponse>

    fun getCode(phone: String): Single<ManagerPhoneResponse>

    fun sendConfirmCode(request: ManagerPhoneRequest): Single<ManagerPhoneResponse>

    fun removeUserPhone(request: DeletePhoneRequest): Single<ManagerPhoneResponse>

    fun isPaidServiceEnabled(): Single<Boolean>

    fun userSettings(): Single<UserSettingsRemote>

    fun updateLogo(image: File): Single<UserSettings>

    fun deleteLogo(): Single<UserSettings>

    fun sendDeleteAccountCode(): Single<SendDeleteAccountCodeResponse>

    fun deleteUserAccount(confirmCode: String): Single<DeleteAccountCodeResponse>
}
