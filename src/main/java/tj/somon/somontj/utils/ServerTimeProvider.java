/*
 * Estimates the current server clock from HTTP Date headers, and separately keeps Date-header
 * stamps for two tree requests, all in the default shared preferences. setFromDateHeader stores
 * the server time together with SystemClock.elapsedRealtime() at that moment. now() adds the
 * uptime that has passed since then, so the estimate follows device uptime rather than the wall
 * clock. The tree setters store only the raw server time under their own key, and the tree getters
 * format it back into an HTTP-style GMT date string.
 */
package tj.somon.somontj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Headers;
import okhttp3.Response;

import timber.log.Timber;

import tj.somon.somontj.Application;

public final class ServerTimeProvider {

    private static final String KEY_LOCAL_TIME = "local.time";
    private static final String KEY_SERVER_TIME = "server.time";

    private static final String KEY_TREE_V2_SERVER_TIME = "tree_v2_server.time";
    private static final String KEY_LITE_TREE_SERVER_TIME = "lite_tree_server.time";

    /**
     * HTTP date pattern read in English and GMT, e.g. epoch 0 formats as Thu, 01 Jan 1970 00:00:00
     * GMT.
     */
    private static final String SERVER_TIME_FORMAT = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";


    private ServerTimeProvider() {

    }

    public static void setFromDateHeader(Response response) {
        set(response.headers());
    }

    public static void setFromDateHeader(Headers headers) {
        set(headers);
    }

    public static long now() {
        return now(Application.getInstance());
    }

    /**
     * Clears every entry in the default shared preferences, not only the keys written by this
     * class, so any other values stored there are removed as well.
     */
    public static void clear() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.getInstance());
        preferences.edit().clear().apply();
    }

    private static void set(Headers headers) {
        Date serverDate = headers.getDate("Date");

        // OkHttp returns null when the header is absent or not a parseable date; then nothing is
        // written and earlier stamps stay as they were.
        if (serverDate != null) {
            Timber.w("Date header is: %s", serverDate);
            set(Application.getInstance(), serverDate.getTime());
        } else {
            Timber.w("Date header is null");
        }
    }

    /**
     * Both values go into one editor so the server time and its uptime reference are committed as
     * a matching pair, which now() depends on; apply() writes to disk in the background.
     */
    private static void set(Context context, long time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(KEY_SERVER_TIME, time);
        editor.putLong(KEY_LOCAL_TIME, SystemClock.elapsedRealtime());
        editor.apply();
    }

    /**
     * Unlike set(), no uptime reference is stored, so these stamps are returned exactly as
     * recorded and never advanced.
     */
    private static void setServerTime(Context context, String key, long time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, time);
        editor.apply();
    }

    private static long now(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Returns 0 until a Date header has been stored, or when the stored local time is later
        // than elapsedRealtime (the device has rebooted), so callers must treat 0 as unknown.
        if (preferences.contains(KEY_SERVER_TIME)) {
            long serverTimeAtMeasurement = preferences.getLong(KEY_SERVER_TIME, 0);
            long localTimeAtMeasurement = preferences.getLong(KEY_LOCAL_TIME, 0);
            // Example: server time 1,000,000 stored at uptime 5,000; at uptime 8,000 the elapsed
            // time is 3,000 and the result is 1,003,000 ms since the epoch.
            long elapsedTime = SystemClock.elapsedRealtime() - localTimeAtMeasurement;
            if (elapsedTime < 0) {
                return 0;
            }

            return serverTimeAtMeasurement + elapsedTime;
        } else {
            return 0;
        }
    }

    @Nullable
    public static String getTreeV2ServerTime() {
        return getServerDate(KEY_TREE_V2_SERVER_TIME);
    }

    @Nullable
    public static String getLiteTreeServerTime() {
        return getServerDate(KEY_LITE_TREE_SERVER_TIME);
    }

    @Nullable
    private static String getServerDate(String serverTimeKey) {
        long headerServerTime;
        Date serverDate = null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.getInstance());
        if (!preferences.contains(serverTimeKey)) {
            return null;
        }
        headerServerTime = preferences.getLong(serverTimeKey, 0);
        // A stored 0 is handled like an absent key and yields null.
        if (headerServerTime != 0) {
            serverDate = new Date(headerServerTime);
        } else {
            return null;
        }
        return serverTimeFormat(serverDate);
    }

    public static void setTreeV2ServerTime(Response response) {
        saveServerTime(response.headers(), KEY_TREE_V2_SERVER_TIME);
    }

    public static void setLiteTreeServerTime(Response response) {
        saveServerTime(response.headers(), KEY_LITE_TREE_SERVER_TIME);
    }

    public static void setLiteTreeServerTime(Headers headers) {
        saveServerTime(headers, KEY_LITE_TREE_SERVER_TIME);
    }

    public static void setTreeV2ServerTime(Headers headers) {
        saveServerTime(headers, KEY_TREE_V2_SERVER_TIME);
    }

    /**
     * Removes only the two tree stamps; the server/uptime pair used by now() is kept.
     */
    public static void clearTreeTime() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.getInstance());
        preferences.edit().remove(KEY_TREE_V2_SERVER_TIME).apply();
        preferences.edit().remove(KEY_LITE_TREE_SERVER_TIME).apply();
    }

    private static void saveServerTime(Headers headers, String serverTimeKey) {
        Date serverDate = headers.getDate("Date");
        if (serverDate != null) {
            Timber.w("Date header is: %s", serverDate);
            setServerTime(Application.getInstance(), serverTimeKey, serverDate.getTime());
        } else {
            Timber.w("Date header is null");
        }
    }

    @Nullable
    private static String serverTimeFormat(Date serverDate) {
        if (serverDate == null) return null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(SERVER_TIME_FORMAT, new Locale("EN"));
        // The GMT zone matches the literal 'GMT' in the pattern, so the text names the same
        // instant as the stored millis.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(serverDate);
    }

}
