/*
 * Shows one feature value as a plain text row in a Groupie list where only one value is chosen. A
 * tap sends the feature key and the value to the callback. The row itself keeps no selection
 * state.
 */
package tj.somon.somontj.model.advert

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemFeatureSingleItemBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class FeatureSingleChooseItem(
    private val key: String,
    private val value: StringValue,
    private val onItemClick: ((String, StringValue) -> Unit)
) : BindableItem<ItemFeatureSingleItemBinding>() {
    override fun getLayout(): Int = R.layout.item_feature_single_item

    /**
     * Any two instances count as the same item, so differences show up only through
     * hasSameContentAs.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is FeatureSingleChooseItem
    }

    override fun initializeViewBinding(view: View): ItemFeatureSingleItemBinding {
        return ItemFeatureSingleItemBinding.bind(view)
    }

    override fun bind(viewBinding: ItemFeatureSingleItemBinding, position: Int) {
        viewBinding.tvFeature.text = value.value
        // Each bind replaces the root's listener, so a recycled view reports this row's key and
        // value.
        viewBinding.root.setSingleOnClickListener {
            onItemClick(key, value)
        }
    }

    /**
     * Both the key and the value must match, since there is no selection state to compare.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is FeatureSingleChooseItem
                && other.key == key
                && other.value == value
    }
}
