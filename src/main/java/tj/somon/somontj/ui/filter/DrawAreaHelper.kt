package tj.somon.somontj.ui.filter

import android.graphics.Point
import androidx.compose.ui.graphics.Path
import tj.somon.somontj.ui.listing.NestedScrollSupportMapFragment
import tj.somon.somontj.ui.listing.PathDrawer

/**
 * Freehand drawing of an area on the map: collects the touched screen points into a path shown by
 * the drawer, and hands the points over when the finger is lifted.
 */
class DrawAreaHelper(
    private val drawer: PathDrawer,
    private val onAreaDrawn: (List<Point>) -> Unit,
) : NestedScrollSupportMapFragment.OnTouchListener {

    private val points = mutableListOf<Point>()

    init {
        drawer.setDrawEnabled(true)
        drawer.setListener(this)
    }

    override fun onTouch() = Unit

    override fun onDown(eventX: Float, eventY: Float) {
        points.clear()
        addPoint(eventX, eventY)
    }

    override fun onMove(eventX: Float, eventY: Float) {
        addPoint(eventX, eventY)
    }

    override fun onUp(eventX: Float, eventY: Float) {
        addPoint(eventX, eventY)
        // An area needs at least three corners
        if (points.size >= 3) onAreaDrawn(points.toList())
    }

    private fun addPoint(x: Float, y: Float) {
        points.add(Point(x.toInt(), y.toInt()))
        val path = Path()
        points.forEachIndexed { i, p ->
            if (i == 0) path.moveTo(p.x.toFloat(), p.y.toFloat()) else path.lineTo(p.x.toFloat(), p.y.toFloat())
        }
        drawer.setPath(path)
    }

    fun destroy() {
        drawer.setListener(null)
        drawer.setDrawEnabled(false)
        drawer.setPath(null)
    }
}
