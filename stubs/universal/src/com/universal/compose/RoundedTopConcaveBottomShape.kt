// Stand-in for the maker's com.universal.compose.RoundedTopConcaveBottomShape: rounded top corners and
// bottom corners cut inward (concave arcs centred on the corners), so the shape flows into what lies below.
package com.universal.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class RoundedTopConcaveBottomShape(
    private val topStart: Dp = 0.dp,
    private val topEnd: Dp = 0.dp,
    private val bottomStart: Dp = 0.dp,
    private val bottomEnd: Dp = 0.dp,
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val max = minOf(size.width, size.height) / 2
        fun px(dp: Dp) = with(density) { dp.toPx() }.coerceIn(0f, max)
        val rtl = layoutDirection == LayoutDirection.Rtl
        val tl = px(if (rtl) topEnd else topStart)
        val tr = px(if (rtl) topStart else topEnd)
        val bl = px(if (rtl) bottomEnd else bottomStart)
        val br = px(if (rtl) bottomStart else bottomEnd)
        val w = size.width
        val h = size.height
        fun circle(center: Offset, r: Float) = Rect(center, r)
        val path = Path().apply {
            moveTo(0f, tl)
            if (tl > 0) arcTo(Rect(0f, 0f, 2 * tl, 2 * tl), 180f, 90f, false)
            lineTo(w - tr, 0f)
            if (tr > 0) arcTo(Rect(w - 2 * tr, 0f, w, 2 * tr), 270f, 90f, false)
            lineTo(w, h - br)
            if (br > 0) arcTo(circle(Offset(w, h), br), 270f, -90f, false)
            lineTo(bl, h)
            if (bl > 0) arcTo(circle(Offset(0f, h), bl), 0f, -90f, false)
            close()
        }
        return Outline.Generic(path)
    }

    override fun equals(other: Any?) = other is RoundedTopConcaveBottomShape && other.topStart == topStart &&
        other.topEnd == topEnd && other.bottomStart == bottomStart && other.bottomEnd == bottomEnd

    override fun hashCode() = listOf(topStart, topEnd, bottomStart, bottomEnd).hashCode()
}
