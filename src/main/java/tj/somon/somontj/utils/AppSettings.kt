/*
 * Keeps app settings in several SharedPreferences files opened by initialize(), and exposes plain
 * getters and setters over fixed keys. initialize() must run before any other accessor, because
 * every preferences field is lateinit and reading it first throws. The selected cities are saved
 * as a JSON list of AdCity and turned back into a multimap, where -1 stands for a whole city with
 * no district. Server, port and API-version values are read from the "server" file through a
 * Context passed on each call. Feature icons are parsed once and then served from memory.
 */
package tj.somon.somontj.utils

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.common.collect.HashMultimap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.model.CachedFeatureIcons
import tj.somon.somontj.model.system.APPLICATION_SETTINGS
import tj.somon.somontj.retrofit.response.FeatureIcon
import tj.somon.somontj.ui.filter.AdCity

@Deprecated("")
object AppSettings {

    /**
     * Stands for "no profile" both as the read default and as a stored value that hasProfileId
     * rejects.
     */
    private const val NO_PROFILE_ID = -1

    private const val KEY_TOKEN = "com.syverix.uneguimn.token"
    private const val KEY_PROFILE_ID = "com.syverix.uneguimn.profile_id"
    private const val KEY_PAID_SERVICE_ENABLED = "com.syverix.uneguimn.paid_service_enabled"
    private const val KEY_TIMEZONE = "com.syverix.uneguimn.timezone"
    private const val KEY_CAR_CHECK_PRICE = "com.syverix.uneguimn.car_check_price"
    private const val KEY_PUSH_TOKEN = "com.syverix.uneguimn.push_token"
    private const val KEY_SELECTED_CITY = "com.syverix.uneguimn.key_selected_city"

    private val gson = Gson()

    lateinit var appSettings: SharedPreferences
    lateinit var loginPref: SharedPreferences
    lateinit var commonPref: SharedPreferences
    lateinit var iconPref: SharedPreferences
    lateinit var domainPref: SharedPreferences

    // Property forms of the getters above, for Kotlin callers.
    val isLogged: Boolean @JvmName("isLoggedValue") get() = isLogged()
    /**
     * The JvmName is needed because this property's default getter, getTimezone(), would clash on
     * the JVM with the getTimezone() function below.
     */
    val timezone: String? @JvmName("timezoneValue") get() = getTimezone()
    val isPaidServiceEnabled: Boolean @JvmName("isPaidServiceEnabledValue") get() = isPaidServiceEnabled()
    val phonePrefix: String? @JvmName("phonePrefixValue") get() = getPhonePrefix()

    fun initialize(context: Context) {
        // Only appSettings is checked, so once the first call has opened all five files, later
        // calls change nothing.
        if (!::appSettings.isInitialized) {
            appSettings = context.getSharedPreferences(APPLICATION_SETTINGS, MODE_PRIVATE)
            loginPref = context.getSharedPreferences("login", MODE_PRIVATE)
            commonPref = context.getSharedPreferences("common", MODE_PRIVATE)
            iconPref = context.getSharedPreferences("feature_icons_pref_file", MODE_PRIVATE)
            domainPref = context.getSharedPreferences("domain", MODE_PRIVATE)
        }
    }

    /**
     * Each map key becomes one AdCity with the -1 markers dropped, so {5:[-1], 7:[3,4]} is saved
     * as city 5 with no districts and city 7 with [3,4]; passing null removes the key.
     */
    fun setSelectedCity(multimap: HashMultimap<Int, Int>?) {
        appSettings.edit()
            .apply {
                if (multimap != null) {
                    val cities = ArrayList<AdCity>()
                    multimap.asMap().entries.forEach { entry ->
                        val city = AdCity(entry.key)
                        city.districts = (entry.value?.filter { it != -1 } ?: emptyList()).toIntArray()
                        cities.add(city)
                    }
                    putString(KEY_SELECTED_CITY, gson.toJson(cities))
                } else {
                    remove(KEY_SELECTED_CITY)
                }
            }
            .apply()
    }

    fun getSelectedCity(): HashMultimap<Int, Int> {
        val json = appSettings.getString(KEY_SELECTED_CITY, null)
        val multimap = HashMultimap.create<Int, Int>()
        if (TextUtils.isEmpty(json)) {
            return multimap
        }
        val adCities = gson.fromJson<ArrayList<AdCity>>(
            json,
            object : TypeToken<ArrayList<AdCity>>() {
            }.type
        ) ?: return multimap
        for (city in adCities) {
            // An empty district array is read back as the -1 marker, which reverses
            // setSelectedCity. A city saved with both -1 and 3, however, returns only 3.
            if (city.districts.isEmpty()) {
                multimap.put(city.cityId, -1)
            } else {
                for (dist in city.districts) {
                    multimap.put(city.cityId, dist)
                }
            }
        }
        return multimap
    }

    /**
     * This writes the same key as setSelectedCity, so either reader sees the other's data. A null
     * list is stored by Gson as "null", which getSelectedCity parses to null and then returns as
     * an empty multimap.
     */
    fun setCities(list: List<AdCity>?) {
        val gson = Gson()
        appSettings.edit().putString(KEY_SELECTED_CITY, gson.toJson(list)).apply()
    }

    fun getCities(): List<AdCity> {
        // The "" default means a missing key takes the empty-list branch instead of reaching Gson.
        val json = appSettings.getString(KEY_SELECTED_CITY, "")
        return if (!json.isNullOrEmpty()) {
            Gson().fromJson<List<AdCity>>(
                json,
                object : TypeToken<List<AdCity>>() {
                }.type
            ) ?: emptyList()
        } else {
            emptyList()
        }
    }

    @JvmStatic
    fun setPaidService(enabled: Boolean) {
        appSettings.edit().putBoolean(KEY_PAID_SERVICE_ENABLED, enabled).apply()
    }

    fun isPaidServiceEnabled(): Boolean = appSettings.getBoolean(KEY_PAID_SERVICE_ENABLED, false)

    fun setPushToken(token: String?) {
        appSettings.edit().putString(KEY_PUSH_TOKEN, token).apply()
    }

    fun getPushToken(): String? = appSettings.getString(KEY_PUSH_TOKEN, null)

    @JvmStatic
    fun setTimezone(id: String?) {
        appSettings.edit().putString(KEY_TIMEZONE, id).apply()
    }

    @JvmStatic
    fun getTimezone(): String? = appSettings.getString(KEY_TIMEZONE, null)

    fun setCarcheckPrice(price: String?) {
        appSettings.edit().putString(KEY_CAR_CHECK_PRICE, price).apply()
    }

    /**
     * A missing key falls back to "", so the non-null assertion holds unless a null was written
     * some other way.
     */
    fun getCarcheckPrice(): String = appSettings.getString(KEY_CAR_CHECK_PRICE, "")!!

    fun setPrefixPhone(phone: String?) {
        loginPref.edit().putString("prefix", phone).apply()
    }

    fun getPhonePrefix() = loginPref.getString("prefix", null)

    fun setLoginPhone(phone: String?) {
        loginPref.edit().putString("phone", phone).apply()
    }

    @JvmStatic
    fun getLoginPhone(): String? {
        val loginPhone = loginPref.getString("phone", null)
        // Replaces every "++" with "+" (for example "++1" becomes "+1") and writes the result
        // back, so the repair happens only on the first read.
        if (loginPhone != null && loginPhone.contains("++")) {
            val fixedLoginPhone = loginPhone.replace("++", "+")
            setLoginPhone(fixedLoginPhone)
            return fixedLoginPhone
        }
        return loginPhone
    }

    @JvmStatic
    fun setChatToken(chatToken: String?) {
        // Unlike most setters here, this uses commit(), which writes synchronously; its Boolean
        // result is dropped.
        loginPref.edit().putString("chat_token", chatToken).commit()
    }

    fun storeAntiblockServer(domain: String?) {
        domainPref.edit().putString("domain", domain).commit()
    }

    @JvmStatic
    fun getAntiblockServer(): String? = domainPref.getString("domain", null)

    /**
     * Only the domain, login and "server" files are wiped, so appSettings, commonPref and iconPref
     * keep their values.
     */
    fun clearSettings(aContext: Context) {
        domainPref.edit().clear().commit()
        loginPref.edit().clear().commit()
        aContext.getSharedPreferences("server", MODE_PRIVATE).edit().clear().commit()
    }

    @JvmStatic
    fun clearLoginPreferences() {
        loginPref.edit().clear().apply()
    }

    fun storeServer(aContext: Context, server: String?, apiVer: String?) {
        aContext.getSharedPreferences("server", MODE_PRIVATE)
            .edit()
            .putString("server", server)
            .putString("api_version", apiVer)
            .commit()
    }

    /**
     * When no server has been stored, this local address is returned.
     */
    @JvmStatic
    fun getChosenServer(aContext: Context): String = aContext
        .getSharedPreferences("server", MODE_PRIVATE)
        .getString("server", "http://127.0.0.1:8080")!!

    fun getChosenApiVersion(aContext: Context): String? = aContext
        .getSharedPreferences("server", MODE_PRIVATE)
        .getString("api_version", null)

    @JvmStatic
    fun getChosenPort(aContext: Context): String? = aContext
        .getSharedPreferences("server", MODE_PRIVATE)
        .getString("port", "")

    fun setChosenPort(context: Context, port: String?) {
        context
            .getSharedPreferences("server", MODE_PRIVATE)
            .edit()
            .putString("port", port)
            .apply()
    }

    /**
     * The contains() check separates an absent id, which gives null, from a stored -1, which gives
     * "-1"; hasProfileId treats both as having no profile.
     */
    fun getProfileIdAsString() = if (loginPref.contains(KEY_PROFILE_ID)) {
        loginPref.getInt(KEY_PROFILE_ID, NO_PROFILE_ID).toString()
    } else {
        null
    }

    fun hasProfileId(): Boolean =
        loginPref.contains(KEY_PROFILE_ID) && loginPref.getInt(
            KEY_PROFILE_ID,
            NO_PROFILE_ID
        ) != NO_PROFILE_ID

    @JvmStatic
    fun getProfileId(): Int {
        return loginPref.getInt(KEY_PROFILE_ID, NO_PROFILE_ID)
    }

    /**
     * Returns the result of commit(), which is true when the write succeeded.
     */
    fun setProfileId(profileId: Int) = loginPref
        .edit()
        .putInt(KEY_PROFILE_ID, profileId)
        .commit()

    @JvmStatic
    fun getToken(): String? {
        return loginPref.getString(KEY_TOKEN, null)
    }

    fun setToken(token: String?) {
        loginPref.edit().putString(KEY_TOKEN, token).commit()
    }

    @JvmStatic
    fun isLogged(): Boolean {
        // Any non-empty token counts as logged in; the token itself is not checked.
        return !TextUtils.isEmpty(getToken())
    }

    /**
     * Nothing in this object writes "advert_period", so the BuildConfig value, converted with
     * toInt(), is used unless another writer sets it.
     */
    fun getAdvertPeriod(): Int = appSettings.getInt(
        "advert_period",
        BuildConfig.ADVERT_PERIOD.toInt()
    )

    /**
     * Once filled, even with an empty list, this cache is never cleared here, so later changes to
     * iconPref are not seen.
     */
    private var cachedFeatureIcons: List<FeatureIcon>? = null

    fun featureIcons(): List<FeatureIcon> {
        if (cachedFeatureIcons == null) {
            val iconsJson = iconPref.getString("feature_icons_key", null)
            cachedFeatureIcons = (if (iconsJson != null) {
                // A parsed object with a null featureIcons list falls through to the emptyList()
                // fallback below.
                val cacheObject = Gson().fromJson(iconsJson, CachedFeatureIcons::class.java)
                cacheObject.featureIcons
            } else {
                null
            }) ?: emptyList()
        }
        return cachedFeatureIcons ?: emptyList()
    }
}
