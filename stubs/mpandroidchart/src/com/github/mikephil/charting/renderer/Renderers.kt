// Stand-in for MPAndroidChart's renderers (not served): draw a bar chart's bars and value labels on a
// Canvas. A subclass may draw bars its own way by overriding drawDataSet (barRects gives their bounds).
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.BarDataProvider
import com.github.mikephil.charting.utils.ViewPortHandler

abstract class DataRenderer(protected val mAnimator: ChartAnimator, protected val mViewPortHandler: ViewPortHandler) {
    protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    protected val mValuePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    abstract fun drawData(c: Canvas)
    abstract fun drawValues(c: Canvas)
}

open class BarChartRenderer(
    protected val mChart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : DataRenderer(animator, viewPortHandler) {

    override fun drawData(c: Canvas) {
        mChart.barData?.dataSets?.forEachIndexed { index, set -> drawDataSet(c, set, index) }
    }

    /** Bounds of each bar of [dataSet], in entry order, scaled by the animation phase. */
    protected fun barRects(dataSet: BarDataSet): List<RectF> {
        val width = mChart.barData?.barWidth ?: 0.85f
        return dataSet.entries.map { mChart.barBounds(it.x, it.y * mAnimator.phaseY, width) }
    }

    protected open fun drawDataSet(c: Canvas, dataSet: BarDataSet, index: Int) {
        barRects(dataSet).forEachIndexed { i, rect ->
            mRenderPaint.color = dataSet.getColor(i)
            c.drawRect(rect, mRenderPaint)
        }
    }

    override fun drawValues(c: Canvas) {
        mChart.barData?.dataSets?.forEach { set ->
            if (!set.isDrawValuesEnabled) return@forEach
            mValuePaint.textSize = set.valueTextSize
            mValuePaint.color = set.valueTextColor
            barRects(set).forEachIndexed { i, rect -> drawValue(c, set.valueFormatter?.getFormattedValue(set.entries[i].y) ?: set.entries[i].y.toString(), rect) }
        }
    }

    /** Draws a bar's value label just above the bar. */
    protected open fun drawValue(c: Canvas, text: String, bar: RectF) {
        mValuePaint.textAlign = Paint.Align.CENTER
        c.drawText(text, bar.centerX(), bar.top - mValuePaint.textSize / 3, mValuePaint)
    }
}

open class HorizontalBarChartRenderer(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    BarChartRenderer(chart, animator, viewPortHandler) {

    /** Draws a bar's value label just past the bar's end. */
    override fun drawValue(c: Canvas, text: String, bar: RectF) {
        mValuePaint.textAlign = Paint.Align.LEFT
        val fm = mValuePaint.fontMetrics
        c.drawText(text, bar.right + mValuePaint.textSize / 3, bar.centerY() - (fm.ascent + fm.descent) / 2, mValuePaint)
    }
}
