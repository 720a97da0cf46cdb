/*
 * Builds the location and date text shown on listing rows. The location is the comma-joined
 * district names when the build flag allows a second geo level and districts are given; otherwise
 * it is the city name. The date part is always appended as ", <day>, <time>". Day is "today" or
 * "yesterday" when a time zone is given and the raised date falls on that calendar day relative to
 * server time; otherwise it is a formatted date. Each public method writes into one StringBuilder,
 * and the order of the two helper calls sets which part comes first.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;

import timber.log.Timber;

import tj.somon.somontj.BuildConfig;
import tj.somon.somontj.R;
import tj.somon.somontj.model.City;
import tj.somon.somontj.model.District;
import tj.somon.somontj.model.LiteAd;
import tj.somon.somontj.model.helpers.FormatHelper;
import tj.somon.somontj.utils.ServerTimeProvider;

public class Formats {

    /**
     * Appends the date part, then a line break, then the location, so the text spans two lines
     * with the location on the second.
     */
    public static String formatVacancyCityTime(Context context, Date raised, City city, List<District> districts, String timeZone) {
        StringBuilder resultBuilder = new StringBuilder();
        formatDateTime(context, raised, resultBuilder, timeZone);
        resultBuilder.append("\n");
        formatCity(resultBuilder, city, districts);

        return resultBuilder.toString();
    }

    /**
     * Appends the location, then the date part. With a null city and no usable districts the
     * result starts with ", ".
     */
    public static String formatCityTime(Context context, Date raised, City city, List<District> districts, String timeZone) {
        StringBuilder resultBuilder = new StringBuilder();
        formatCity(resultBuilder, city, districts);
        formatDateTime(context, raised, resultBuilder, timeZone);

        return resultBuilder.toString();
    }

    /**
     * Reads city, districts and raised time from the ad, then builds the same text as the overload
     * above. The ad must not be null.
     */
    public static String formatCityTime(Context context, LiteAd ad, String timeZone) {
        StringBuilder resultBuilder = new StringBuilder();
        formatCity(resultBuilder, ad.getCity(), ad.getDistricts());
        formatDateTime(context, ad.getRaised(), resultBuilder, timeZone);

        return resultBuilder.toString();
    }


    /**
     * Appends nothing when neither branch applies. When the district branch is taken, the city is
     * ignored.
     */
    private static void formatCity(StringBuilder resultBuilder,
                                   City city,
                                   List<District> districts) {
        if (BuildConfig.VIEW_SECOND_GEO_LEVEL && districts != null && districts.size() > 0) {
            // Remembers the starting length so a comma goes only between names added by this call,
            // not after text already in the builder. For example, [A, null, B] gives "A,B", and a
            // list of only nulls adds nothing.
            int start = resultBuilder.length();
            for (int i = 0; i < districts.size(); i++){
                District item = districts.get(i);
                if (item != null) {
                    resultBuilder.append(resultBuilder.length() > start ? "," : "");
                    resultBuilder.append(item.getName());
                }
            }
        } else if (city != null) {
            resultBuilder.append(city.getName());
        }
    }

    private static void formatDateTime(Context context, @NonNull Date raised, StringBuilder resultBuilder, String timeZone) {
        String day;

        // Without a zone there is no today/yesterday check, and the date is always formatted in
        // full.
        if(TextUtils.isEmpty(timeZone)) {
            day = FormatHelper.formatDate(context, raised);
        } else {
            try {
                DateTimeZone zone = DateTimeZone.forID(timeZone);
                DateTime raisedDateTime = new DateTime(raised, zone);
                DateTime nowDateTime = new DateTime(ServerTimeProvider.now(), zone);
                // Both times are cut to midnight in the zone, so the count is in calendar days.
                // For example, raised at 23:50 with now at 00:10 the next day gives 1, so
                // "yesterday" is shown after only 20 minutes.
                DateTime raisedStart = raisedDateTime.withTimeAtStartOfDay();
                DateTime nowStart = nowDateTime.withTimeAtStartOfDay();

                // Joda's Interval throws IllegalArgumentException when the end is before the
                // start, for example when raised is later than server now. The catch below then
                // falls back to the formatted date.
                Interval interval = new Interval(raisedStart, nowStart);
                long days = interval.toDuration().getStandardDays();
                if(days == 0) {
                    day = context.getString(R.string.today);
                } else if(days == 1) {
                    day = context.getString(R.string.yesterday);
                } else {
                    day = FormatHelper.formatDate(context, raised);
                }
            } catch (IllegalArgumentException e) {
                Timber.w("Timezone not recognized: %s", timeZone);
                day = FormatHelper.formatDate(context, raised);
            }
        }
        resultBuilder.append(", ");
        resultBuilder.append(day);
        resultBuilder.append(", ");
        // The time comes from the raw raised millis and does not depend on the timeZone argument.
        resultBuilder.append(FormatHelper.formatTime(context, raised.getTime()));
    }
}
