/*
 * A NestedScrollView that, after each scroll change, moves one button view between two containers,
 * the actions panel and an anchor frame, depending on where the panel currently sits in the
 * window. The three views are supplied through the setters and must all be set before the first
 * scroll, because pinButtons reads them directly. The panel's visibility doubles as the record of
 * where the button is: VISIBLE means the button is in the panel, GONE means it is in the anchor.
 * This is why the button moves only when the position test crosses its threshold, and not on every
 * scroll.
 */
package tj.somon.somontj.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import tj.somon.somontj.R;

/**
 * Used for sticky behaviors. Moves the button between the actions panel and the anchor.
 */
public class FloatingButtonScroll extends NestedScrollView {

    private FrameLayout mPnlActions;
    private View mPnlButton;
    private FrameLayout mAnchor;

    public FloatingButtonScroll(Context context) {
        super(context);
    }

    public FrameLayout getPnlActions() {
        return mPnlActions;
    }

    public void setPnlActions(FrameLayout pnlActions) {
        this.mPnlActions = pnlActions;
    }

    public View getPnlButton() {
        return mPnlButton;
    }

    public void setPnlButton(View pnlButton) {
        this.mPnlButton = pnlButton;
    }

    public FrameLayout getAnchor() {
        return mAnchor;
    }

    public void setAnchor(FrameLayout anchor) {
        this.mAnchor = anchor;
    }


    public FloatingButtonScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingButtonScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Runs after every change of scroll offset, so the button's container always follows the
        // current scroll position.
        pinButtons();
    }

    public void pinButtons() {
        // Get anchor coordinate
        int[] locationAnchor = new int[2];
        // getLocationInWindow fills the array as [x, y]. Only the y values of the anchor and the
        // panel are compared below.
        mAnchor.getLocationInWindow(locationAnchor);
        // Get actions panel coordinate
        int[] locationActions = new int[2];
        mPnlActions.getLocationInWindow(locationActions);

        // Require a gap of size_2x below the anchor
        if (locationActions[1] >= (locationAnchor[1]  +  getResources().getDimensionPixelSize(R.dimen.size_2x))) {
            // The panel's top is at least size_2x below the anchor's top. For example, with the
            // anchor at y=100 and size_2x=32, this holds for a panel at y>=132. The visibility
            // check makes the move happen only once per crossing.
            if (mPnlActions.getVisibility() == View.VISIBLE) {
                // The button is removed from the panel before it is added to the anchor, because
                // Android refuses to add a view that still has a parent.
                mPnlActions.removeView(mPnlButton);
                mPnlActions.setVisibility(View.GONE);
                mAnchor.addView(mPnlButton);
                mAnchor.setVisibility(View.VISIBLE);
                mPnlButton.setVisibility(View.VISIBLE);
            }

        } else {
            // GONE means the button is in the anchor, so it goes back into the panel only once,
            // when the panel rises above the threshold.
            if (mPnlActions.getVisibility() == View.GONE) {
                mAnchor.removeView(mPnlButton);
                mPnlActions.addView(mPnlButton);
                mPnlActions.setVisibility(View.VISIBLE);
            }
        }
    }
}
