package tj.somon.somontj.ui.categories

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the same space around every item of a list, in pixels. start and end follow the layout
 * direction; vertical is added above and below.
 */
class SpaceItemDecoration(
    private val top: Int = 0,
    private val left: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
    private val start: Int = 0,
    private val end: Int = 0,
    private val vertical: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL
        outRect.set(
            left + if (rtl) end else start,
            top + vertical,
            right + if (rtl) start else end,
            bottom + vertical,
        )
    }
}
