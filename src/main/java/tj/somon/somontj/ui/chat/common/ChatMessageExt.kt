/*
 * Turns chat message timestamps into display labels and maps Firebase messages to MessageModel.
 * Days are judged in the AppSettings timezone against ServerTimeProvider's clock: the current day
 * reads as today, the previous one as yesterday, and other days as a formatted date. A blank or
 * unknown timezone falls back to a formatted date.
 */
package tj.somon.somontj.ui.chat.common

import android.content.Context
import android.text.TextUtils
import com.syverix.uneguimn.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval
import org.joda.time.LocalDateTime
import timber.log.Timber
import tj.somon.somontj.model.chat.FirebaseChatMessage
import tj.somon.somontj.model.helpers.FormatHelper
import tj.somon.somontj.retrofit.response.ChatImage
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.utils.ServerTimeProvider

fun MessageModel.formatDate(context: Context): String {
    // The HH:mm suffix comes from the device's default zone, not from the configured timezone used
    // for the day.
    val time = LocalDateTime(timestamp).toString("HH:mm")
    val tz = AppSettings.getTimezone()
    val result: String = when {
        // Without a timezone the full date is returned as is, without the time suffix
        TextUtils.isEmpty(tz) -> return FormatHelper.formatDate(context, timestamp)
        else -> {
            try {
                // DateTimeZone.forID throws IllegalArgumentException for an unknown id, which the
                // catch below turns into a short date.
                val dt = DateTime(timestamp, DateTimeZone.forID(tz))
                val nowDt = DateTime(ServerTimeProvider.now(), dt.zone)
                val daysAmount = Interval(dt.withTimeAtStartOfDay(), nowDt.withTimeAtStartOfDay())
                        .toDuration().standardDays

                // Days are counted between the two start-of-day instants, so a message at 23:50
                // and a now of 00:10 the next day give 1, yesterday, although only twenty minutes
                // passed.
                when (daysAmount) {
                    0L -> context.getString(R.string.today)
                    1L -> context.getString(R.string.yesterday)
                    else -> FormatHelper.formatShortDate(context, timestamp)
                }
            } catch (e: IllegalArgumentException) {
                Timber.w("Timezone not recognized: %s", tz)
                FormatHelper.formatShortDate(context, timestamp)
            }
        }
    }
    return "$result $time"
}

fun FirebaseChatMessage.chatRoomDate(context: Context): String {
    val tz = AppSettings.getTimezone()
    return when {
        // Room dates carry no time suffix; a blank timezone judges days in the device's default
        // zone.
        TextUtils.isEmpty(tz) -> getRoomFormattedDate(context, timestamp)
        else -> {
            try {
                getRoomFormattedDate(context, timestamp, DateTimeZone.forID(tz))
            } catch (e: IllegalArgumentException) {
                Timber.w("Timezone not recognized: %s", tz)
                FormatHelper.formatDate(context, timestamp)
            }
        }
    }
}

private fun getRoomFormattedDate(context: Context, timestamp: Long, zone: DateTimeZone? = null): String {
    val dt = DateTime(timestamp, zone)
    val nowDt = DateTime(ServerTimeProvider.now(), dt.zone)
    val daysAmount = Interval(dt.withTimeAtStartOfDay(), nowDt.withTimeAtStartOfDay())
            .toDuration().standardDays

    return when (daysAmount) {
        0L -> context.getString(R.string.today)
        1L -> context.getString(R.string.yesterday)
        else -> FormatHelper.formatDate(context, timestamp)
    }
}

fun FirebaseChatMessage.toDomain(messageId: String): MessageModel =
    MessageModel(id = messageId, text = text, timestamp = timestamp, senderId = senderId, read = read, image = image)

/**
 * For a text message that is only an image link: the link becomes the message image.
 */
fun FirebaseChatMessage.toImageDomain(messageId: String): MessageModel =
    toDomain(messageId).copy(image = image ?: ChatImage(text, text))
