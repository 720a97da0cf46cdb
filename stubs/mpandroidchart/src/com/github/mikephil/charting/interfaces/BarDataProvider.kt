// Stand-in for MPAndroidChart's BarDataProvider (not served): what a bar renderer asks its chart.
package com.github.mikephil.charting.interfaces

import android.graphics.RectF
import com.github.mikephil.charting.data.BarData

interface BarDataProvider {
    val barData: BarData?
    val isDrawBarShadowEnabled: Boolean

    /** Pixel bounds of a bar at [x] reaching value [y], [barWidth] thick in x units. */
    fun barBounds(x: Float, y: Float, barWidth: Float): RectF
}
