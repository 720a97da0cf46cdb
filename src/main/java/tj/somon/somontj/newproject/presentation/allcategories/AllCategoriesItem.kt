package tj.somon.somontj.newproject.presentation.allcategories

import android.view.View
import com.bumptech.glide.Glide
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LiteCategoryItemBinding

/** One category of the all-categories list: its picture and name; a tap reports its id. */
class AllCategoriesItem(
    private val id: Int,
    private val name: String,
    private val imageUrl: String,
    private val imageRes: String?,
    private val onClick: (Int) -> Unit
) : BindableItem<LiteCategoryItemBinding>(id.toLong()) {

    override fun getLayout(): Int = R.layout.lite_category_item

    override fun initializeViewBinding(view: View): LiteCategoryItemBinding = LiteCategoryItemBinding.bind(view)

    override fun bind(viewBinding: LiteCategoryItemBinding, position: Int) {
        viewBinding.rubricTitle.text = name
        // The server sends either a picture address or the name of a bundled icon.
        val context = viewBinding.categoryIcon.context
        val model: Any? = if (imageUrl.isNotEmpty()) imageUrl else imageRes?.let { context.resources.getIdentifier(it, "drawable", context.packageName).takeIf { id -> id != 0 } ?: it }
        Glide.with(viewBinding.categoryIcon).load(model).into(viewBinding.categoryIcon)
        viewBinding.root.setOnClickListener { onClick(id) }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is AllCategoriesItem && other.name == name && other.imageUrl == imageUrl && other.imageRes == imageRes
}
