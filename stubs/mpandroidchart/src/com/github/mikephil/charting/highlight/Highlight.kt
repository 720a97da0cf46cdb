// Stand-in for MPAndroidChart's Highlight (not served): which value of which data set is highlighted.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
