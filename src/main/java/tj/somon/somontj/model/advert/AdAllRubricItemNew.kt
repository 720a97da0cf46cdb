/*
 * Shows one ad type's title as a row in a Groupie list, inflating item_all_rubric and binding it
 * through view binding. The tag passed to the constructor is not read by any member here.
 */
package tj.somon.somontj.model.advert

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemAllRubricBinding

class AdAllRubricItemNew(
    private val adType: AdType,
    private val tag: Int,
) : BindableItem<ItemAllRubricBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_all_rubric
    }

    /**
     * Any two instances count as the same list item, so when the ad type changes Groupie rebinds
     * the row instead of treating it as a different item.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is AdAllRubricItemNew
    }

    override fun initializeViewBinding(view: View): ItemAllRubricBinding {
        return ItemAllRubricBinding.bind(view)
    }

    override fun bind(viewBinding: ItemAllRubricBinding, position: Int) {
        viewBinding.tvRubric.text = adType.title
    }

    /**
     * Rows are equal in content when their ad types are equal.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AdAllRubricItemNew && other.adType == adType
    }
}
