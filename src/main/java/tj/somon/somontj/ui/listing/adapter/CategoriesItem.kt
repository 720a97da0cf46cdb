/*
 * Groupie item that forwards a title, an ads count, a list of child categories and a click
 * listener to the category counter view inside its layout. That view does the actual rendering.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.CategoryListingItemBinding
import tj.somon.somontj.model.ChildCategory

class CategoriesItem(
    private val title: String,
    private val adsCount: Int,
    private val categories: List<ChildCategory>,
    private val clickListener: (Int) -> Unit
): BindableItem<CategoryListingItemBinding>() {

    /**
     * Returns a fixed constant instead of Groupie's layout-based default, so these rows are pooled
     * under that view type.
     */
    override fun getViewType(): Int {
        return 121
    }

    override fun bind(binding: CategoryListingItemBinding, position: Int) {
        binding.rvCategoryCounters.setTitle(title, adsCount)
        binding.rvCategoryCounters.setCategories(categories)
        // The listener is reassigned on every bind, so a recycled view calls this item's lambda
        // with the Int it is given.
        binding.rvCategoryCounters.clickListener = clickListener
    }

    override fun initializeViewBinding(view: View): CategoryListingItemBinding {
        return CategoryListingItemBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.category_listing_item
    }
}
