/*
 * Implements the settings repository on top of ApiService, keeping the API settings in
 * SharedPreferences as JSON together with a save timestamp. Calls to settings share one in-memory
 * Single, which on subscription reads the cache and goes to the network only when forced, when
 * nothing is cached or when the copy is over an hour old. A result fetched in that path is written
 * back to the cache and also starts a currency download, whose result is stored in its own
 * preference file with a one-day lifetime. The other methods build multipart parts or pass their
 * arguments to ApiService.
 */
package tj.somon.somontj.domain.settings.repository.remote

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import tj.somon.somontj.domain.CurrencyMapper
import tj.somon.somontj.model.CachedCurrencies
import tj.somon.somontj.model.CachedFeatureIcons
import tj.somon.somontj.model.data.server.request.DeletePhoneRequest
import tj.somon.somontj.model.data.server.request.ManagerPhoneRequest
import tj.somon.somontj.model.data.server.response.DeleteAccountCodeResponse
import tj.somon.somontj.model.data.server.response.ManagerPhoneResponse
import tj.somon.somontj.model.data.server.response.SendDeleteAccountCodeResponse
import tj.somon.somontj.model.data.server.response.UserSettingsRemote
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.ApiCurrencyService
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.retrofit.response.UserSettings
import tj.somon.somontj.utils.AppSettings

class RemoteSettingsRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val apiCurrencyService: ApiCurrencyService,
    private val context: Context,
    private val prefManager: PrefManager,
    private val currencyMapper: CurrencyMapper,
) : RemoteSettingsRepository {

    /**
     * Three separate preference files: this one holds the settings JSON and its timestamp, the
     * next the currencies, the last the feature icons.
     */
    private val remotePref = context.getSharedPreferences("remote_setting_spref", Context.MODE_PRIVATE)
    private val currenciesPref = context.getSharedPreferences("currencies_pref_key", Context.MODE_PRIVATE)
    private val featureIconsPref = context.getSharedPreferences("feature_icons_pref_file", Context.MODE_PRIVATE)

    /**
     * Shared settings Single, cleared when a subscriber disposes it, so the next call builds a
     * fresh one.
     */
    private var settingsSingle: Single<ApiSetting>? = null
    private var currencyTask: Disposable? = null

    override fun settings(forceUpdate: Boolean): Single<ApiSetting> {
        return getOrCreateSettingsSingle(forceUpdate, apiService.getApiSettings())
    }

    override fun settingsByUrl(baseUrl: String): Single<ApiSetting> {
        val url = baseUrl + "items/api_settings/"
        // Skips the in-memory Single and the cache check and does not start a currency download,
        // but still overwrites the cache on success.
        return apiService.getApiSettingsByUrl(url).doOnSuccess(::saveSettingsToCache)
    }

    private fun getOrCreateSettingsSingle(forceUpdate: Boolean, single: Single<ApiSetting>): Single<ApiSetting> {
        // forceUpdate replaces any Single already held, so later callers without the flag share
        // the forced one.
        if (settingsSingle == null || forceUpdate) {
            settingsSingle = createSettingsObservable(forceUpdate, single)
                .doOnDispose { settingsSingle = null }
                .firstOrError()
        }
        return settingsSingle!!
    }

    private fun createSettingsObservable(forceUpdate: Boolean, single: Single<ApiSetting>): Observable<ApiSetting> {
        // The cache is read lazily, at subscription time, not when the Observable is built.
        return Observable.fromCallable {
            getCachedSettings(forceUpdate)
        }
            .filter { setting -> setting != nullSettings }
            .switchIfEmpty(
                single.doOnSuccess { setting ->
                    fetchCurrencies(true)
                    // Currencies are forced here, so they reload with every network settings load
                    // whatever their age.
                    saveSettingsToCache(setting)
                }.toObservable()
            )
    }

    private fun getCachedSettings(forceUpdate: Boolean): ApiSetting {
        val settingsJson = remotePref.getString(KEY_API_SETTINGS, null)
        // Example: settings saved at 10:00 are served from the cache at 10:45 and reloaded at
        // 11:01, since needSettingsUpdate uses a one-hour limit.
        val needLoad = forceUpdate || settingsJson.isNullOrEmpty() || remotePref.needSettingsUpdate()
        return if (needLoad) {
            // The sentinel is filtered out by createSettingsObservable, which then switches to the
            // network Single.
            nullSettings
        } else {
            Gson().fromJson(settingsJson, ApiSetting::class.java)
        }
    }

    /**
     * Writes use apply, so they are committed asynchronously and the caller does not wait for
     * disk.
     */
    private fun saveSettingsToCache(setting: ApiSetting) {
        prefManager.isEmongoliaEnabled = setting.emongolia?.isEnabled ?: false
        featureIconsPref.edit()
            .putString(KEY_CATEGORY_ICONS, Gson().toJson(CachedFeatureIcons(setting.featureIcons)))
            .apply()
        remotePref.edit()
            .putLong(KEY_LAST_SETTINGS_UPDATE_TIME, System.currentTimeMillis())
            .putString(KEY_API_SETTINGS, Gson().toJson(setting))
            .apply()
    }

    /**
     * Fetching raw currencies
     */
    private fun fetchCurrencies(forceUpdate: Boolean) {
        // Without force, the download is skipped when the stored currencies are under a day old or
        // a task has already been created.
        if (!forceUpdate && (!currenciesPref.needCurrenciesUpdate() || currencyTask != null)) {
            return
        }
        // The callable only subscribes the request on the io scheduler; errors are ignored, so a
        // failed download leaves the previous currencies in place.
        currencyTask = Observable.fromCallable {
            apiCurrencyService.currencyRx()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = {
                        currenciesPref.edit()
                            .putLong(KEY_LAST_CURRENCIES_UPDATE, System.currentTimeMillis())
                            .putString(
                                KEY_CURRENCIES,
                                Gson().toJson(
                                    CachedCurrencies(
                                        it.map(currencyMapper::map)
                                    )
                                )
                            )
                            .apply()
                    },
                    onError = { /* Ignoring */ }
                )
        }.subscribe()
    }

    override fun saveSettings(settings: UserSettings, logoImage: File?): Single<UserSettingsRemote> {
        val image =
            logoImage?.let {
                MultipartBody.Part.createFormData(
                    KEY_LOGO,
                    logoImage.name,
                    logoImage.asRequestBody("image/*".toMediaTypeOrNull())
                )
            }
        return apiService.saveSettings(
            name = settings.name,
            email = settings.email,
            companyName = settings.companyName,
            legalName = settings.legalName,
            website = settings.website,
            priceChanging = settings.showPriceChanging,
            creditAllowed = settings.creditAllowed,
            contactPhone = settings.contactPhone,
            disabledNotifications = settings.disabledNotifications.toIntArray(),
            city = if (settings.cityId != -1) settings.cityId else null,
            district = if (settings.districtId != -1) settings.districtId else null,
            file = image
        )
    }

    override fun getConfirmCode(phone: String): Single<ManagerPhoneResponse> {
        return apiService.getConfirmCode(phone, 1)
    }

    override fun getCode(phone: String): Single<ManagerPhoneResponse> = apiService.getCode(phone)

    override fun sendConfirmCode(request: ManagerPhoneRequest): Single<ManagerPhoneResponse> {
        return apiService.sendConfirmCode(request)
    }

    override fun removeUserPhone(request: DeletePhoneRequest): Single<ManagerPhoneResponse> {
        return apiService.removeUserPhone(request = request)
    }

    override fun isPaidServiceEnabled(): Single<Boolean> {
        // Wraps a local flag without a network request.
        return Single.just(AppSettings.isPaidServiceEnabled)
    }

    override fun userSettings(): Single<UserSettingsRemote> = apiService.userSettings()

    override fun updateLogo(image: File): Single<UserSettings> {
        val part = MultipartBody.Part.createFormData(
            KEY_LOGO,
            image.name,
            image.asRequestBody("image/*".toMediaTypeOrNull())
        )
        return apiService.updateLogo(file = part)
    }

    override fun deleteLogo(): Single<UserSettings> {
        // Sends a zero-byte part with an empty file name under the same logo field used by
        // updateLogo.
        val part = MultipartBody.Part.createFormData(
            KEY_LOGO,
            "",
            ByteArray(0).toRequestBody("image/*".toMediaTypeOrNull())
        )
        return apiService.deleteLogo(file = part)
    }

    override fun sendDeleteAccountCode(): Single<SendDeleteAccountCodeResponse> {
        return apiService.sendDeleteAccountCode()
    }

    override fun deleteUserAccount(confirmCode: String): Single<DeleteAccountCodeResponse> {
        return apiService.deleteUserAccount(confirmationCode = confirmCode)
    }

    companion object {
        /**
         * Sentinel returned by getCachedSettings when a reload is needed; any setting equal to it
         * is treated as absent.
         */
        private val nullSettings = ApiSetting()
        private const val KEY_API_SETTINGS = "api_settings_2"
        private const val KEY_CATEGORY_ICONS = "feature_icons_key"
        private const val KEY_LAST_SETTINGS_UPDATE_TIME = "last_settings_update_time"

        private const val KEY_CURRENCIES = "currencies_key"
        private const val KEY_LAST_CURRENCIES_UPDATE = "last_currencies_update_time"
        private const val KEY_LOGO = "logo"

        fun SharedPreferences.needSettingsUpdate(): Boolean {
            val lastTime = getLong(KEY_LAST_SETTINGS_UPDATE_TIME, 0)
            // A missing timestamp defaults to 0, so the difference is far over one hour and an
            // update is reported.
            return System.currentTimeMillis() - lastTime > TimeUnit.HOURS.toMillis(1)
        }

        fun SharedPreferences.needCurrenciesUpdate(): Boolean {
            val lastTime = getLong(KEY_LAST_CURRENCIES_UPDATE, 0)
            // Same rule as needSettingsUpdate but with a one-day limit, e.g. currencies saved 25
            // hours ago count as stale.
            return System.currentTimeMillis() - lastTime > TimeUnit.DAYS.toMillis(1)
        }
    }
}
