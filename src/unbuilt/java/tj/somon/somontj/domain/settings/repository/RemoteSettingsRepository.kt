/*
 * Implements SettingsRepository by returning API and user settings straight from ApiService as
 * Singles, while the paid-service flag comes from local AppSettings through the injected Context.
 */
package tj.somon.somontj.domain.settings.repository

import android.content.Context
import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.retrofit.response.UserSettings
import tj.somon.somontj.utils.AppSettings

class RemoteSettingsRepository @Inject
constructor(private val apiService: ApiService, private val context: Context) : SettingsRepository {

    override fun settings(): Single<ApiSetting> {
        return apiService.getAPISettingsRx()
    }

    override fun isPaidServiceEnabled(): Single<Boolean?> {
        // Single.just reads the flag when this method is called, not when the Single is
        // subscribed, so later subscribers see that earlier value.
        return Single.just(AppSettings.isPaidServiceEnabled(context))
    }

    override fun userSettings(): Single<UserSettings?> {
        return apiService.userSettings()
    }
}
