/*
 * Builds comma-separated subtitle text for listing cards from an optional date and time, a city
 * name and district names. Each public builder collects nullable strings with buildList, drops
 * null or empty entries and joins the rest with ", ". The date becomes "today" or "yesterday" when
 * its day in the given zone is the server's day or the one before. District names form one entry
 * joined by "," and show only when BuildConfig.VIEW_SECOND_GEO_LEVEL is on, except in the grid
 * vacancy builder.
 */
package tj.somon.somontj.ui.listing

import android.content.Context
import com.syverix.uneguimn.R
import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval
import timber.log.Timber
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.helpers.FormatHelper
import tj.somon.somontj.utils.ServerTimeProvider
import tj.somon.somontj.utils.timeago.TimeAgo

fun Context.formatVacancyCityTime(
    date: Date?,
    city: City?,
    districts: List<District>,
    timezoneId: String? = TimeZone.getDefault().id,
): String {
    val timeItems = buildList {
        if (date != null) {
            // Adds two entries: the date label, then the time.
            addAll(formatDateTime(date, timezoneId))
        }
        add(city?.name)
        addSecondLevelGeo(districts)
    }

    // Example: a null date, city "A" and no districts give just "A", with no stray separators.
    return timeItems
        .filterNot { it.isNullOrEmpty() }
        .joinToString(separator = ", ")
}

fun Context.formatGridVacancyCityTime(
    name: String,
    date: Date?,
    city: City?,
    districts: List<District>,
    timezoneId: String? = TimeZone.getDefault().id,
): String {
    val timeItems = buildList {
        if (date != null) {
            addAll(formatDateTime(date, timezoneId))
        }
        add(name)
        add(city?.name)
        // Districts are always shown here, regardless of the second geo level setting
        if (districts.isNotEmpty()) {
            // Districts "A" and "B" become the single entry "A,B".
            add(districts.joinToString(",") { district -> district.name.orEmpty() })
        }
    }

    return timeItems
        .filterNot { it.isNullOrEmpty() }
        .joinToString(separator = ", ")
}

fun Context.formatCityTime(
    date: Date?,
    city: City?,
    districts: List<District>,
    timezoneId: String?,
): String {
    val timeItems = buildList {
        if(date != null) {
            addAll(formatDateTime(date, timezoneId))
        }
        addAll(formatCity(city, districts))
    }

    return timeItems
        .filterNot { it.isNullOrEmpty() }
        .joinToString(separator = ", ")
}

fun Context.formatCityTime(aLiteAd: LiteAd) : String {
    val timeItems = buildList {
        // Uses the relative age of the raised time instead of formatDateTime.
        add(TimeAgo.using(aLiteAd.raised.time, resources))
        addAll(formatCity(aLiteAd.city, aLiteAd.districts ?: emptyList()))
    }

    return timeItems
        .filterNot { it.isNullOrEmpty() }
        .joinToString(separator = ", ")
}

/**
 * The returned entries may be null, so callers filter them out.
 */
fun formatCity(city: City?, districts: List<District>)  =
    buildList {
        add(city?.name)
        addSecondLevelGeo(districts)
    }

private fun Context.formatDateTime(date: Date, timezoneId: String?): List<String> {
    // A null or empty zone id skips the today/yesterday check.
    val dateString = if (timezoneId.isNullOrEmpty()) {
        FormatHelper.formatDate(this, date)
    } else  {
        try {
            val timezone = DateTimeZone.forID(timezoneId)

            val adTime = DateTime(date, timezone)
            val serverTime = DateTime(ServerTimeProvider.now(), timezone)
            val adDate = adTime.withTimeAtStartOfDay()
            val serverDate = serverTime.withTimeAtStartOfDay()
            // Counts whole days between the two midnights. An ad at 23:00 yesterday, read at any
            // time today, gives 1, which shows as "yesterday". If the ad's day is later than the
            // server's day, Interval throws IllegalArgumentException, and the catch below turns
            // that into the plain date.
            when (Interval(adDate, serverDate).toDuration().standardDays) {
                0L -> getString(R.string.today)
                1L -> getString(R.string.yesterday)
                else -> FormatHelper.formatDate(this, date)
            }
        } catch (exception: IllegalArgumentException) {
            // DateTimeZone.forID throws IllegalArgumentException for an unknown id.
            Timber.w("Timezone not recognized: %s", timezoneId)
            FormatHelper.formatDate(this, date)
        }
    }

    val timeString = FormatHelper.formatTime(this, date.time)
    return listOf(dateString, timeString)
}

private fun MutableList<String?>.addSecondLevelGeo(districts: List<District>) {
    if (BuildConfig.VIEW_SECOND_GEO_LEVEL && districts.isNotEmpty()) {
        add(districts.joinToString(",") { district -> district.name.orEmpty() })
    }
}
