/*
 * Shows one feature value as a checkbox row in a Groupie list that allows several choices. The
 * item keeps its own checked state. Each tap flips that state, updates the checkbox, and reports
 * the key, the value and the new state through the callback.
 */
package tj.somon.somontj.model.advert

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemFeatureMultipleItemBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class FeatureMultipleChooseItem(
    private val key: String,
    private val value: StringValue,
    private val onClickItem: ((String, StringValue, Boolean) -> Unit)
) : BindableItem<ItemFeatureMultipleItemBinding>() {

    /**
     * The state starts unchecked and lives in the item instance, not in the view, so a rebind of
     * the same instance restores it.
     */
    private var isSelected = false
    override fun getLayout(): Int = R.layout.item_feature_multiple_item

    override fun isSameAs(other: Item<*>): Boolean {
        return other is FeatureMultipleChooseItem
    }

    override fun initializeViewBinding(view: View): ItemFeatureMultipleItemBinding {
        return ItemFeatureMultipleItemBinding.bind(view)
    }

    override fun bind(viewBinding: ItemFeatureMultipleItemBinding, position: Int) {
        viewBinding.cbFeature.text = value.value
        viewBinding.cbFeature.isChecked = isSelected
        viewBinding.root.setSingleOnClickListener {
            // The state is flipped before the callback runs, so the callback sees the new state.
            // Example: the first tap turns false into true and calls onClickItem(key, value,
            // true).
            isSelected = !isSelected
            viewBinding.cbFeature.isChecked = isSelected
            onClickItem(key, value, isSelected)
        }
    }

    /**
     * Selection is part of the content, so a row with the same value but a different checked state
     * is redrawn. The key is not compared.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is FeatureMultipleChooseItem
                && other.value == value
                && other.isSelected == isSelected
    }
}
