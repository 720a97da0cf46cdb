/*
 * Groupie row that shows the category-counter shimmer layout as a loading placeholder, with no
 * data bound to it.
 */
package tj.somon.somontj.ui.listing.viewmodel

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemCategoryCounterShimmerBinding

class CategoryCounterLoadingItem : BindableItem<ItemCategoryCounterShimmerBinding>() {

    override fun initializeViewBinding(view: View): ItemCategoryCounterShimmerBinding =
        ItemCategoryCounterShimmerBinding.bind(view)

    /**
     * Left empty because the shimmer layout is static and needs nothing set for each position.
     */
    override fun bind(viewBinding: ItemCategoryCounterShimmerBinding, position: Int) {
    }

    override fun getLayout(): Int = R.layout.item_category_counter_shimmer
}
