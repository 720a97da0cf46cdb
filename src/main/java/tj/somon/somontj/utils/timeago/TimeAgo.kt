/*
 * Turns a past timestamp into a localized "time ago" phrase. `using` measures the elapsed whole
 * minutes, then Periods.findByDistanceMinutes checks each period's predicate in declaration order
 * and takes the first whose minute range contains the distance. The match gives an optional number
 * and a string resource, which are joined into the final text. The ranges run without gaps from 0
 * minutes upward, so only a negative distance matches no period and yields an empty string.
 */
package tj.somon.somontj.utils.timeago

import android.content.res.Resources
import com.syverix.uneguimn.R
import tj.somon.somontj.Application
import kotlin.math.roundToLong

/**
 * The private constructor means all use goes through the companion's `using`.
 */
class TimeAgo private constructor() {
    /**
     * The order of the entries matters, because the lookup returns the first valid period. Each
     * predicate picks a resource even when its range does not match; only isValidPeriod decides
     * the result.
     */
    enum class Periods(private val predicate: DistancePredicate) {

        X_MINUTES_PAST(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                timeAgoMessage.isValidPeriod = distanceInMinutes in 0..59
                // Plural form by last digit. 11..14 is checked first so that 11 does not fall into
                // the last-digit-1 rule. Examples: 1 and 21 give one_minute, 12 and 25 give other,
                // 23 gives two_four, and 0 gives other.
                val resId = when {
                    distanceInMinutes in 11..14 -> {
                        R.string.time_ago_other_minute
                    }

                    distanceInMinutes
                        .toString()
                        .toInt() == 1 || distanceInMinutes
                        .toString()
                        .last()
                        .toString()
                        .toInt() == 1 -> {
                        R.string.time_ago_one_minute
                    }

                    distanceInMinutes
                        .toString()
                        .last()
                        .toString()
                        .toInt() in 2..4 -> {
                        R.string.time_ago_two_four_minute
                    }

                    else -> {
                        R.string.time_ago_other_minute
                    }
                }
                timeAgoMessage.resId = resId
                // The number shown is the raw minute count.
                timeAgoMessage.periodValue = distanceInMinutes.toInt()
                return timeAgoMessage
            }

        }),

        ONE_HOUR_PAST(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                // For 60..119 minutes, the count is fixed at 1.
                timeAgoMessage.isValidPeriod = distanceInMinutes in 60..119
                timeAgoMessage.resId = R.string.time_ago_one_hour
                timeAgoMessage.periodValue = 1
                return timeAgoMessage
            }

        }),

        TWO_HOURS_PAST(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                timeAgoMessage.isValidPeriod = distanceInMinutes in 120..179
                timeAgoMessage.resId = R.string.time_ago_two_hours
                timeAgoMessage.periodValue = 2
                return timeAgoMessage
            }

        }),

        /**
         * TODAY, YESTERDAY and YEAR_PAST leave periodValue at TimeAgoMessage's default, so whether
         * a number is printed depends on that default being -1.
         */
        TODAY(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                // These buckets count elapsed minutes, not calendar days: 180 minutes up to just
                // under 24 hours.
                timeAgoMessage.isValidPeriod = distanceInMinutes in 180..1439
                timeAgoMessage.resId = R.string.time_ago_today
                return timeAgoMessage
            }

        }),

        YESTERDAY(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                // "Yesterday" here means 24 to 48 hours elapsed, whatever the calendar date.
                timeAgoMessage.isValidPeriod = distanceInMinutes in 1440..2879
                timeAgoMessage.resId = R.string.time_ago_yesterday
                return timeAgoMessage
            }

        }),

        DAYS_PAST(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                timeAgoMessage.isValidPeriod = distanceInMinutes in 2880..10079
                // Integer division truncates. The range allows 2..6 days, e.g. 4320 minutes gives
                // 3 (two_days) and 7200 gives 5 (other_days).
                val days = distanceInMinutes / 1440
                val resId = if (days.toString().last().toString().toInt() in 2..4) {
                    R.string.time_ago_two_days
                } else {
                    R.string.time_ago_other_days
                }
                timeAgoMessage.resId = resId
                timeAgoMessage.periodValue = days.toInt()
                return timeAgoMessage
            }

        }),

        WEEKS_PAST(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                timeAgoMessage.isValidPeriod = distanceInMinutes in 10080..40319
                // 10080 minutes is seven days. The range gives 1..3 weeks, so 1 picks one_week and
                // 2 or 3 pick two_four_weeks.
                val weeks = distanceInMinutes / 10080
                val resId = if (weeks
                        .toString()
                        .last()
                        .toString()
                        .toInt() == 1
                ) {
                    R.string.time_ago_one_week
                } else {
                    R.string.time_ago_two_four_weeks
                }
                timeAgoMessage.resId = resId
                timeAgoMessage.periodValue = weeks.toInt()
                return timeAgoMessage
            }

        }),

        MONTHS_PAST(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                timeAgoMessage.isValidPeriod = distanceInMinutes in 40320..525599
                // A month here is 28 days (40320 minutes), so the range gives 1..13 months. For
                // example, 1 gives one_month, 3 gives two_four_months and 5 gives other_months.
                val months = distanceInMinutes / 40320
                val resId = when {
                    months
                        .toString()
                        .last()
                        .toString()
                        .toInt() == 1 -> {
                        R.string.time_ago_one_month
                    }

                    months
                        .toString()
                        .last()
                        .toString()
                        .toInt() in 2..4 -> {
                        R.string.time_ago_two_four_months
                    }

                    else -> {
                        R.string.time_ago_other_months
                    }
                }
                timeAgoMessage.resId = resId
                timeAgoMessage.periodValue = months.toInt()
                return timeAgoMessage
            }

        }),

        YEAR_PAST(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                // A year is 365 days (525600 minutes). This bucket covers one to just under two
                // years.
                timeAgoMessage.isValidPeriod = distanceInMinutes in 525600..1051199
                timeAgoMessage.resId = R.string.time_ago_one_year
                return timeAgoMessage
            }

        }),

        YEARS_PAST(object : DistancePredicate {
            override fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage {
                val timeAgoMessage = TimeAgoMessage()
                timeAgoMessage.isValidPeriod = distanceInMinutes >= 1051200
                // Years start at 2 here. A last digit of 2..4 picks two_four_years, e.g. 2 or 23,
                // and any other digit picks other_years, e.g. 5 or 21.
                val years = distanceInMinutes / 525600
                val resId = if (years.toString().last().toString().toInt() in 2..4) {
                    R.string.time_ago_two_four_years
                } else {
                    R.string.time_ago_other_years
                }
                timeAgoMessage.resId = resId
                timeAgoMessage.periodValue = years.toInt()
                return timeAgoMessage
            }

        });

        companion object {

            /**
             * The first value of the pair is the number to print and the second is the string
             * resource.
             */
            fun findByDistanceMinutes(distanceInMinutes: Long): Pair<Int, Int> {
                for (period in entries) {
                    val message = period.predicate.validateDistanceMinutes(distanceInMinutes)
                    if (message.isValidPeriod) {
                        return Pair(message.periodValue, message.resId)
                    }
                }
                // Reached only for a negative distance. Both -1 values tell buildTimeAgoText to
                // produce nothing.
                return Pair(-1, -1)
            }
        }
    }

    /**
     * Each period implements this once as an anonymous object passed to its enum constructor.
     */
    private interface DistancePredicate {
        fun validateDistanceMinutes(distanceInMinutes: Long): TimeAgoMessage
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun using(timestampInMillis: Long, resources: Resources = Application.instance.resources): String = buildTimeAgoText(resources, getTimeDistanceInMinutes(timestampInMillis)).toString()

        private fun buildTimeAgoText(resources: Resources, distanceInMinutes: Long): StringBuilder {
            val period = Periods.findByDistanceMinutes(distanceInMinutes)
            // A -1 resource means no period matched, so the result is empty.
            if (period.second == -1) return StringBuilder()
            return StringBuilder().apply {
                // The number is written only when the period supplies one, giving text like "5 "
                // followed by the resource string.
                if (period.first != -1) {
                    append(period.first)
                    append(" ")
                }
                append(resources.getString(period.second))
            }
        }

        private fun getTimeDistanceInMinutes(timestampInMillis: Long): Long {
            val timeDistance = System.currentTimeMillis() - timestampInMillis
            // The division truncates toward zero. 119999 ms gives 1 minute, and a timestamp 30 s
            // in the future gives 0, which falls into the minutes bucket; 90 s ahead gives -1, so
            // no period matches.
            val minutes = timeDistance / 1000 / 60
            return minutes.toDouble().roundToLong()
        }
    }

}
