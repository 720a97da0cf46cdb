/*
 * A Groupie row for a Category: identity is the category id and content is the Category's equals,
 * so Groupie rebinds the row only when that category changed.
 */
package tj.somon.somontj.presentation.createadvert.category

import android.view.View
import com.bumptech.glide.Glide
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.AdCategoryItemBinding
import tj.somon.somontj.presentation.categoies.Category

/**
 * One row of the posting flow's category lists: the name, the ad count, and the icon of a
 * top-level category (INVISIBLE for the others, so the titles stay aligned).
 */
class AdCategoryItem(
    val category: Category,
    private val onClick: (Category) -> Unit
) : BindableItem<AdCategoryItemBinding>() {

    override fun getLayout(): Int = R.layout.ad_category_item

    override fun initializeViewBinding(view: View): AdCategoryItemBinding = AdCategoryItemBinding.bind(view)

    override fun bind(viewBinding: AdCategoryItemBinding, position: Int) {
        val resources = viewBinding.root.resources
        viewBinding.rubricTitle.text = category.name
        // advertsCount both picks the plural form and fills the number, so 1 and 5 can use
        // different wording in a given locale.
        viewBinding.adsCount.text = resources.getQuantityString(
            R.plurals.adsCount, category.advertsCount, category.advertsCount
        )
        if (category.parent == null) {
            viewBinding.categoryIcon.visibility = View.VISIBLE
            // Visibility is set in both branches because a recycled view keeps the state of the
            // row it showed before.
            Glide.with(viewBinding.categoryIcon).load(category.image).into(viewBinding.categoryIcon)
        } else {
            viewBinding.categoryIcon.visibility = View.INVISIBLE
        }
        viewBinding.root.setOnClickListener { onClick(category) }
    }

    /**
     * The same id means the same row, so an updated count or name shows as a change rather than a
     * new item.
     */
    override fun isSameAs(other: Item<*>): Boolean = other is AdCategoryItem && other.category.id == category.id

    override fun hasSameContentAs(other: Item<*>): Boolean = other is AdCategoryItem && other.category == category
}
