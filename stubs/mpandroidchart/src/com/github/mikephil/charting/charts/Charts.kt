// Stand-in for MPAndroidChart's chart views (not served): BarChart and HorizontalBarChart hold their data,
// axes and settings and draw plainly on a Canvas: bars through their renderer, value labels, axis labels,
// grid and axis lines when enabled, and a MarkerView at a tapped bar when highlighting per tap is on.
// Sizes given to axes, values and extra offsets are in dp, as in the library.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.DataRenderer
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

open class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), BarDataProvider {

    protected val density = resources.displayMetrics.density
    val animator = ChartAnimator { postInvalidateOnAnimation() }
    val viewPortHandler = ViewPortHandler()
    /**
     * The description and legend are kept but never drawn here, whereas the library draws both by
     * default.
     */
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    /**
     * The right axis is never drawn and its settings do not affect the range, whereas the library
     * draws a right Y axis by default.
     */
    val axisRight = YAxis()
    var marker: MarkerView? = null
    var noDataText = "No chart data available."
    var renderer: DataRenderer = createRenderer()
        set(value) { field = value; invalidate() }
    var data: BarData? = null
        set(value) { field = value; highlighted = null; invalidate() }
    override val barData get() = data
    override var isDrawBarShadowEnabled = false
        protected set
    var isFitBars = false
        private set
    /**
     * Pinch zoom, double-tap zoom and highlight-per-drag are only stored, so this chart never
     * zooms or highlights while dragging, where the library does both by default.
     */
    var isPinchZoomEnabled = false
        private set
    var isDoubleTapToZoomEnabled = true
        private set
    var isDrawGridBackgroundEnabled = false
        private set
    var isHighlightPerTapEnabled = true
        private set
    var isHighlightPerDragEnabled = true
        private set
    var isHighlightFullBarEnabled = false
        private set
    private var minOffset = 15f
    private val extra = FloatArray(4) // left, top, right, bottom
    var highlighted: Highlight? = null
        private set
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = density }

    protected open fun createRenderer(): DataRenderer = BarChartRenderer(this, animator, viewPortHandler)

    fun setDrawBarShadow(enabled: Boolean) { isDrawBarShadowEnabled = enabled; invalidate() }
    fun setFitBars(enabled: Boolean) { isFitBars = enabled; invalidate() }
    fun setPinchZoom(enabled: Boolean) { isPinchZoomEnabled = enabled }
    fun setDoubleTapToZoomEnabled(enabled: Boolean) { isDoubleTapToZoomEnabled = enabled }
    fun setDrawGridBackground(enabled: Boolean) { isDrawGridBackgroundEnabled = enabled; invalidate() }
    fun setHighlightPerTapEnabled(enabled: Boolean) { isHighlightPerTapEnabled = enabled }
    fun setHighlightPerDragEnabled(enabled: Boolean) { isHighlightPerDragEnabled = enabled }
    fun setHighlightFullBarEnabled(enabled: Boolean) { isHighlightFullBarEnabled = enabled }
    fun setMinOffset(offset: Float) { minOffset = offset; invalidate() }
    fun setExtraLeftOffset(offset: Float) { extra[0] = offset; invalidate() }
    fun setExtraTopOffset(offset: Float) { extra[1] = offset; invalidate() }
    fun setExtraRightOffset(offset: Float) { extra[2] = offset; invalidate() }
    fun setExtraBottomOffset(offset: Float) { extra[3] = offset; invalidate() }
    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        extra[0] = left; extra[1] = top; extra[2] = right; extra[3] = bottom; invalidate()
    }

    fun animateY(durationMillis: Int) = animator.animateY(durationMillis)
    fun animateX(durationMillis: Int) = animator.animateX(durationMillis)
    /**
     * This redraws the chart as well, whereas in the library notifyDataSetChanged only
     * recalculates and the caller must still call invalidate().
     */
    fun notifyDataSetChanged() = invalidate()

    fun highlightValue(highlight: Highlight?) {
        highlighted = highlight
        invalidate()
    }

    /** Value range on the x axis, widened so the outer bars fit. */
    protected fun xRange(d: BarData): Pair<Float, Float> {
        val half = if (isFitBars) d.barWidth / 2 else 0.5f
        return (d.xMin - half) to (d.xMax + half)
    }

    protected fun yRange(d: BarData): Pair<Float, Float> {
        val min = if (axisLeft.axisMinimum.isNaN()) minOf(0f, d.yMin) else axisLeft.axisMinimum
        // Without a set minimum or maximum, the range runs from min(0, yMin) to yMax with no
        // padding, whereas the library's Y axis adds space above and below the data by default.
        val max = if (axisLeft.axisMaximum.isNaN()) maxOf(d.yMax, min + 1f) else axisLeft.axisMaximum
        return min to max
    }

    protected fun px(dp: Float) = dp * density

    protected fun axisLabel(axis: AxisBase, value: Float) =
        axis.valueFormatter?.getAxisLabel(value, axis) ?: if (value == value.toInt().toFloat()) value.toInt().toString() else value.toString()

    protected fun textWidth(text: String, sizeDp: Float): Float {
        textPaint.textSize = px(sizeDp)
        return textPaint.measureText(text)
    }

    /** Label positions of the x axis: every whole x between the data's ends (at most labelCount+1 of them, evenly picked). */
    protected fun xLabelValues(d: BarData): List<Float> {
        val all = (Math.ceil(d.xMin.toDouble()).toInt()..Math.floor(d.xMax.toDouble()).toInt()).map { it.toFloat() }
        val step = maxOf(1, Math.ceil(all.size.toDouble() / maxOf(1, xAxis.labelCount)).toInt())
        return all.filterIndexed { i, _ -> i % step == 0 }
    }

    protected fun yLabelValues(d: BarData): List<Float> {
        val (min, max) = yRange(d)
        val n = maxOf(1, axisLeft.labelCount - 1)
        return (0..n).map { min + (max - min) * it / n }
    }

    /** Offsets (left, top, right, bottom) of the content area: min offset, extra offsets and the room labels take. */
    protected open fun labelRoom(d: BarData): FloatArray {
        val room = FloatArray(4)
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) room[3] = px(xAxis.textSize) * 1.5f
        if (axisLeft.isEnabled && axisLeft.isDrawLabelsEnabled) room[0] = yLabelValues(d).maxOf { textWidth(axisLabel(axisLeft, it), axisLeft.textSize) } + px(4f)
        room[1] = (d.dataSets.maxOfOrNull { px(it.valueTextSize) } ?: 0f) * 1.5f
        return room
    }

    override fun barBounds(x: Float, y: Float, barWidth: Float): RectF {
        val d = data ?: return RectF()
        val c = viewPortHandler.contentRect
        val (x0, x1) = xRange(d)
        val (y0, y1) = yRange(d)
        fun px(v: Float) = c.left + (v - x0) / (x1 - x0) * c.width()
        fun py(v: Float) = c.bottom - (v.coerceIn(y0, y1) - y0) / (y1 - y0) * c.height()
        val base = py(maxOf(0f, y0))
        val top = py(y)
        return RectF(px(x - barWidth / 2), minOf(base, top), px(x + barWidth / 2), maxOf(base, top))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        viewPortHandler.setChartDimens(width.toFloat(), height.toFloat())
        val d = data
        if (d == null || d.entryCount == 0) {
            textPaint.textSize = px(12f)
            textPaint.color = Color.rgb(247, 189, 51)
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(noDataText, width / 2f, height / 2f, textPaint)
            return
        }
        val room = labelRoom(d)
        val min = px(minOffset)
        viewPortHandler.restrainViewPort(
            min + px(extra[0]) + room[0], min + px(extra[1]) + room[1], min + px(extra[2]) + room[2], min + px(extra[3]) + room[3]
        )
        val c = viewPortHandler.contentRect
        if (isDrawGridBackgroundEnabled) canvas.drawRect(c, Paint().apply { color = Color.rgb(240, 240, 240) })
        drawAxes(canvas, d, c)
        if (isDrawBarShadowEnabled) {
            val shadow = Paint().apply { color = Color.rgb(215, 215, 215) }
            d.dataSets.forEach { set -> set.entries.forEach { e -> canvas.drawRect(barBounds(e.x, yRange(d).second, d.barWidth), shadow) } }
        }
        renderer.drawData(canvas)
        renderer.drawValues(canvas)
        val h = highlighted
        val m = marker
        if (h != null && m != null) {
            val e = d.dataSets.getOrNull(h.dataSetIndex)?.entries?.firstOrNull { it.x == h.x }
            if (e != null) {
                m.refreshContent(e, h)
                val bar = barBounds(e.x, e.y, d.barWidth)
                m.draw(canvas, markerX(bar), markerY(bar))
            }
        }
    }

    protected open fun markerX(bar: RectF) = bar.centerX()
    protected open fun markerY(bar: RectF) = bar.top

    protected open fun drawAxes(canvas: Canvas, d: BarData, c: RectF) {
        val yValues = yLabelValues(d)
        if (axisLeft.isEnabled && axisLeft.isDrawGridLinesEnabled) yValues.forEach {
            val y = barBounds(0f, it, 0f).top
            canvas.drawLine(c.left, y, c.right, y, linePaint)
        }
        if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, linePaint)
        if (axisLeft.isEnabled && axisLeft.isDrawAxisLineEnabled) canvas.drawLine(c.left, c.top, c.left, c.bottom, linePaint)
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
            textPaint.textSize = px(xAxis.textSize); textPaint.color = xAxis.textColor; textPaint.textAlign = Paint.Align.CENTER
            xLabelValues(d).forEach { canvas.drawText(axisLabel(xAxis, it), barBounds(it, 0f, 0f).centerX(), c.bottom + textPaint.textSize * 1.2f, textPaint) }
        }
        if (axisLeft.isEnabled && axisLeft.isDrawLabelsEnabled) {
            textPaint.textSize = px(axisLeft.textSize); textPaint.color = axisLeft.textColor; textPaint.textAlign = Paint.Align.RIGHT
            yValues.forEach { canvas.drawText(axisLabel(axisLeft, it), c.left - px(4f), barBounds(0f, it, 0f).top + textPaint.textSize / 3, textPaint) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = data ?: return super.onTouchEvent(event)
        if (!isHighlightPerTapEnabled) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            var hit: Highlight? = null
            d.dataSets.forEachIndexed { i, set ->
                set.entries.forEach { e -> if (barBounds(e.x, e.y, d.barWidth).contains(event.x, event.y)) hit = Highlight(e.x, e.y, i) }
            }
            highlightValue(if (hit?.x == highlighted?.x && hit?.dataSetIndex == highlighted?.dataSetIndex) null else hit)
            performClick()
        }
        return true
    }

    override fun performClick() = super.performClick()
}

/** Bars run left to right; x positions go bottom (first) to top, labelled on the left. */
open class HorizontalBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BarChart(context, attrs) {

    override fun createRenderer(): DataRenderer = HorizontalBarChartRenderer(this, animator, viewPortHandler)

    override fun labelRoom(d: BarData): FloatArray {
        val room = FloatArray(4)
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) room[0] = xLabelValues(d).maxOfOrNull { textWidth(axisLabel(xAxis, it), xAxis.textSize) }?.plus(px(6f)) ?: 0f
        if (axisLeft.isEnabled && axisLeft.isDrawLabelsEnabled) room[1] = px(axisLeft.textSize) * 1.5f
        room[2] = d.dataSets.maxOfOrNull { set -> set.entries.maxOfOrNull { textWidth(set.valueFormatter?.getFormattedValue(it.y) ?: it.y.toString(), set.valueTextSize) } ?: 0f }?.plus(px(4f)) ?: 0f
        return room
    }

    override fun barBounds(x: Float, y: Float, barWidth: Float): RectF {
        val d = data ?: return RectF()
        val c = viewPortHandler.contentRect
        val (x0, x1) = xRange(d)
        val (y0, y1) = yRange(d)
        fun py(v: Float) = c.bottom - (v - x0) / (x1 - x0) * c.height()
        fun px(v: Float) = c.left + (v.coerceIn(y0, y1) - y0) / (y1 - y0) * c.width()
        val base = px(maxOf(0f, y0))
        val end = px(y)
        return RectF(minOf(base, end), py(x + barWidth / 2), maxOf(base, end), py(x - barWidth / 2))
    }

    override fun markerX(bar: RectF) = bar.right
    override fun markerY(bar: RectF) = bar.centerY()

    override fun drawAxes(canvas: Canvas, d: BarData, c: RectF) {
        val yValues = yLabelValues(d)
        if (axisLeft.isEnabled && axisLeft.isDrawGridLinesEnabled) yValues.forEach {
            val x = barBounds(0f, it, 0f).right
            canvas.drawLine(x, c.top, x, c.bottom, linePaint)
        }
        // The left axis's own line is never drawn in the horizontal chart, whereas the library
        // draws it along the top when its axis line is enabled.
        if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) canvas.drawLine(c.left, c.top, c.left, c.bottom, linePaint)
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
            textPaint.textSize = px(xAxis.textSize); textPaint.color = xAxis.textColor; textPaint.textAlign = Paint.Align.RIGHT
            val fm = textPaint.fontMetrics
            xLabelValues(d).forEach {
                canvas.drawText(axisLabel(xAxis, it), c.left - px(6f), barBounds(it, 0f, 0f).centerY() - (fm.ascent + fm.descent) / 2, textPaint)
            }
        }
        if (axisLeft.isEnabled && axisLeft.isDrawLabelsEnabled) {
            textPaint.textSize = px(axisLeft.textSize); textPaint.color = axisLeft.textColor; textPaint.textAlign = Paint.Align.CENTER
            yValues.forEach { canvas.drawText(axisLabel(axisLeft, it), barBounds(0f, it, 0f).right, c.top - px(4f), textPaint) }
        }
    }
}
