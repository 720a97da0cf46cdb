/*
 * Sets item offsets for a RecyclerView that uses a GridLayoutManager; other layout managers get no
 * offsets. Items spanning 2 get spacing on both sides and the bottom, except a first item when
 * headerNum is 1, which gets none. For single-span items, the column is rebuilt by replaying the
 * span sizes of all earlier positions, and the spacing is then split across columns.
 */
package tj.somon.somontj.ui.listing;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    /**
     * Only compared against 1, together with position 0 and span size 2.
     */
    private int headerNum;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (parent.getLayoutManager() instanceof GridLayoutManager){
            int position = parent.getChildAdapterPosition(view); // item position
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            int spanSize = lookup.getSpanSize(position);

            // Offsets for other span sizes stay at zero, because RecyclerView clears outRect
            // before asking each decoration.
            if (spanSize == 2 && position == 0 && headerNum == 1){
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (spanSize == 2) {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = spacing;
            }
            else if (spanSize == 1) {
                // Replays the layout and wraps to a new row when an item does not fit. For
                // example, with spanCount 2, sizes [2,1,1] and position 2: after i=0 headerSpan is
                // 2, after i=1 it is 3, so column = 3 % 2 = 1.
                int headerSpan = 0;
                for (int i = 0; i < position; i++) {
                    int size = lookup.getSpanSize(i);
                    if (headerSpan % spanCount + size > spanCount) {
                        headerSpan = headerSpan + spanCount - headerSpan % spanCount;
                    }
                    headerSpan = headerSpan + size;
                }
                int column = headerSpan % spanCount; // item column

                if (includeEdge) {
                    // Uses integer division. With spacing 16 and spanCount 2: column 0 gets left
                    // 16 and right 8, column 1 gets left 8 and right 16, so every gap adds up to
                    // 16.
                    outRect.left = spacing - column * spacing / spanCount;

                    outRect.right = (column + 1) * spacing / spanCount;

                    // Full-width rows before this item count in headerSpan, so an item below a
                    // header does not get top spacing.
                    if (headerSpan < spanCount) { // top edge
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing; // item bottom
                } else {
                    // With spacing 16 and spanCount 2: column 0 gets left 0 and right 8, column 1
                    // gets left 8 and right 0. Outer edges stay flush.
                    outRect.left = column * spacing / spanCount;

                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    if (headerSpan >= spanCount) {
                        outRect.top = spacing; // item top
                    }
                }
            }
        }
    }
}
