/*
 * Keeps a fixed panel view and an inline view inside scrolling content in step, using their window
 * positions. Callers store the views through the setters and call onScrollChanged on each scroll,
 * which does nothing until both the panel and the inline view are set. In PIN mode only one of the
 * two views is shown, depending on whether the inline view has reached the panel's y. In MOVE_OUT
 * mode both stay visible and the panel is shifted down with translationY.
 */
package tj.somon.somontj.utils

import android.view.View

class StickyViewHelper {

    private var panelView: View? = null
    private var inlineView: View? = null
    private var parentView: View? = null

    private val anchorLocation = IntArray(2)
    private val pnlLocation = IntArray(2)
    /**
     * Changing the mode clears the stored panel y and re-applies the layout at once, so the new
     * behaviour shows without waiting for a scroll.
     */
    var panelBehavior = Behavior.MOVE_OUT
        set(value) {
            pnlLocation[1] = 0
            field = value
            onScrollChanged()
        }

    fun setPanelView(panelView: View?) {
        this.panelView = panelView
    }

    fun setInlineView(inlineView: View?) {
        this.inlineView = inlineView
    }

    fun setParentView(parentView: View?) {
        this.parentView = parentView
    }

    fun onScrollChanged() {
        val panelView = panelView ?: return
        val inlineView = inlineView ?: return
        inlineView.getLocationInWindow(anchorLocation)
        when (panelBehavior) {
            Behavior.PIN -> {
                panelView.getLocationInWindow(pnlLocation)
                // In case Inline view is above the top of screen
                if (pnlLocation[1] >= anchorLocation[1]) {
                    // The visibility guards make each swap happen once per crossing, not on every
                    // scroll event.
                    if (panelView.visibility == View.VISIBLE) {
                        inlineView.visibility = View.VISIBLE
                        panelView.visibility = View.GONE
                    }
                } else { // In case Inline view is below the top of screen
                    if (panelView.visibility == View.GONE) {
                        // INVISIBLE rather than GONE keeps the inline view's layout space, so
                        // content below it does not jump and its position can still be measured.
                        inlineView.visibility = View.INVISIBLE
                        panelView.visibility = View.VISIBLE
                    }
                }
            }
            Behavior.MOVE_OUT -> moveOut(panelView, inlineView)
        }
    }

    private fun moveOut(panel: View, inlineTarget: View) {
        if (panel.visibility != View.VISIBLE) {
            panel.visibility = View.VISIBLE
        }
        if (inlineTarget.visibility != View.VISIBLE) {
            inlineTarget.visibility = View.VISIBLE
        }
        inlineView?.getLocationInWindow(anchorLocation)
        // For example, inline y 500, parent bottom 300 and panel height 100 give diff 100, so
        // there is no shift; inline y 350 gives -50, and the panel is pushed down by 50. A null
        // parent counts as 0.
        val diff = anchorLocation[1] - (parentView?.bottom ?: 0) - panel.height

        if (diff > 0) {
            panel.translationY = 0f
        } else {
            panel.translationY = -diff.toFloat()
        }
    }

    enum class Behavior {
        PIN, MOVE_OUT
    }
}
