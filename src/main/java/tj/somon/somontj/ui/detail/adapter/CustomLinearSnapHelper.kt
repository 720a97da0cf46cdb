/*
 * Snaps a RecyclerView so that the item nearest the centre settles centred. At the ends, a fully
 * visible first or last item is chosen instead. SnapHelper calls findSnapView to pick the view and
 * calculateDistanceToFinalSnap to get the scroll it needs. On a fling, findTargetSnapPosition
 * turns the fling distance into a number of items, using the average size of the laid-out
 * children. One OrientationHelper is cached per axis and rebuilt when the layout manager changes.
 */
package tj.somon.somontj.ui.detail.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import androidx.recyclerview.widget.SnapHelper

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CustomLinearSnapHelper : SnapHelper() {

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    /**
     * Returns the x and y pixels to scroll. An axis the manager cannot scroll gets 0.
     */
    override fun calculateDistanceToFinalSnap(
        manager: RecyclerView.LayoutManager,
        view: View
    ): IntArray {
        return intArrayOf(
            if (manager.canScrollHorizontally()) distanceToCenter(
                manager, view,
                getHorizontalHelper(manager)
            ) else 0,
            if (manager.canScrollVertically()) distanceToCenter(
                manager, view,
                getVerticalHelper(manager)
            ) else 0
        )
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return when {
            layoutManager.canScrollVertically() -> {
                findCenterView(layoutManager, getVerticalHelper(layoutManager))
            }
            layoutManager.canScrollHorizontally() -> {
                findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            }
            else -> null
        }
    }

    /**
     * Returns the adapter position to settle on after a fling, clamped into 0..itemCount-1. It
     * returns NO_POSITION, which leaves the fling unhandled by SnapHelper, when the manager gives
     * no scroll vector, there is no snap view, or the estimated jump is zero.
     */
    override fun findTargetSnapPosition(
        manager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        if (manager !is ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }
        val itemCount = manager.getItemCount()
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        val currentView = findSnapView(manager) ?: return RecyclerView.NO_POSITION
        val currentPosition = manager.getPosition(currentView)
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }
        // A negative component in the vector towards the last item means positions grow towards
        // the start, as in a reversed layout, so the jump for that axis is negated.
        val vectorForEnd = manager.computeScrollVectorForPosition(itemCount - 1)
            ?: return RecyclerView.NO_POSITION
        var deltaJump: Int
        if (manager.canScrollHorizontally()) {
            deltaJump = estimateNextPositionDiffForFling(
                manager,
                getHorizontalHelper(manager), velocityX, 0
            )
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump
            }
        } else {
            deltaJump = 0
        }
        var deltaJumpY: Int
        if (manager.canScrollVertically()) {
            deltaJumpY = estimateNextPositionDiffForFling(
                manager,
                getVerticalHelper(manager), 0, velocityY
            )
            if (vectorForEnd.y < 0) {
                deltaJumpY = -deltaJumpY
            }
        } else {
            deltaJumpY = 0
        }
        // When both axes can scroll, the vertical estimate replaces the horizontal one.
        if (manager.canScrollVertically()) {
            deltaJump = deltaJumpY
        }
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION
        }
        // For example, current position 8, a jump of 3 and itemCount 10 give 11, which is clamped
        // to 9.
        var targetPos = currentPosition + deltaJump
        if (targetPos < 0) {
            targetPos = 0
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1
        }
        return targetPos
    }

    /**
     * Predicts how many items a fling crosses. calculateScrollDistance gives the fling distance in
     * pixels, which is divided by the average item size and rounded: 650 px over 200 px is 3.25,
     * which gives 3. Callers pass 0 for the other velocity, so the component with the larger
     * magnitude is the axis in use.
     */
    private fun estimateNextPositionDiffForFling(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val distances = calculateScrollDistance(velocityX, velocityY)
        val distancePerChild = computeDistancePerChild(layoutManager, helper)
        if (distancePerChild <= 0) {
            return 0
        }
        val distance =
            if (abs(distances!![0]) > abs(distances[1])) distances[0] else distances[1]
        return (distance / distancePerChild).roundToInt()
    }

    /**
     * Gives the signed distance from the child's centre to the container's centre. A child
     * starting at 100 and 200 wide has its centre at 200. With no padding and a totalSpace of 600,
     * the container centre is 300, giving -100. Without clipToPadding, the container centre is
     * half of the full end, padding included.
     */
    private fun distanceToCenter(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
        helper: OrientationHelper
    ): Int {
        val childCenter = helper.getDecoratedStart(targetView) +
                helper.getDecoratedMeasurement(targetView) / 2
        val containerCenter: Int
        if (layoutManager.clipToPadding) {
            containerCenter = helper.startAfterPadding + helper.totalSpace / 2
        } else {
            containerCenter = helper.end / 2
        }
        return childCenter - containerCenter
    }

    private fun findCenterView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstChild = layoutManager.findFirstCompletelyVisibleItemPosition()
            // At the start, the first laid-out child is returned, and at the end the last item, so
            // an edge item is not pulled towards the centre. The start case wins when both ends
            // are fully visible.
            if (firstChild == 0) {
                return layoutManager.getChildAt(0)
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                return layoutManager.findViewByPosition(layoutManager.itemCount - 1)
            }
        }
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestChild: View? = null
        val center: Int
        if (layoutManager.clipToPadding) {
            center = helper.startAfterPadding + helper.totalSpace / 2
        } else {
            center = helper.end / 2
        }
        var absClosest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childCenter = helper.getDecoratedStart(child) +
                    helper.getDecoratedMeasurement(child) / 2
            val absDistance = abs(childCenter - center)
            // The strict comparison keeps the earlier child when two are equally close.
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }

    /**
     * Computes the average size of one item along the axis. It divides the span from the lowest to
     * the highest laid-out position by the number of positions that span covers: positions 3 to 6
     * spanning 800 px give 800 / 4 = 200. It returns 1 when there are no children with a position
     * or the span is zero.
     */
    private fun computeDistancePerChild(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): Float {
        val startChild: View?
        val endChild: View?
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return 1f
        }
        var minPosView: View? = null
        var maxPosView: View? = null
        var minPos = Int.MAX_VALUE
        var maxPos = Int.MIN_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val pos = if (child != null) layoutManager.getPosition(child) else RecyclerView.NO_POSITION
            if (pos == RecyclerView.NO_POSITION) {
                continue
            }
            if (pos < minPos) {
                minPos = pos
                minPosView = child
            }
            if (pos > maxPos) {
                maxPos = pos
                maxPosView = child
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 1f
        }
        startChild = minPosView
        endChild = maxPosView
        // min and max are needed because in a reversed layout the higher position can lie before
        // the lower one.
        val viewStart =
            min(helper.getDecoratedStart(startChild), helper.getDecoratedStart(endChild))
        val viewEnd = max(helper.getDecoratedEnd(startChild), helper.getDecoratedEnd(endChild))
        val totalSpan = viewEnd - viewStart
        if (totalSpan == 0) {
            return 1f
        }
        return totalSpan * 1f / (maxPos - minPos + 1)
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager?): OrientationHelper {
        // The cached helper is rebuilt whenever the layout manager differs by identity, so it
        // never measures against an earlier manager.
        if (verticalHelper == null || verticalHelper!!.layoutManager !== layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
        }
        return verticalHelper!!
    }

    private fun getHorizontalHelper(
        layoutManager: RecyclerView.LayoutManager?
    ): OrientationHelper {
        if (horizontalHelper == null || horizontalHelper!!.layoutManager !== layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
        }
        return horizontalHelper!!
    }

    companion object
}
