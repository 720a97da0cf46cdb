/*
 * Stores app settings and per-user flags in five private SharedPreferences files, each opened
 * lazily on first access, and forwards other settings to AppSettings, which is initialised with
 * the context when the manager is built. Objects such as device info, location filters, location
 * area and exchange are stored as JSON strings, and most reads fall back to a default when the key
 * is absent. The survey and feedback checks work out a show-again time from a stored timestamp
 * plus a day count, and reset their stored flag when that time has passed, so some reads also
 * write. Many properties also have plain get/set functions, and JvmName annotations give the
 * property accessors distinct JVM names so the two forms don't clash.
 */
@file:JvmName("PrefManagerKt")
@file:JvmMultifileClass

package tj.somon.somontj.model.system

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import com.google.gson.Gson
import com.syverix.presentation.locationfilter.LocationFilterTable

import java.time.Instant
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import tj.somon.somontj.BuildConfig
import tj.somon.somontj.helper.PreferenceKey
import tj.somon.somontj.model.data.server.response.CurrencyParams
import tj.somon.somontj.model.data.server.DeviceInfo
import tj.somon.somontj.retrofit.response.Lang
import tj.somon.somontj.retrofit.response.LocationArea
import tj.somon.somontj.retrofit.response.MapPolygon
import tj.somon.somontj.ui.filter.AdCity
import tj.somon.somontj.utils.AppSettings

/**
 * Names of the SharedPreferences files opened in MODE_PRIVATE by the lazy fields below.
 */
private const val LOGIN = "login"
private const val USER = "user"
private const val COMMON = "common"
private const val SERVER = "server"
/**
 * Keys in the application settings file; the third constant is that file's own name.
 */
val KEY_LOCATION_AREA = "com.syverix.uneguimn.key_location_area"
val KEY_DRAW_AREA = "com.syverix.uneguimn.key_draw_area"
val APPLICATION_SETTINGS = "com.syverix.uneguimn.application_settings"

/**
 * Uses the injected Gson for device info, location filters and exchange, while the location area
 * code builds its own Gson instance.
 */
class PrefManager @Inject constructor(private val context: Context, private val gson: Gson) {

    /**
     * Each file is opened only on the first access of its field, and lazy is synchronized by
     * default, so concurrent first reads share one instance.
     */
    private val loginPrefs: SharedPreferences by lazy { getSharedPreferences(LOGIN) }
    private val userPrefs: SharedPreferences by lazy { getSharedPreferences(USER) }
    private val commonPrefs: SharedPreferences by lazy { getSharedPreferences(COMMON) }
    private val serverPrefs: SharedPreferences by lazy { getSharedPreferences(SERVER) }
    private val appSettings: SharedPreferences by lazy { getSharedPreferences(APPLICATION_SETTINGS) }

    /**
     * Initialises AppSettings with the context at construction, before any member here forwards to
     * it.
     */
    init {
        AppSettings.initialize(context)
    }

    private fun getSharedPreferences(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Defaults to true until it is set, and it lives in the server file, so clearUserKeys does not
     * reset it.
     */
    var firstLaunch: Boolean
        @JvmName("firstLaunchValue") get() = serverPrefs.getBoolean("com.syverix.uneguimn.first_launch", true)
        set(value) = serverPrefs.edit().putBoolean("com.syverix.uneguimn.first_launch", value).apply()

    var isImagesScreenClosedInLandscape: Boolean
        get() = commonPrefs.getBoolean("com.syverix.uneguimn.isImagesScreenCompletedInLandscape", false)
        /**
         * The JvmName keeps this setter from clashing with setImagesScreenClosedInLandscape below.
         */
        @JvmName("imagesScreenClosedInLandscapeValue") set(value) = commonPrefs.edit().putBoolean("com.syverix.uneguimn.isImagesScreenCompletedInLandscape", value).apply()

    var deviceInfo: DeviceInfo
        /**
         * When nothing is stored, the default "{}" parses to a DeviceInfo with no fields set, and
         * a stored value that is not valid JSON makes fromJson throw.
         */
        @JvmName("deviceInfoValue") get() = gson.fromJson(loginPrefs.getString("com.syverix.uneguimn.device_info", "{}"), DeviceInfo::class.java)
        @JvmName("deviceInfoValue") set(value) = loginPrefs.edit().putString("com.syverix.uneguimn.device_info", gson.toJson(value)).apply()

    val server: String
        get() = AppSettings.getChosenServer(context)

    val apiVersion: String?
        get() = AppSettings.getChosenApiVersion(context)

    val carcheckPrice: String
        get() = AppSettings.getCarcheckPrice()

    val port: String?
        get() = AppSettings.getChosenPort(context)

    fun setPort(port: String) = AppSettings.setChosenPort(context, port)

    @Deprecated("")
    fun setSelectedCity(value: HashMultimap<Int, Int>?) = AppSettings.setSelectedCity(value)

    val selectedCities: HashMultimap<Int, Int>
        @JvmName("selectedCitiesValue") get() = AppSettings.getSelectedCity()


    fun saveLocationFilters(filters: LocationFilterTable) {
        commonPrefs.edit { putString("pref_location_table", gson.toJson(filters)) }
    }

    /**
     * Returns an empty table when the key is missing or blank, and also when parsing throws, so
     * bad stored data gives an empty table instead of an exception.
     */
    fun getLocationFilters(): LocationFilterTable {
        val jsonValue = commonPrefs.getString("pref_location_table", "")
        if (jsonValue.isNullOrEmpty()) return LocationFilterTable()

        return try {
            gson.fromJson(jsonValue, LocationFilterTable::class.java)
        } catch (e: Exception) {
            LocationFilterTable()
        }
    }

    /**
     * Keeps its count in a separate file and increments it only while it returns true. Stored
     * counts 0, 1, 2 and 3 return true, so the first four calls show the settings, and from count
     * 4 on it returns false and writes nothing.
     */
    fun shouldShowNotificationSettings(): Boolean {
        val prefs = getSharedPreferences("repeat_count_store_key")
        val currentCount = prefs.getInt("repeat_count_key", 0)
        return (currentCount <= 3).also { shouldShow ->
            if (shouldShow) prefs.edit().putInt("repeat_count_key", currentCount + 1).apply()
        }
    }

    @Deprecated("")
    fun cities(): List<AdCity> = AppSettings.getCities()


    /**
     * An empty or missing value gives null, and anything else is parsed with a fresh Gson
     * instance.
     */
    val locationArea: LocationArea?
        get() {
            val rectStr = appSettings.getString(KEY_LOCATION_AREA, "")
            return if (rectStr!!.isNotEmpty()) {
                Gson().fromJson<LocationArea>(rectStr, LocationArea::class.java)
            } else null
        }

    /**
     * Null removes the key, so locationArea reads null again, and any other value is stored as
     * JSON.
     */
    fun setLocationArea(value: LocationArea?) {
        appSettings.edit {
            if (value != null) putString(KEY_LOCATION_AREA, Gson().toJson(value))
            else remove(KEY_LOCATION_AREA)
        }
    }

    /**
     * The polygon string is stored as is, not as JSON, and an empty string reads back as null, so
     * storing an empty polygon has the same effect as clearing it.
     */
    val mapPolygon: MapPolygon?
        get() {
            val string = appSettings.getString(KEY_DRAW_AREA, "")
            return if (string!!.isNotEmpty()) MapPolygon(polygon = string)
            else null
        }

    fun setMapPolygon(value: MapPolygon?) {
        return appSettings.edit {
            if (value != null) putString(KEY_DRAW_AREA, value.polygon)
            else remove(KEY_DRAW_AREA)
        }
    }

    fun clearSettings() = AppSettings.clearSettings(context)

    fun storeServer(apiServer: String, apiVersion: String) = AppSettings.storeServer(context, apiServer, apiVersion)

    fun isPaidServiceEnabled(): Boolean = AppSettings.isPaidServiceEnabled()

    /**
     * The JvmName stops this getter from clashing with the isPaidServiceEnabled() function, which
     * has the same JVM signature.
     */
    val isPaidServiceEnabled: Boolean @JvmName("isPaidServiceEnabledValue") get() = isPaidServiceEnabled()

    val isSingIn: Boolean
        @JvmName("isSingInValue") get() = AppSettings.isLogged()

    val isShowRatingDialog: Boolean
        @JvmName("isShowRatingDialogValue") get() = commonPrefs.getBoolean("is_show_rating_dialog", true)

    fun token(): String? = AppSettings.getToken()

    fun pushToken(): String? = AppSettings.getPushToken()

    /**
     * The JvmName keeps this getter from clashing with getPushToken() below, which has the same
     * JVM signature.
     */
    val pushToken: String? @JvmName("pushTokenValue") get() = pushToken()

    /**
     * Kept in the login file under PreferenceKey.LOG_IN_PHONE, separate from phone(), which reads
     * from AppSettings.
     */
    fun saveLogInPhone(phone: String) {
        loginPrefs.edit().putString(PreferenceKey.LOG_IN_PHONE.key, phone).apply()
    }

    /**
     * A missing key gives an empty string, never null.
     */
    fun getLogInPhone(): String {
        return loginPrefs.getString(PreferenceKey.LOG_IN_PHONE.key, "") ?: ""
    }

    fun phone(): String? = AppSettings.getLoginPhone()

    fun user(): String? = AppSettings.getProfileIdAsString()

    val profileId: Int
        @JvmName("profileIdValue") get() = AppSettings.getProfileId()

    /**
     * False until enableTokenSending is called, and kept in the server file next to isTokenSent.
     */
    val isTokenSendingAllowed: Boolean
        get() = serverPrefs.getBoolean("allowTokenSending", false)

    fun enableTokenSending() {
        serverPrefs.edit { putBoolean("allowTokenSending", true) }
    }

    fun disableTokenSending() {
        serverPrefs.edit { putBoolean("allowTokenSending", false) }
    }

    /**
     * Defaults to false; apply updates memory at once and writes to disk in the background.
     */
    var isTokenSent: Boolean
        get() = serverPrefs.getBoolean("sentTokenToServer", false)
        set(isTokenSent) = serverPrefs.edit().putBoolean("sentTokenToServer", isTokenSent).apply()

    /**
     * Both language values are written together by saveLanguage and stay empty until then.
     */
    val languagePrefix: String
        get() = commonPrefs.getString("pref_selected_language_server", "") ?: ""

    val language: String
        get() = commonPrefs.getString("pref_selected_language", "") ?: ""

    fun getPushToken(): String? = AppSettings.getPushToken()

    /**
     * Stores wall-clock milliseconds, while clearCitiesUpdateTime writes 0, the same value
     * citiesUpdateTime returns when nothing was saved, so a cleared time and a never-saved time
     * read the same.
     */
    fun saveCitiesUpdateTime() {
        commonPrefs.edit().putLong("last_cities_update_time", System.currentTimeMillis()).apply()
    }

    fun clearCitiesUpdateTime() {
        commonPrefs.edit { putLong("last_cities_update_time", 0) }
    }

    val citiesUpdateTime: Long
        @JvmName("citiesUpdateTimeValue") get() = commonPrefs.getLong("last_cities_update_time", 0)

    /**
     * Clears the selected cities and, through the default arguments, sets both survey periods to
     * -1. With -1, isListingSurveyComplete skips its expiry check and isAskWireSurveyComplete
     * returns true.
     */
    fun clearCredentials() {
        AppSettings.setSelectedCity(null)
        saveAskWireSurveyPeriodToShowAgain()
        saveListingSurveyPeriodToShowAgain()
    }

    val isUpdateDialogShowingEnable: Boolean
        get() = commonPrefs.getBoolean("update_dialog_enable_key", true)

    fun changeUpdateDialogShowingState(enable: Boolean) {
        commonPrefs.edit().putBoolean("update_dialog_enable_key", enable).apply()
    }

    fun setChuckerEnable(enable: Boolean) {
        appSettings.edit().putBoolean("chucker", enable).apply()
    }


    /**
     * Reads -1 when no mode has been stored yet.
     */
    val themeModeCode: Int
        get() = commonPrefs.getInt("theme_code_key", -1)

    fun changeThemeModeCode(modeCode: Int) {
        commonPrefs.edit().putInt("theme_code_key", modeCode).apply()
    }


    val isThemeModeOrLanguageChanged: Boolean
        get() = commonPrefs.getBoolean("theme_change_key", false)

    fun changedThemeModeOrLanguage(modeChangeState: Boolean) {
        commonPrefs.edit().putBoolean("theme_change_key", modeChangeState).apply()
    }


    /**
     * Resets the sent flag only when a feedback time is stored, that is after a rating of 3 or
     * less. After a higher rating the time is -1 and the flag stays true.
     */
    fun clearFeedbackEvent() {
        if (commonPrefs.getLong("feedback_period_pref_key", -1) != -1L) {
            commonPrefs.edit { putBoolean("feedback_pref_key", false) }
        }
    }

    /**
     * Ratings of 3 or less store the current time, so isFeedbackSent can expire the flag 30 days
     * later, and higher ratings store -1, which never expires. The time and the flag go out in two
     * separate edits.
     */
    fun saveFeedbackEvent(rating: Int) {
        if (rating <= 3) {
            commonPrefs.edit { putLong("feedback_period_pref_key", Date().time) }
            commonPrefs.edit { putBoolean("feedback_pref_key", true) }
        } else {
            commonPrefs.edit { putLong("feedback_period_pref_key", -1) }
            commonPrefs.edit { putBoolean("feedback_pref_key", true) }
        }
    }

    fun isFeedbackSent(): Boolean {
        // The flag is reset once 30 days have passed since the stored feedback time
        val feedbackPrefTime = commonPrefs.getLong("feedback_period_pref_key", -1)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = feedbackPrefTime
        calendar.add(Calendar.DAY_OF_YEAR, 30)
        val day30 = calendar.timeInMillis

        // Example: feedback saved on day 0 gives day30 on day 30, so a check on day 31 writes
        // false and returns false, and a check on day 29 returns the stored flag. With -1 stored,
        // the computed date is ignored.
        if (feedbackPrefTime != -1L && day30 < Date().time) {
            commonPrefs.edit { putBoolean("feedback_pref_key", false) }
            return false
        }
        return commonPrefs.getBoolean("feedback_pref_key", false)
    }

    val listingSurveyPath: String?
        get() = commonPrefs.getString("listing_survey_path_key", "")

    fun saveListingSurveyPath(path: String?) {
        commonPrefs.edit().putString("listing_survey_path_key", path).apply()
    }

    fun saveIsShowRatingDialog(isShowRatingDialog: Boolean) {
        commonPrefs.edit().putBoolean("is_show_rating_dialog", isShowRatingDialog).apply()
    }

    /**
     * Defaults to true until saveMarketingNotifyStatus stores a value.
     */
    fun isMarketingNotifyEnabled() = commonPrefs.getBoolean(".notifications_marketing_enabled", true)

    fun saveMarketingNotifyStatus(enabled: Boolean) = commonPrefs.edit().putBoolean(".notifications_marketing_enabled", enabled).apply()

    var isEmongoliaEnabled: Boolean
        /**
         * These JvmNames keep the accessors apart from isEmongoliaEnabled() and
         * setEmongoliaEnabled() below.
         */
        @JvmName("isEmongoliaEnabledValue") get() = isEmongoliaEnabled()
        @JvmName("emongoliaEnabledValue") set(value) = setEmongoliaEnabled(value)

    /**
     * True only when the build flag is on, the stored switch (default true) is on, and either no
     * user is signed in or the user flag is set. That user flag defaults to false, so a signed-in
     * user who never set it gets false.
     */
    fun isEmongoliaEnabled(): Boolean =
            BuildConfig.EMONGOLIA_ENABLED && commonPrefs.getBoolean("emongolia_enabled_key", true) && (!isSingIn || isEmongoliaEnabledByUser)

    fun setEmongoliaEnabled(enabled: Boolean) {
        commonPrefs.edit().putBoolean("emongolia_enabled_key", enabled).apply()
    }

    /**
     * Kept in the user file, so clearUserKeys resets it to false along with the check time and the
     * authorized flag.
     */
    var isEmongoliaEnabledByUser: Boolean
        get() = userPrefs.getBoolean("emongolia_enabled_by_user_key", false)
        @JvmName("emongoliaEnabledByUserValue") set(enabled) = userPrefs.edit().putBoolean("emongolia_enabled_by_user_key", enabled).apply()

    /**
     * Returns 0 when no check has been recorded.
     */
    fun lastEmongoliaCheck(): Long = userPrefs.getLong("emongolia_auth_check_key", 0)

    fun setEmongoliaCheck(time: Long) {
        userPrefs.edit().putLong("emongolia_auth_check_key", time).apply()
    }

    var isEmongoliaAuthorized: Boolean
        @JvmName("isEmongoliaAuthorizedValue") get() = userPrefs.getBoolean("emongolia_authorized_key", false)
        @JvmName("emongoliaAuthorizedValue") set(enabled) = userPrefs.edit().putBoolean("emongolia_authorized_key", enabled).apply()

    // Function forms of the properties above, as their callers use them.
    fun getFirstLaunch() = firstLaunch
    fun setImagesScreenClosedInLandscape(value: Boolean) { isImagesScreenClosedInLandscape = value }
    fun getDeviceInfo() = deviceInfo
    fun setDeviceInfo(value: DeviceInfo) { deviceInfo = value }
    fun getSelectedCities() = selectedCities
    fun isSingIn() = isSingIn
    fun isShowRatingDialog() = isShowRatingDialog
    fun getProfileId() = profileId
    fun getCitiesUpdateTime() = citiesUpdateTime
    fun setEmongoliaEnabledByUser(enabled: Boolean) { isEmongoliaEnabledByUser = enabled }
    fun isEmongoliaAuthorized() = isEmongoliaAuthorized
    fun setEmongoliaAuthorized(enabled: Boolean) { isEmongoliaAuthorized = enabled }

    val locationFilters: LocationFilterTable @JvmName("locationFiltersValue") get() = getLocationFilters()
    val logInPhone: String @JvmName("logInPhoneValue") get() = getLogInPhone()

    /** The cities chosen for listings; null clears the choice. */
    var selectedCity: HashMultimap<Int, Int>?
        @JvmName("selectedCityValue") get() = AppSettings.getSelectedCity()
        @JvmName("selectedCityValue") set(value) = AppSettings.setSelectedCity(value)

    fun clearCities() = AppSettings.setCities(null)

    /** The exchange rate of in-app purchases, as last loaded. */
    var exchange: CurrencyParams?
        get() = commonPrefs.getString("exchange", null)?.let { gson.fromJson(it, CurrencyParams::class.java) }
        set(value) = commonPrefs.edit().putString("exchange", value?.let { gson.toJson(it) }).apply()

    /**
     * Removes every key in the user file, so the emongolia flags, the check time and the draw hint
     * all read back as their defaults.
     */
    fun clearUserKeys() {
        userPrefs.edit().clear().apply()
    }

    val isListingSurveyComplete: Boolean @JvmName("isListingSurveyCompleteValue") get() = isListingSurveyComplete()

    fun isListingSurveyComplete(): Boolean {
//      Если complete_key=true, то показывать опрос не надо, false - показывать
//      Если complete_key=true и обратный отчет period_to_show_again закончился, то нужно присвоить complete_key=false
//      Если complete_key=false, то опрос показывать по его условиям
        val period = commonPrefs.getInt("listing_survey_period_to_show_again_key", -1)
        // A period of -1 means no expiry, so a completed survey stays complete until the flag is
        // cleared some other way.
        if (period != -1) {
            val calendar = Calendar.getInstance()
            // With no stored completion date the current time is used, so expiry falls period days
            // ahead and the flag is left as it is.
            calendar.timeInMillis =
                commonPrefs.getLong("listing_survey_complete_date_key", Date().time)
            calendar.add(Calendar.DAY_OF_YEAR, period)
            // Example: completed on day 10 with period 7 expires on day 17, so a call on day 18
            // writes false and the read below returns false.
            if (calendar.timeInMillis < Date().time) {
                commonPrefs.edit().putBoolean("listing_survey_complete_key", false).apply()
            }
        }
        return commonPrefs.getBoolean("listing_survey_complete_key", false)
    }

    /**
     * The stored date is the point isListingSurveyComplete counts the period from.
     */
    fun saveListingSurveyComplete() {
        val calendar = Date()
        commonPrefs.edit().putLong("listing_survey_complete_date_key", calendar.time).apply()
        commonPrefs.edit().putBoolean("listing_survey_complete_key", true).apply()
    }

    // параметром идет количество дней, в теч которых опрос не должен показыватся
    fun saveListingSurveyPeriodToShowAgain(periodToShowAgain: Int = -1) {
        commonPrefs.edit().putInt("listing_survey_period_to_show_again_key", periodToShowAgain)
                .apply()
    }

    fun isAskWireSurveyComplete(): Boolean {
        val period = commonPrefs.getInt("ask_wire_survey_period_to_show_again_key", -1)

        // Unlike the listing survey, here -1 means complete, so the survey counts as done until a
        // period is saved.
        if (period == -1) return true

        val completeDate = commonPrefs.getLong("ask_wire_survey_complete_date_key", -1)

        val zoneId = TimeZone.getDefault().toZoneId()
        val setTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(if (completeDate == -1L) System.currentTimeMillis() else completeDate),
                zoneId
        )
        // With no stored date the show-again time is the current moment with no days added, which
        // is normally already past by the check below, so the flag is reset to false.
        val timeWhenNeedToShowTimeAgain = if (completeDate == -1L) setTime else setTime.plusDays(period.toLong())
        val currentTime = LocalDateTime.now()

        // The times are compared as local wall times in the default zone. Example: completed at
        // noon on day 1 with period 3 expires at noon on day 4, and any call after that writes
        // false.
        if (timeWhenNeedToShowTimeAgain.isBefore(currentTime)) {
            commonPrefs.edit().putBoolean("ask_wire_survey_complete_key", false).apply()
        }

        return commonPrefs.getBoolean("ask_wire_survey_complete_key", false)
    }

    /**
     * Writes the date and the flag in one edit, so both are applied together.
     */
    fun saveAskWireSurveyComplete() {
        commonPrefs.edit {
            putLong("ask_wire_survey_complete_date_key", System.currentTimeMillis())
            putBoolean("ask_wire_survey_complete_key", true)
        }
    }

    // параметром идет количество дней, в теч которых опрос не должен показыватся
    fun saveAskWireSurveyPeriodToShowAgain(periodToShowAgain: Int = -1) {
        commonPrefs.edit().putInt("ask_wire_survey_period_to_show_again_key", periodToShowAgain)
                .apply()
    }

    /**
     * Resets both surveys' dates to 0 and their flags to false but leaves the periods as they are,
     * so isAskWireSurveyComplete still returns true while its period is -1.
     */
    fun clearAllSurveysCompleteFlags() {
        commonPrefs.edit().putLong("listing_survey_complete_date_key", 0).apply()
        commonPrefs.edit().putBoolean("listing_survey_complete_key", false).apply()
        commonPrefs.edit().putLong("ask_wire_survey_complete_date_key", 0).apply()
        commonPrefs.edit().putBoolean("ask_wire_survey_complete_key", false).apply()
    }

    /**
     * Writes both values in one edit, so language and languagePrefix stay matched.
     */
    fun saveLanguage(lang: Lang) {
        commonPrefs.edit {
            putString("pref_selected_language", lang.key)
            putString("pref_selected_language_server", lang.prefix)
        }
    }

    /**
     * Only the latitude key is checked, so it shows whether a center was stored, not the radius.
     */
    fun hasLastFilterLocation() = commonPrefs.contains("last_filter_latetude")
    /**
     * Missing coordinates read as 0.0, so check hasLastFilterLocation before using this.
     */
    fun getLastFilterCenter(): LatLng {
        return LatLng(
                commonPrefs.getFloat("last_filter_latetude", 0f).toDouble(),
                commonPrefs.getFloat("last_filter_longetude", 0f).toDouble()
        )
    }

    fun getLastFilterRadius(default: Int) = commonPrefs.getInt("last_filter_radius", default)

    /**
     * Defaults to true and lives in the user file, so clearUserKeys turns the hint back on.
     */
    fun needDrawHint(): Boolean = userPrefs.getBoolean("location_filter_draw_hint", true)

    fun setDrawHint(value: Boolean) = userPrefs.edit().putBoolean("location_filter_draw_hint", value).apply()
}
