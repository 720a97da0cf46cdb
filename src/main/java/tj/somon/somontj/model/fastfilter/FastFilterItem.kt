/*
 * A Groupie list row that shows one fast filter as a chip, passing both the filter and the click
 * listener to the chip's bind. Diffing treats two rows as the same item when their filters share a
 * slug, and as unchanged only when the whole filters are equal.
 */
package tj.somon.somontj.model.fastfilter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.FeatureChipItemBinding
import tj.somon.somontj.model.FastFilter

data class FastFilterItem(
    val fastFilter: FastFilter,
    private val listener: FastFilterClickListener
) : BindableItem<FeatureChipItemBinding>() {

    override fun bind(viewBinding: FeatureChipItemBinding, position: Int) {
        viewBinding.fastFilterChip.bind(fastFilter, listener)
    }

    override fun initializeViewBinding(view: View): FeatureChipItemBinding {
        return FeatureChipItemBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.feature_chip_item

    override fun isSameAs(other: Item<*>): Boolean {
        // Slug is the identity key, so a filter whose other fields change is updated in place
        // rather than removed and re-added.
        return other is FastFilterItem && fastFilter.slug == other.fastFilter.slug
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Relies on FastFilter equality; when it is false, the same row is rebound.
        return other is FastFilterItem && fastFilter == other.fastFilter
    }
}
