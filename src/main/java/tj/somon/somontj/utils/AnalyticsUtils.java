/*
 * Sends the current user and device details to the Sentry and YandexMetrica services.
 * updateUserLogData first gathers device and package facts through readDeviceData. It adds the
 * user's identity to a Sentry User only when both a token and a profile are given. It then reports
 * a YandexMetrica profile that either carries the user's id, business flag and balance, or resets
 * those attributes and marks the session as not authenticated. Each call replaces the user
 * previously set in both services.
 */
package tj.somon.somontj.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TimingLogger;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import tj.somon.somontj.Application;
import tj.somon.somontj.domain.entity.Profile;

public final class AnalyticsUtils {

    public static void updateUserLogData(Profile aUser, String aToken) {
        final Map<String, String> data = readDeviceData(Application.getInstance());
        final User user = new User();
        // Identity fields need both a non-empty token and a profile; a profile with an empty token
        // still reaches YandexMetrica below, but the Sentry user then holds device data only.
        if (!TextUtils.isEmpty(aToken)) {
            if (aUser != null) {
                user.setUsername(aUser.getName());
                user.setId(String.valueOf(aUser.getId()));
                user.setEmail(aUser.getEmail());
                data.put("phone", aUser.getPhone());
                if (aUser.getJoined() != null) {
                    data.put("joined", aUser.getJoined().toString());
                }
            }
        }

        user.setData(data);

        // Called in every case, so after sign-out the previous identity is replaced by a user
        // holding only device data.
        Sentry.setUser(user);

        if (aUser != null) {
            UserProfile.Builder profileBuilder = UserProfile.newBuilder();
            profileBuilder.apply(Attribute.customNumber("userId").withValue(aUser.getId()));
            profileBuilder.apply(Attribute.customBoolean("business").withValue(aUser.isBusinessUser()));
            profileBuilder.apply(Attribute.customNumber("balance").withValue(aUser.getBalance()));
            profileBuilder.apply(Attribute.customBoolean("auth").withValue(true));
            YandexMetrica.setUserProfileID(String.valueOf(aUser.getId()));
            YandexMetrica.reportUserProfile(profileBuilder.build());
        } else {
            // Without a profile the user-specific attributes are reset rather than left at the
            // last signed-in values, and the profile ID is cleared.
            UserProfile.Builder profileBuilder = UserProfile.newBuilder();
            profileBuilder.apply(Attribute.customNumber("userId").withValueReset());
            profileBuilder.apply(Attribute.customBoolean("business").withValueReset());
            profileBuilder.apply(Attribute.customNumber("balance").withValueReset());
            profileBuilder.apply(Attribute.customBoolean("auth").withValue(false));
            YandexMetrica.setUserProfileID(null);
            YandexMetrica.reportUserProfile(profileBuilder.build());
        }

    }

    /**
     * Collects device, package and screen details into a new map and times each stage with
     * TimingLogger. Any exception, such as a failed package lookup, is logged, and the entries
     * gathered before it are still returned.
     */
    private static Map<String, String> readDeviceData(@NonNull Context context) {

        final TimingLogger timings = new TimingLogger("DeviceData", "readDeviceData");

        final Map<String, String> data = new HashMap<>();
        try {
            data.put("Device", Build.DEVICE);
            data.put("Brand", Build.BRAND);
            data.put("Model", Build.MODEL);
            data.put("Android Version", Build.VERSION.RELEASE);
            data.put("Android SDK", Integer.toString(Build.VERSION.SDK_INT));
            data.put("Manufacturer", Build.MANUFACTURER);
            // Always recorded as false here.
            data.put("Debug", String.valueOf(false));
            timings.addSplit("BaseInfo");

            final String packageName = context.getPackageName();
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            data.put("Package Name", packageName);
            data.put("Package Version Name", packageInfo.versionName);
            data.put("Package Version Code", Integer.toString(packageInfo.versionCode));
            timings.addSplit("Read package information");

            final Object service = context.getSystemService(Context.WINDOW_SERVICE);
            if (service instanceof WindowManager) {
                final DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) service).getDefaultDisplay().getMetrics(metrics);
                // The larger side comes first, so the value does not depend on orientation: a 1080
                // by 2340 portrait screen gives 2340x1080.
                data.put("ScreenResolution", String.format("%sx%s", Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels)));
            }

            timings.addSplit("Read screen resolution");

            timings.dumpToLog();

        } catch (Exception ex) {
            Timber.d("Error reading device data %s", ex.getMessage());
        }

        return data;
    }
}
