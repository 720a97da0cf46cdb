// Stand-in for MPAndroidChart's data classes (not served): entries, a bar data set and the bar data that
// a chart draws, with the value-label settings.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class Entry @JvmOverloads constructor(var x: Float = 0f, var y: Float = 0f, var data: Any? = null)

class BarEntry @JvmOverloads constructor(x: Float, y: Float, data: Any? = null) : Entry(x, y, data)

/** A named list of bars with their colours (bar i takes colors[i % size]) and value-label look. */
class BarDataSet(val entries: MutableList<BarEntry>, val label: String?) {
    var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
        private set
    var valueTextSize = 10f
    var valueTextColor = Color.BLACK
    var valueFormatter: ValueFormatter? = null
    var isDrawValuesEnabled = true

    fun setColors(vararg colors: Int) {
        this.colors = if (colors.isEmpty()) this.colors else colors.toList()
    }

    fun getColor(index: Int) = colors[index % colors.size]
    val entryCount get() = entries.size
    val xMin get() = entries.minOfOrNull { it.x } ?: 0f
    val xMax get() = entries.maxOfOrNull { it.x } ?: 0f
    val yMax get() = entries.maxOfOrNull { it.y } ?: 0f
    val yMin get() = entries.minOfOrNull { it.y } ?: 0f
}

class BarData(vararg sets: BarDataSet) {
    val dataSets: List<BarDataSet> = sets.toList()

    /** Bar thickness in x units (1 = bars touch). */
    var barWidth = 0.85f

    fun setValueTextSize(size: Float) = dataSets.forEach { it.valueTextSize = size }
    fun setValueTextColor(color: Int) = dataSets.forEach { it.valueTextColor = color }
    fun setValueFormatter(formatter: ValueFormatter?) = dataSets.forEach { it.valueFormatter = formatter }
    fun setDrawValues(draw: Boolean) = dataSets.forEach { it.isDrawValuesEnabled = draw }

    /** Width one group of bars takes: one bar per data set plus the spaces between them. */
    fun getGroupWidth(groupSpace: Float, barSpace: Float) = dataSets.size * (barWidth + barSpace) + groupSpace

    val entryCount get() = dataSets.sumOf { it.entryCount }
    val xMin get() = dataSets.minOfOrNull { it.xMin } ?: 0f
    val xMax get() = dataSets.maxOfOrNull { it.xMax } ?: 0f
    val yMax get() = dataSets.maxOfOrNull { it.yMax } ?: 0f
    val yMin get() = dataSets.minOfOrNull { it.yMin } ?: 0f
}
