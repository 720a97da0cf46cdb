// Stand-in for MPAndroidChart's MPPointF and ViewPortHandler (not served): a point, and the chart's
// content area (the view less its offsets) that values are drawn in.
package com.github.mikephil.charting.utils

import android.graphics.RectF

class MPPointF(@JvmField var x: Float, @JvmField var y: Float)

class ViewPortHandler {
    val contentRect = RectF()
    var chartWidth = 0f
        private set
    var chartHeight = 0f
        private set

    fun setChartDimens(width: Float, height: Float) {
        chartWidth = width
        chartHeight = height
    }

    fun restrainViewPort(left: Float, top: Float, right: Float, bottom: Float) {
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom)
    }
}
