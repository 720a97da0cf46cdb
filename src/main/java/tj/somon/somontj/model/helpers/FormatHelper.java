/*
 * Formats millisecond timestamps as localized month names and as date, time and date-time strings.
 * Date patterns come from string resources, except the fixed "dd.MM" short form. Every date call
 * goes through one private helper, which uses the US locale and the app's configured timezone, or
 * the device default when none is set. Month names are worked out in UTC instead.
 */
package tj.somon.somontj.model.helpers;

import android.content.Context;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import tj.somon.somontj.R;
import tj.somon.somontj.utils.AppSettings;

public final class FormatHelper {

    private FormatHelper() {/*private constructor*/}

    @NonNull
    public static String formatFullMonth(final Context context, final long millis) {
        // The month is taken in UTC, not in the app timezone, so a timestamp near a month boundary
        // can name a different month than formatDate shows. getMonthOfYear returns 1 to 12, which
        // maps to array indices 0 to 11, so January gives index 0.
        int monthIndex = new DateTime(millis, DateTimeZone.UTC).getMonthOfYear() - 1;
        int[] months = {
                R.string.january,
                R.string.february,
                R.string.march,
                R.string.april,
                R.string.may,
                R.string.june,
                R.string.july,
                R.string.august,
                R.string.september,
                R.string.october,
                R.string.november,
                R.string.december
        };
        return context.getString(months[monthIndex]);
    }

    public static String formatPhoneNumber(String phoneNumber) {
        // Returns the number unchanged, including null.
        return phoneNumber;
    }

    @NonNull
    public static String formatDate(Context context, long date) {
        return format(context, context.getString(R.string.standard_date_format), date);
    }

    @NonNull
    public static String formatDate(Context context, Date date) {
        return format(context, context.getString(R.string.standard_date_format), date.getTime());
    }

    /** Day and month only, e.g. 05.03: for dates of the current year in chats. */
    @NonNull
    public static String formatShortDate(Context context, long date) {
        return format(context, "dd.MM", date);
    }

    @NonNull
    public static String formatDateTime(Context context, long date) {
        return format(context, context.getString(R.string.ad_date_time_format), date);
    }

    @NonNull
    public static String formatTime(Context context, long date) {
        return format(context, context.getString(R.string.standard_time_format), date);
    }

    @NonNull
    private static String format(Context context, String format, long date) {
        // Locale.US keeps digits and pattern text the same on every device. Each call creates its
        // own formatter, so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        formatter.setTimeZone(getTimeZone(context));
        return formatter.format(new Date(date));
    }

    @NonNull
    private static TimeZone getTimeZone(Context context) {
        String timezone = AppSettings.getTimezone();
        // An ID that TimeZone does not recognize yields GMT, not an error, so a bad setting shifts
        // times silently.
        return timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getDefault();
    }
}
