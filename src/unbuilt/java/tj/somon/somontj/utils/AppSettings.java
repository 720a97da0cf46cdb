/*
 * Reads and writes app state in Android SharedPreferences, split across four files: general
 * application settings, login data, a stored domain, and the server configuration. Most methods
 * take a Context, while the token, profile id, chat token and domain methods reach the preferences
 * through the Application singleton, so that instance must exist before they are called. The
 * selected cities are stored as a Gson JSON list of AdCity and converted to and from a multimap in
 * which -1 marks a city chosen without districts. Some writes use apply, which returns before the
 * disk write, and others use commit, which writes synchronously.
 */
package tj.somon.somontj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.collect.HashMultimap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tj.somon.somontj.Application;
import tj.somon.somontj.ui.filter.AdCity;

@SuppressWarnings("unused")
public final class AppSettings {
    /**
     * Name of the preferences file holding the phone, phone prefix, chat token, profile id and
     * auth token; clearLoginPreferences and clearSettings both wipe it.
     */
    public static final String LOGIN_PREFERENCES = "login";
    /**
     * Name of the preferences file holding the server address, API version and port; clearSettings
     * empties it.
     */
    public static final String SERVER_CONFIG = "server";
    public static final int MIN_ROTATION_COUNT = 4;
    /**
     * Returned by getProfileId when no id is stored; hasProfileId also treats a stored value equal
     * to this as absent.
     */
    public static final int NO_PROFILE_ID = -1;

    private static final String KEY_PREMIUM_PER_PAGE = "com.syverix.uneguimn.key_premium_page";
    private static final String KEY_PAID_SERVICE_ENABLED = "com.syverix.uneguimn.paid_service_enabled";
    private static final String KEY_TOP_PER_PAGE = "com.syverix.uneguimn.key_top_page";
    /**
     * File for cities, per-page counts, onboarding and paid-service flags, push token and
     * timezone; none of the clear methods touch it.
     */
    private static final String APPLICATION_SETTINGS = "com.syverix.uneguimn.application_settings";
    private static final String KEY_SAVED_SEARCH_ONBOARD = "com.syverix.uneguimn.key_saved_search_onboard";
    private static final String KEY_SELECTED_CITY = "com.syverix.uneguimn.key_selected_city";

    /**
     * The domain file and its single key share the same name; only storeAntiblockServer and
     * getAntiblockServer read or write them, and clearSettings empties the file.
     */
    private static final String DOMAIN_PREFERENCES = "domain";
    private static final String KEY_DOMAIN = "domain";

    private static final String KEY_PHONE_PREFIX = "prefix";
    private static final String KEY_PHONE = "phone";

    private static final String API_VERSION_KEY = "api_version";
    private static final String SERVER_KEY = "server";
    private static final String PORT_KEY = "port";

    private static final String KEY_PROFILE_ID = "com.syverix.uneguimn.profile_id";
    private static final String KEY_TOKEN = "com.syverix.uneguimn.token";
    private static final String KEY_CHAT_TOKEN = "chat_token";

    private static final String KEY_PUSH_TOKEN = "com.syverix.uneguimn.push_token";
    private static final String KEY_TIMEZONE = "com.syverix.uneguimn.timezone";

    private AppSettings() {
    }

    /**
     * Flattens the city-to-district multimap into a list of AdCity and stores it as JSON; a null
     * argument removes the saved selection instead. Example: {5=[-1], 7=[2, 3]} is stored as city
     * 5 with no districts and city 7 with districts 2 and 3.
     */
    public static void setSelectedCity(Context context, HashMultimap<Integer, Integer> ids) {
        final SharedPreferences.Editor preferences = context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).edit();
        if (ids != null) {
            final Gson gson = new Gson();
            final Map<Integer, Collection<Integer>> map = ids.asMap();
            final List<AdCity> cities = new ArrayList<>();
            for (Map.Entry<Integer, Collection<Integer>> entry : map.entrySet()) {
                final AdCity city = new AdCity(entry.getKey());
                final Collection<Integer> districts = entry.getValue();
                if (districts != null) {
                    for (Integer district : districts) {
                        // -1 is the whole-city marker, not a real district, so it is left out;
                        // getSelectedCity restores it for cities saved with no districts.
                        if (district != -1) {
                            city.addDistrict(district);
                        }
                    }
                }
                cities.add(city);
            }
            preferences.putString(KEY_SELECTED_CITY, gson.toJson(cities));
        } else {
            preferences.remove(KEY_SELECTED_CITY);
        }
        // apply updates the in-memory values at once and writes to disk later, so an immediate
        // getSelectedCity already sees the change.
        preferences.apply();
    }

    /**
     * Rebuilds the multimap written by setSelectedCity and never returns null: a missing, empty or
     * null JSON value yields an empty multimap. Round trip: city 5 with no districts comes back as
     * 5=-1, and city 7 with districts 2 and 3 as 7=2 and 7=3.
     */
    public static HashMultimap<Integer, Integer> getSelectedCity(Context context) {
        final Gson gson = new Gson();
        final String cityString = context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).getString(KEY_SELECTED_CITY, null);
        final HashMultimap<Integer, Integer> multimap = HashMultimap.create();
        if (TextUtils.isEmpty(cityString)) {
            return multimap;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds AdCity
        // objects rather than generic maps.
        final ArrayList<AdCity> cities = gson.fromJson(cityString, new TypeToken<ArrayList<AdCity>>() {
        }.getType());
        // Gson yields null when the stored text is the JSON literal null.
        if (cities == null) {
            return multimap;
        }
        for (AdCity city : cities) {
            if (city.getDistricts().length == 0) {
                multimap.put(city.getCityId(), -1);
            } else {
                for (int district : city.getDistricts()) {
                    multimap.put(city.getCityId(), district);
                }
            }
        }
        return multimap;
    }

    /**
     * Returns the stored city list without converting it to the multimap; when nothing is stored
     * the result is an immutable empty list, so callers must not add to it.
     */
    public static List<AdCity> getCities(Context context) {
        final String cityString = context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).getString(KEY_SELECTED_CITY, null);
        return TextUtils.isEmpty(cityString) ? Collections.<AdCity>emptyList() : new Gson().fromJson(cityString, new TypeToken<ArrayList<AdCity>>() {
        }.getType());
    }

    public static void setSavedSearchOnboard(Context context, boolean enabled) {
        context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SAVED_SEARCH_ONBOARD, enabled).apply();
    }

    public static boolean isSavedSearchOnboard(Context context) {
        return context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(KEY_SAVED_SEARCH_ONBOARD, false);
    }

    public static void setTopsPerPage(Context context, int topsPerPage) {
        context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_TOP_PER_PAGE, topsPerPage).apply();
    }

    /**
     * Defaults to 4 when no value has been stored.
     */
    public static int getTopsPerPage(Context context) {
        return context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE)
                .getInt(KEY_TOP_PER_PAGE, 4);
    }

    /**
     * Despite the parameter name, the value is written under the premium key read by
     * getPremiumsPerPage.
     */
    public static void setPremiumsPerPage(Context context, int topsPerPage) {
        context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_PREMIUM_PER_PAGE, topsPerPage).apply();
    }

    public static int getPremiumsPerPage(Context context) {
        return context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE)
                .getInt(KEY_PREMIUM_PER_PAGE, 4);
    }

    public static void setPaidService(Context context, boolean enabled) {
        context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PAID_SERVICE_ENABLED, enabled).apply();
    }

    /**
     * False until setPaidService has stored a value.
     */
    public static boolean isPaidServiceEnabled(Context context) {
        return context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(KEY_PAID_SERVICE_ENABLED, false);
    }

    public static void setPushToken(Context context, String token) {
        context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(KEY_PUSH_TOKEN, token).apply();
    }

    public static String getPushToken(Context context) {
        return context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_PUSH_TOKEN, null);
    }

    public static void setTimezone(Context context, String timezone) {
        context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(KEY_TIMEZONE, timezone).apply();
    }

    public static String getTimezone(Context context) {
        return context.getSharedPreferences(APPLICATION_SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_TIMEZONE, null);
    }

    /**
     * The phone prefix and phone live in the login file, so clearLoginPreferences and
     * clearSettings erase them.
     */
    public static void setPrefixPhone(Context context, String prefix) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_PHONE_PREFIX, prefix).apply();
    }

    public static String getPhonePrefix(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_PHONE_PREFIX, null);
    }

    public static void setLoginPhone(Context context, String phone) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_PHONE, phone).apply();
    }

    public static String getLoginPhone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_PHONE, null);
    }

    /**
     * Uses the Application singleton instead of a Context; returns null until setChatToken has
     * stored a value.
     */
    public static String getChatToken() {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_CHAT_TOKEN, null);
    }

    /**
     * commit writes synchronously on the calling thread, unlike the apply used by the
     * Context-based setters.
     */
    public static void setChatToken(String token) {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_CHAT_TOKEN, token).commit();
    }

    /**
     * Saved with commit, so the domain is on disk when the method returns.
     */
    public static void storeAntiblockServer(String domain) {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences(DOMAIN_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_DOMAIN, domain).commit();
    }

    public static String getAntiblockServer() {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences(DOMAIN_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DOMAIN, null);
    }

    /**
     * Empties the domain, login and server files, each with a synchronous commit, so the stored
     * token, profile id and server choice are gone on return; the application settings file is
     * left as it is. The domain file comes from the Application singleton, the other two from the
     * given Context.
     */
    public static void clearSettings(Context context) {
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences(DOMAIN_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        sharedPreferences = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        sharedPreferences = context.getSharedPreferences(SERVER_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Clears only the login file, asynchronously; afterwards getToken returns null, so isLogged
     * becomes false, and the profile id reads as NO_PROFILE_ID.
     */
    public static void clearLoginPreferences(Context context) {
        context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Writes server and API version in one commit so they change together; the port is left
     * unchanged.
     */
    public static void storeServer(Context context, String server, String apiVersion) {
        context.getSharedPreferences(SERVER_CONFIG, Context.MODE_PRIVATE)
                .edit()
                .putString(SERVER_KEY, server)
                .putString(API_VERSION_KEY, apiVersion)
                .commit();
    }

    /**
     * Falls back to a built-in default address when no server has been stored.
     */
    public static String getChosenServer(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SERVER_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SERVER_KEY, "https://www.classifieds.example");
    }

    public static String getChosenApiVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SERVER_CONFIG, Context.MODE_PRIVATE);
        // Null when storeServer has never run.
        return sharedPreferences.getString(API_VERSION_KEY, null);
    }

    public static String getChosenPort(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SERVER_CONFIG, Context.MODE_PRIVATE);
        // Defaults to an empty string, not null, when no port is stored.
        return sharedPreferences.getString(PORT_KEY, "");
    }

    public static void setChosenPort(Context context, String port) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SERVER_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString(PORT_KEY, port)
                .apply();
    }

    /**
     * Null only when the key is absent; a stored -1 is still returned as "-1", unlike
     * hasProfileId, which treats it as no profile.
     */
    public static String getProfileIdAsString() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        if (prefs.contains(KEY_PROFILE_ID)) {
            return String.valueOf(prefs.getInt(KEY_PROFILE_ID, NO_PROFILE_ID));
        }
        return null;
    }

    public static boolean hasProfileId() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // Both checks are needed: the key must exist and must not hold the NO_PROFILE_ID sentinel.
        return prefs.contains(KEY_PROFILE_ID) && prefs.getInt(KEY_PROFILE_ID, NO_PROFILE_ID) != NO_PROFILE_ID;
    }

    public static int getProfileId() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_PROFILE_ID, NO_PROFILE_ID);
    }

    /**
     * Storing NO_PROFILE_ID here makes hasProfileId false while getProfileIdAsString returns "-1".
     */
    public static void setProfileId(int profileId) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_PROFILE_ID, profileId).commit();
    }

    public static String getToken() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(KEY_TOKEN, null);
    }

    /**
     * Committed synchronously; passing null removes the key, which isLogged then reads as logged
     * out.
     */
    public static void setToken(String token) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_TOKEN, token).commit();
    }

    /**
     * True only for a non-null, non-empty token; the profile id is not checked.
     */
    public static boolean isLogged() {
        return !TextUtils.isEmpty(getToken());
    }
}
