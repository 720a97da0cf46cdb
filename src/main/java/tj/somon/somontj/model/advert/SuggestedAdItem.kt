/*
 * Shows one Suggested rubric as a Groupie list row whose stable id is the rubric id. The row shows
 * the rubric name and its breadcrumbs joined with " / ". The breadcrumb line is hidden when the
 * list is empty.
 */
package tj.somon.somontj.model.advert

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemSuggestedBinding
import tj.somon.somontj.model.Suggested

/** One suggested rubric of the posting flow: its name, and the path of rubrics above it. */
class SuggestedAdItem(val suggested: Suggested) : BindableItem<ItemSuggestedBinding>(suggested.id.toLong()) {

    override fun getLayout(): Int = R.layout.item_suggested

    override fun initializeViewBinding(view: View): ItemSuggestedBinding = ItemSuggestedBinding.bind(view)

    override fun bind(viewBinding: ItemSuggestedBinding, position: Int) {
        viewBinding.tvCategory.text = suggested.name
        // Example: breadcrumbs ["Transport", "Cars"] show as "Transport / Cars".
        viewBinding.tvParent.text = suggested.breadcrumbs.joinToString(" / ")
        // An empty breadcrumb list would leave a blank line, so the view is removed from the
        // layout with GONE.
        viewBinding.tvParent.visibility = if (suggested.breadcrumbs.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Uses Suggested's data-class equals, so a changed field on the same rubric id makes the row
     * redraw.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = other is SuggestedAdItem && other.suggested == suggested
}
