/*
 * Links a ScrollingPagerIndicator to a horizontal RecyclerView with a LinearLayoutManager, turning
 * scroll positions into indicator dot updates. A page frame is the reference: either a fixed left
 * x, or a child-wide slot centred in the list. While scrolling, the offset of the nearest item
 * against the frame's left edge goes to onPageScrolled. When scrolling stops, the first item lying
 * fully inside the frame becomes the current dot. attachToPager must run first, since it sets the
 * list, layout manager, adapter and listeners that every other method reads.
 */
package tj.somon.somontj.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class SomonRecyclerViewAttacher implements ScrollingPagerIndicator.PagerAttacher<RecyclerView> {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ScrollingPagerIndicator indicator;
    private RecyclerView.Adapter<?> attachedAdapter;
    private RecyclerView.AdapterDataObserver dataObserver;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Cached width of the first measured child; 0 means not known yet, and detach resets it so a
     * later attach measures again.
     */
    private int measuredChildWidth;
    private final boolean centered;
    /**
     * Used only in non-centred mode as the frame's left edge; in centred mode the frame comes from
     * the list width instead.
     */
    private final int currentPageLeftCornerX;
    /**
     * Set only by the centred constructor, so the fixed-x mode never reports page changes.
     */
    private onPageChangedListener listener;

    public SomonRecyclerViewAttacher(int currentPageLeftCornerX) {
        this.currentPageLeftCornerX = currentPageLeftCornerX;
        this.centered = false;
    }

    public SomonRecyclerViewAttacher(onPageChangedListener listener) {
        this.listener = listener;
        this.currentPageLeftCornerX = 0;
        this.centered = true;
    }

    @Override
    public void attachToPager(@Nonnull final ScrollingPagerIndicator indicator, RecyclerView recyclerView) {
        // The frame maths below works on child x positions along a horizontal axis, so any other
        // layout is rejected up front.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("Only LinearLayoutManager is supported");
        }
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.getOrientation() != RecyclerView.HORIZONTAL) {
            throw new IllegalStateException("Only HORIZONTAL orientation is supported");
        }
        this.recyclerView = recyclerView;
        // The adapter is read once here; the observer and all later item counts use this instance.
        this.attachedAdapter = recyclerView.getAdapter();
        this.indicator = indicator;

        // Every kind of data change is routed to onChanged, which resets the dot count and
        // recomputes the offset.
        this.dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                indicator.setDotCount(attachedAdapter.getItemCount());
                updateCurrentOffset();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        };
        attachedAdapter.registerAdapterDataObserver(dataObserver);
        indicator.setDotCount(attachedAdapter.getItemCount());
        updateCurrentOffset();

        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@Nonnull RecyclerView recyclerView, int newState) {
                // isInIdleState repeats the fully-visible search, so a stop between two pages
                // leaves the current dot unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isInIdleState()) {
                    int position = findCompletelyVisiblePosition();
                    if (position != RecyclerView.NO_POSITION) {
                        indicator.setDotCount(attachedAdapter.getItemCount());
                        if (position < attachedAdapter.getItemCount()) {
                            indicator.setCurrentPosition(position);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@Nonnull RecyclerView recyclerView, int dx, int dy) {
                // Offset updates run on every scroll step, so the page listener also fires many
                // times during one gesture.
                updateCurrentOffset();
            }
        };
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void detachFromPager() {
        attachedAdapter.unregisterAdapterDataObserver(dataObserver);
        recyclerView.removeOnScrollListener(scrollListener);
        measuredChildWidth = 0;
    }

    private void updateCurrentOffset() {
        View currentItem = findFirstVisibleView();
        if (currentItem == null) return;

        int position = recyclerView.getChildAdapterPosition(currentItem);
        if (position == RecyclerView.NO_POSITION) return;

        int adapterCount = attachedAdapter.getItemCount();
        // Positions past the count wrap around, e.g. position 7 with 5 items becomes 2; with 0
        // items no wrap happens and the range check below drops the update.
        if (position >= adapterCount && adapterCount != 0) {
            position = position % adapterCount;
        }

        // The offset is how far the frame's left edge lies right of the item's left edge, as a
        // fraction of item width: frame left 140, item x 40 and width 800 give 100/800 = 0.125.
        float current = getCurrentFrameLeft() - currentItem.getX();
        float currentOffset = current / (float) currentItem.getMeasuredWidth();

        // Values outside 0..1 mean the chosen item doesn't straddle the frame's left edge, and
        // such updates are skipped.
        if (currentOffset >= 0 && currentOffset <= 1f && position < adapterCount) {
            indicator.onPageScrolled(position, currentOffset);
            if (listener != null) listener.onPageChnaged(position, adapterCount);
        }
    }

    private int findCompletelyVisiblePosition() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Children are checked in child order, and the first one whose whole width fits
            // between the frame edges wins.
            if (child.getX() >= getCurrentFrameLeft()
                    && child.getX() + child.getMeasuredWidth() <= getCurrentFrameRight()) {
                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(child);
                if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    return holder.getAdapterPosition();
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private boolean isInIdleState() {
        return findCompletelyVisiblePosition() != RecyclerView.NO_POSITION;
    }

    @Nullable
    private View findFirstVisibleView() {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) return null;

        View closestView = null;
        int closestDistance = Integer.MAX_VALUE;
        int distance;
        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.getChildAt(i);
            distance = (int) view.getX();
            // A child is kept when its right edge lies past the frame's left edge and left of the
            // left x of the child kept before it; the first such child is always kept because
            // closestDistance starts at Integer.MAX_VALUE.
            if ((distance + view.getMeasuredWidth()) < closestDistance
                    && (distance + view.getMeasuredWidth()) > getCurrentFrameLeft()) {
                closestDistance = distance;
                closestView = view;
            }
        }
        return closestView;
    }


    private float getCurrentFrameLeft() {
        // Centred frame: a list 1080 px wide and a child 800 px wide give a left edge of (1080 -
        // 800) / 2 = 140 and, in getCurrentFrameRight, a right edge of 940.
        return centered ? (recyclerView.getMeasuredWidth() - getChildWidth()) / 2f
                : currentPageLeftCornerX;
    }

    private float getCurrentFrameRight() {
        return centered ? (recyclerView.getMeasuredWidth() - getChildWidth()) / 2f + getChildWidth()
                : currentPageLeftCornerX + getChildWidth();

    }

    private float getChildWidth() {
        // Takes the first child with a non-zero measured width; until such a child exists this
        // returns 0 and the search is retried on the next call.
        if (measuredChildWidth == 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child.getMeasuredWidth() != 0) {
                    measuredChildWidth = child.getMeasuredWidth();
                    break;
                }
            }
        }
        return measuredChildWidth;
    }

    /**
     * Receives the wrapped position and the adapter count from each offset update that passes the
     * range check.
     */
    public interface onPageChangedListener {
        void onPageChnaged(int pos, int adapterCount);
    }
}
