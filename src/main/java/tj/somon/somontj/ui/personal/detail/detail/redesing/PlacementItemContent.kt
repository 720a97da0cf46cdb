/*
 * Draws the Placement at a lazy-list index through PlacementItem. It passes the place, the inGroup
 * flag and the colour converted to a Compose colour.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syverix.theme.toColorCompose
import tj.somon.somontj.model.Placement

private class PlacementItemContent(
    private val items: List<Placement>
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * The LazyItemScope argument is unused.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws.
        val item = items[index]
        PlacementItem(item.place, item.inGroup, item.color.toColorCompose())
    }
}
