/*
 * Draws a block's chart entries as a horizontal bar chart with one labelled bar per entry. Bind
 * sets the header texts and sets the chart up for display only, with rounded bars and no grid,
 * axis lines or legend. It then builds one bar data set from the reversed entry list and sizes the
 * view's height to the entry count. Bar values and axis labels come from the same reversed list,
 * so each label stays at its bar's index.
 */
package com.syverix.coreui.items.statistic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.components.XAxis
import com.syverix.domain.newbuilding.statistic.RealEstateChart
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticBlock
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.RoundedHorizontalBarChartRenderer
import tj.somon.somontj.databinding.ItemRealEstateHorizonatalChartBinding
import tj.somon.somontj.extension.color

class RealEstateHorizontalChartItem(
    private val block: RealEstateStatisticBlock
) : BindableItem<ItemRealEstateHorizonatalChartBinding>() {

    override fun bind(binding: ItemRealEstateHorizonatalChartBinding, position: Int) = with(binding) {
        val context = root.context

        textTitle.setText(block.title)
        textDate.setText(block.description)

        // Reversed so the first entry gets the highest x index: from [A, B, C], bar 0 is C and bar
        // 2 is A.
        val chartEntries = block.charts.reversed()

        horizontalChart.run {
            // Replaces the default renderer so bar corners are rounded with a radius of size_2x.
            renderer = RoundedHorizontalBarChartRenderer(
                this,
                animator,
                viewPortHandler
            ).apply {
                setRadius(resources.getDimension(R.dimen.size_2x))
            }
            setDrawBarShadow(false)
            setFitBars(true)
            // Zoom, tap and drag highlighting are all switched off, so the chart only displays.
            setPinchZoom(false)
            setDoubleTapToZoomEnabled(false)
            setDrawGridBackground(false)
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
            setHighlightFullBarEnabled(false)
            isActivated = false
            description.isEnabled = false
            legend.isEnabled = false

            val chartData = BarData(createDataSet(chartEntries, context.color(R.color.text_primary_link)))
            chartData.run {
                // Bar width is in x units, so 0.8 leaves a 0.2 gap between neighbouring bars.
                barWidth = 0.8f
                setValueTextSize(12f)
                val groupSpace = 4f
                val barSpace = 4f
                getGroupWidth(groupSpace, barSpace)
                setValueTextColor(context.color(R.color.text_primary))
                setValueFormatter(
                    object : ValueFormatter() {
                        // Values print truncated to whole numbers, so 12.7 shows as 12.
                        override fun getFormattedValue(value: Float): String = value.toInt().toString()
                    }
                )
            }

            xAxis.run {
                textSize = 13f
                textColor = context.color(R.color.text_primary)
                setPosition(XAxis.XAxisPosition.BOTTOM)
                valueFormatter = IndexAxisValueFormatter(chartEntries.map { it.legend })
                // Asks for one label per entry.
                labelCount = chartEntries.size
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }

            axisLeft.run {
                setDrawGridLines(false)
                setDrawZeroLine(false)
                setDrawAxisLine(false)
                setDrawLabels(false)
                textColor = context.color(R.color.text_primary)
                // Both value axes start at zero so that bar lengths stay in proportion to the
                // values.
                axisMinimum = 0f
            }

            axisRight.run {
                setDrawGridLines(false)
                setDrawZeroLine(false)
                setDrawAxisLine(false)
                setDrawLabels(false)
                textColor = context.color(R.color.text_primary)
                axisMinimum = 0f
            }

            data = chartData
            setMinOffset(0f)
            setExtraLeftOffset(resources.getDimension(R.dimen.size_1x))
            setExtraRightOffset(resources.getDimension(R.dimen.size_4x))
        }

        // The cast requires the chart's parent to be a ConstraintLayout. Height grows with the
        // entry count: 3 entries take three times horizontal_chart_item_height.
        horizontalChart.layoutParams = (horizontalChart.layoutParams as ConstraintLayout.LayoutParams).also {
            it.height =
                block.charts.size * context.resources.getDimensionPixelSize(R.dimen.horizontal_chart_item_height)
        }
    }

    private fun createDataSet(entries: List<RealEstateChart>, color: Int): BarDataSet {
        val dataEntries = entries
            .mapIndexed { index, entry ->
                BarEntry(
                    index.toFloat(),
                    convertValue(entry.value)
                )
            }
            .toMutableList()
        // Every bar shares one colour, and the set's label is not shown because the legend is
        // disabled.
        return BarDataSet(dataEntries, "Values").apply {
            setColors(color)
        }
    }

    /**
     * A non-numeric value becomes a bar of 0 instead of throwing.
     */
    private fun convertValue(value: String): Float = try {
        value.toFloat()
    } catch (e: NumberFormatException) {
        0f
    }

    override fun initializeViewBinding(view: View): ItemRealEstateHorizonatalChartBinding =
        ItemRealEstateHorizonatalChartBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_real_estate_horizonatal_chart
}
