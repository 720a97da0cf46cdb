/*
 * Draws each bar of a horizontal bar chart as a rounded rectangle. drawDataSet walks the
 * rectangles barRects yields for the data set and paints rectangle i with the data set's colour at
 * index i, using the one radius set through setRadius.
 */
package tj.somon.somontj

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.BarDataProvider
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/** Draws a horizontal bar chart's bars with rounded corners of [setRadius] pixels. */
class RoundedHorizontalBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : HorizontalBarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Zero until setRadius runs, which draws square corners.
     */
    private var radius = 0f

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    override fun drawDataSet(c: Canvas, dataSet: BarDataSet, index: Int) {
        barRects(dataSet).forEachIndexed { i, rect ->
            mRenderPaint.color = dataSet.getColor(i)
            // Equal x and y radii give circular corners.
            c.drawRoundRect(rect, radius, radius, mRenderPaint)
        }
    }
}
