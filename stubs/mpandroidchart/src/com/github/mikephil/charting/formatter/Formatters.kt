// Stand-in for MPAndroidChart's value formatters (not served): turn values into label text.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
    open fun getAxisLabel(value: Float, axis: AxisBase?): String = getFormattedValue(value)
}

/** Labels axis position i with values[i]; other positions get no label. */
open class IndexAxisValueFormatter(values: Collection<String>) : ValueFormatter() {
    var values: Array<String> = values.toTypedArray()

    override fun getFormattedValue(value: Float): String {
        val index = Math.round(value)
        return if (index in values.indices) values[index] else ""
    }
}
