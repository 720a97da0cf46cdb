package tj.somon.somontj.ui.listing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a listing grid: [spaceTop] above the first row and as equal gaps at the sides and
 * between the columns, [listingSpace] below every row.
 */
class SpaceListingItemDecoration(
    private val spaceTop: Int,
    private val listingSpace: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager as? GridLayoutManager
        val spanCount = manager?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanIndex = params?.spanIndex ?: 0
        val spanSize = params?.spanSize ?: spanCount

        outRect.left = spaceTop - spanIndex * spaceTop / spanCount
        outRect.right = (spanIndex + spanSize) * spaceTop / spanCount
        val row = manager?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: position
        outRect.top = if (row == 0) spaceTop else 0
        outRect.bottom = listingSpace
    }
}
