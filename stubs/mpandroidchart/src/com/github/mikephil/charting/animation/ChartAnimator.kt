// Stand-in for MPAndroidChart's ChartAnimator (not served): the drawn share of the data (1 = all), which
// animateX/animateY grow from 0 to 1 while redrawing the chart.
package com.github.mikephil.charting.animation

import android.animation.ValueAnimator

class ChartAnimator(private val invalidate: () -> Unit) {
    var phaseX = 1f
    var phaseY = 1f

    fun animateX(durationMillis: Int) = animate(durationMillis) { phaseX = it }
    fun animateY(durationMillis: Int) = animate(durationMillis) { phaseY = it }

    private fun animate(durationMillis: Int, set: (Float) -> Unit) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener { set(it.animatedValue as Float); invalidate() }
        }.start()
    }
}
