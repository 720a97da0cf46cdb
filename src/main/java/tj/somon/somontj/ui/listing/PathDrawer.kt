/*
 * Declares path setting, draw toggling and touch-listener registration for drawing.
 */
package tj.somon.somontj.ui.listing

import androidx.compose.ui.graphics.Path

interface PathDrawer {
    fun setPath(path: Path?)
    fun setDrawEnabled(enabled: Boolean)
    fun setListener(listener: NestedScrollSupportMapFragment.OnTouchListener?)
}
