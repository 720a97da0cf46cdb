/*
 * Shows one ad type's title as a rubric row in a Groupie list, using item_rubric. The ad type is
 * public so callers can read it from the item, and tag is unused in this class.
 */
package tj.somon.somontj.model.advert

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemRubricBinding

class AdRubricItemNew(
    val adType: AdType,
    private val tag: Int,
) : BindableItem<ItemRubricBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_rubric
    }

    /**
     * Every instance matches every other, so a changed ad type counts as the same row with new
     * content.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is AdRubricItemNew
    }

    override fun initializeViewBinding(view: View): ItemRubricBinding {
        return ItemRubricBinding.bind(view)
    }

    override fun bind(viewBinding: ItemRubricBinding, position: Int) {
        viewBinding.tvRubric.text = adType.title
    }

    /**
     * Content matches only when both rows hold equal ad types.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AdRubricItemNew
                && other.adType == adType
    }
}
