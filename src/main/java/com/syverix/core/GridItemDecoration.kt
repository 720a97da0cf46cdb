/*
 * Spaces items of a vertical RecyclerView grid, giving every item a top gap of one dimension
 * resource and picking side gaps by column so outer edges get the full gap and inner edges less.
 * Only two- and three-column grids get side gaps; any other span count gets just the top gap.
 */
package com.syverix.core

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R

class GridItemDecoration(private val spanCount: Int = 2, @DimenRes private val dimenRes: Int =R.dimen.size_2x) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = view.resources.getDimensionPixelSize(dimenRes)
        // The cast below needs the view to be laid out by a GridLayoutManager, and dividing span
        // index by span size gives the column only when all items share one span size.
        val columnIndex = countColumnIndex(view)
        when (spanCount) {
            2 -> selectionMargins(columnIndex, outRect, spacing)
            3 -> categoryMargins(columnIndex, outRect, spacing)
        }
        with(outRect) {
            top = spacing
        }
    }

    private fun selectionMargins(columnIndex: Int, rect: Rect, dimension: Int) {
        with(rect) {
            // With two columns and spacing 16, column 0 gets left 16 and right 8, column 1 gets
            // left 8 and right 16, so the gap between them is also 16.
            left = if (columnIndex == 0) dimension else dimension / 2
            right = if (columnIndex == 0) dimension / 2 else dimension
        }
    }

    private fun categoryMargins(columnIndex: Int, rect: Rect, dimension: Int) {
        when (columnIndex) {
            0 -> {
                with(rect) {
                    left = dimension
                    right = dimension / 2
                }
            }
            1 -> {
                with(rect) {
                    // The middle of three columns gets the spacing divided by 1.4 on each side,
                    // e.g. 16 / 1.4 = 11.43, truncated to 11.
                    val mid =  dimension.toDouble() / 1.4
                    left = mid.toInt()
                    right = left
                }
            }
            2 -> {
                with(rect) {
                    left = dimension / 2
                    right = dimension
                }
            }
        }
    }

    private fun countColumnIndex(view: View): Int {
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        // for only vertical orientation
        return  layoutParams.run { spanIndex / spanSize }
    }
}
