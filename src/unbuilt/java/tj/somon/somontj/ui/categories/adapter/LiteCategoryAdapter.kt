/*
 * Shows LiteCategory entries, turning those with id -999 into loading placeholders and the rest
 * into clickable category rows. ListAdapter diffs each submitted list through
 * LiteCategoryDiffCallback, which matches rows by id and checks the listed fields for changed
 * contents. getItemViewType picks type 1 or 2, onCreateViewHolder inflates the matching layout and
 * holder for that type, and onBindViewHolder passes the item to that holder.
 */
package tj.somon.somontj.ui.categories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.ui.categories.adapter.holders.LiteCategoryVH
import tj.somon.somontj.ui.categories.adapter.holders.loading.LoadingLiteCategoryVH
import tj.somon.somontj.utils.equalsValuesBy

class LiteCategoryAdapter(
    private val onCategoryClick: (LiteCategory) -> Unit,
) : ListAdapter<LiteCategory, RecyclerView.ViewHolder>(LiteCategoryDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // items with id -999 are loading placeholders
        return when (getItem(position).id) {
            -999 -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Types 1 and 2 must stay in step with getItemViewType; any other value throws
        // IllegalArgumentException.
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(
                    R.layout.loading_lite_category_item,
                    parent,
                    false
                )
                LoadingLiteCategoryVH(view)
            }

            2 -> {
                val view = inflater.inflate(
                    R.layout.lite_category_item,
                    parent,
                    false
                )
                // Only real category rows receive the click callback; placeholder holders get
                // none.
                LiteCategoryVH(view, onCategoryClick)
            }

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LiteCategoryVH -> holder.bind(getItem(position))
            is LoadingLiteCategoryVH -> holder.bind(getItem(position))
        }
    }

    class LiteCategoryDiffCallback : DiffUtil.ItemCallback<LiteCategory>() {

        override fun areItemsTheSame(
            oldItem: LiteCategory,
            newItem: LiteCategory
        ): Boolean {
            // All placeholders share id -999, so any two of them count as the same item.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: LiteCategory,
            newItem: LiteCategory
        ): Boolean {
            // Passes name, both image fields and serverOrder to equalsValuesBy as the properties
            // to compare.
            return equalsValuesBy(
                oldItem,
                newItem,
                LiteCategory::name,
                LiteCategory::imageUrl,
                LiteCategory::imageRes,
                LiteCategory::serverOrder
            )
        }
    }
}
