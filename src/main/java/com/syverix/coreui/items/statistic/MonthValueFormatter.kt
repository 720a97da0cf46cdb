/*
 * Maps chart axis values to month labels by rounding each value to the nearest list index.
 */
package com.syverix.coreui.items.statistic

import com.github.mikephil.charting.formatter.ValueFormatter

internal class MonthValueFormatter(private val months: List<String>) : ValueFormatter() {

    private var previousValue: String? = null

    override fun getFormattedValue(value: Float): String {
        val valueRounded = Math.round(value)
        // An index outside the list, for example -1, prints blank.
        return if (valueRounded < 0 || valueRounded > months.lastIndex) {
            ""
        } else {
            months[valueRounded].let {
                // A label equal to the last one returned prints blank, so [Jan, Jan, Feb] at 0, 1
                // and 2 gives Jan, blank, Feb.
                if (it == previousValue) {
                    ""
                } else {
                    previousValue = it
                    it
                }
            }
        }
    }
}
