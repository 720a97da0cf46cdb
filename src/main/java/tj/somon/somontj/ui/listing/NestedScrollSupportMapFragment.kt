/*
 * Wraps the Google map fragment with a transparent overlay that sees every touch before the map
 * does. The overlay reports press, release and move coordinates to one registered listener. Its
 * drawEnabled flag decides whether those touches are consumed by the overlay or passed on to the
 * map beneath. The overlay can also stroke a drawn path on top of the map.
 */
package tj.somon.somontj.ui.listing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.maps.SupportMapFragment
import com.syverix.uneguimn.R

class NestedScrollSupportMapFragment : SupportMapFragment() {
    private var listener: OnTouchListener? = null
    private var frameLayout: TouchableWrapper? = null
    var drawEnabled: Boolean = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The overlay is added last, so it sits above the map view and receives touches first.
        frameLayout = TouchableWrapper(requireContext())
        frameLayout?.setBackgroundColor(resources.getColor(R.color.transparent))
        (view as ViewGroup).addView(
            frameLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return view
    }

    fun setListener(listener: OnTouchListener?) {
        this.listener = listener
    }

    /**
     * Invalidating redraws the overlay at once so the path appears or disappears.
     */
    fun enableDraw(enabled: Boolean) {
        drawEnabled = enabled
        frameLayout?.invalidate()
    }


    interface OnTouchListener {
        fun onTouch()
        fun onDown(eventX: Float, eventY: Float)
        fun onUp(eventX: Float, eventY: Float)
        fun onMove(eventX: Float, eventY: Float)
    }

    inner class TouchableWrapper(context: Context) : FrameLayout(context) {
        val areaPaint: Paint
        var drawPath: Path? = null

        /**
         * Stroke style outlines the path without filling the area inside it.
         */
        init {
            areaPaint = Paint().apply {
                strokeWidth = resources.getDimension(R.dimen.draw_area_border)
                color = resources.getColor(R.color.bubble_normal)
                style = Paint.Style.STROKE
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            drawPath?.let { canvas.drawPath(it, areaPaint) }
        }

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    listener?.onTouch()
                    // FrameLayout skips onDraw by default; allowing drawing on first touch lets
                    // drawPath be painted.
                    setWillNotDraw(false)
                    listener?.onDown(event.x, event.y)
                    // Returning false lets the parent offer the touch to the map below, so the map
                    // pans; returning true keeps the gesture on the overlay.
                    drawEnabled
                }
                MotionEvent.ACTION_UP -> {
                    // onTouch fires on both press and release but not on moves.
                    listener?.onTouch()
                    listener?.onUp(event.x, event.y)
                    drawEnabled
                }
                MotionEvent.ACTION_MOVE -> {
                    listener?.onMove(event.x, event.y)
                    drawEnabled
                }
                else -> super.dispatchTouchEvent(event)
            }
        }
    }
}
