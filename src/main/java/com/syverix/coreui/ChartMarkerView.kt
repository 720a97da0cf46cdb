/*
 * Shows the string attached to a highlighted chart entry in a marker bubble drawn centred above
 * the touched point. The chart calls refreshContent to fill the label, then getOffset to position
 * the bubble.
 */
package com.syverix.coreui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.syverix.uneguimn.R
import tj.somon.somontj.extension.color

class ChartMarkerView(context: Context) : MarkerView(context, R.layout.line_chart_marker) {

    val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        color = context.color(R.color.text_primary_link)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        e?.let { entry ->
            val textView = findViewById<TextView>(R.id.textValue)!!.apply {
                setTextColor(context.color(R.color.text_inverted))
            }
            val text = entry.data as? String
            // If the entry's data is not a String, this returns from the let block and the label
            // keeps its previous text, but super.refreshContent still runs.
            textView.text = text ?: return@let
        }

        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // The bubble is centred horizontally and its bottom sits 25px above the point: for
        // example, width 100 and height 40 give an offset of (-50, -65).
        return MPPointF(-(width / 2).toFloat(), -(height + 25f))
    }

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        super.draw(canvas, posX, posY)
    }
}
