/*
 * Custom view that shows a title with an ad count above a two-column grid of category counters,
 * with a toggle between a short list and the full list. Each setter stores its value and calls
 * update. update rebuilds the title, the grid's row count and the adapter contents from that
 * stored state. When collapsed, the grid shows at most eight categories with the highest counts.
 * When expanded, it shows all of them sorted by name. Taps on items with a nonzero category id are
 * passed to clickListener.
 */
package tj.somon.somontj.ui.listing

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import kotlin.math.min
import tj.somon.somontj.databinding.CategoryListingViewBinding
import tj.somon.somontj.extension.color
import tj.somon.somontj.model.ChildCategory
import tj.somon.somontj.ui.categories.SpaceItemDecoration
import tj.somon.somontj.ui.listing.adapter.CategoryCounterItem

class CategoryListingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var adapter: GroupieAdapter = GroupieAdapter()
    var clickListener: ((categoryId: Int) -> Unit)? = null

    private var title: String = ""
    private var adsCount: Int = 0
    private var categories: List<ChildCategory> = listOf()
    private var isExpanded: Boolean = false
    private var isLoading: Boolean = false

    var binding: CategoryListingViewBinding

    init {
        binding = CategoryListingViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.pnlContent.itemAnimator = null
        // Two columns of half the width each, filled top to bottom: CategoryCounterItem gives the first
        // half of the items the left column's margins and the rest the right column's. update() sets
        // the number of rows.
        binding.pnlContent.layoutManager = object : GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false) {
            // The result is half the RecyclerView width minus the item's horizontal margins, and
            // never below zero. For example, a width of 1000 with margins of 16 and 8 gives 476.
            private fun columnWidth(lp: ViewGroup.MarginLayoutParams) = (width / 2 - lp.marginStart - lp.marginEnd).coerceAtLeast(0)
            override fun canScrollHorizontally() = false
            // Params whose width no longer matches are rejected, so they are generated again and
            // items follow changes in the view's width.
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?) = super.checkLayoutParams(lp) && lp!!.width == columnWidth(lp)
            override fun generateLayoutParams(lp: ViewGroup.LayoutParams?) = super.generateLayoutParams(lp).also { it.width = columnWidth(it) }
        }
        adapter.setOnItemClickListener { item, _ ->
            if (item is CategoryCounterItem) {
                // Categories with id 0 produce no click callback.
                if (item.category.id != 0) {
                    clickListener?.invoke(item.category.id)
                }
            }
        }
        binding.pnlContent.adapter = adapter

        val topSpace = binding.pnlContent.resources.getDimensionPixelSize(R.dimen.size_2x)
        val bottomSpace = binding.pnlContent.resources.getDimensionPixelSize(R.dimen.size_1x)
        binding.pnlContent.addItemDecoration(SpaceItemDecoration(topSpace, 0, 0, bottomSpace))

        // Each tap flips between the collapsed and expanded ordering, changes the label to match,
        // and re-renders the grid.
        binding.tvExpand.setOnClickListener {
            isExpanded = !isExpanded
            binding.tvExpand.setText(
                when (isExpanded) {
                    true -> R.string.category_list_expand_collapse
                    else -> R.string.category_list_expand_show_all
                }
            )
            update()
        }
    }

    private fun makeSpannableTitle(context: Context, title: String, count: Int): SpannableStringBuilder {
        return SpannableStringBuilder()
            .append(title)
            .also {
                // The count is appended only when it is positive, and it is drawn in the secondary
                // text colour. For example, "Cars" with 12 gives "Cars 12" with only "12"
                // coloured.
                if (count > 0) {
                    it.append(" ")
                    val span = ForegroundColorSpan(context.color(R.color.text_secondary))
                    val start = it.length
                    it.append(count.toString())
                    it.setSpan(span, start, it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
    }

    @Deprecated("")
    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        update()
    }

    fun setCategories(categories: List<ChildCategory>) {
        this.categories = categories
        update()
    }

    fun setTitle(header: String, adsCount: Int) {
        this.title = header
        this.adsCount = adsCount
        update()
    }

    private fun update() {
        // While loading, stored changes are not shown. Calling setLoading(false) later renders
        // everything that was stored in the meantime.
        if (isLoading) return

        with (binding.pageTitle) {
            text = makeSpannableTitle(this@CategoryListingView.context, title, adsCount)
            visibility = when (title.isNotEmpty()) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        binding.pnlContent.visibility = when (categories.isNotEmpty()) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        val categoryLimit = 8
        val count = if (isExpanded) categories.size else min(categories.size, categoryLimit)
        (binding.pnlContent.layoutManager as GridLayoutManager).spanCount = maxOf(1, (count + 1) / 2)
        adapter.update(if (isExpanded) {
                categories.sortedBy { it.name }
            } else {
                categories.sortedByDescending { it.count }
        }.subList(0, count).map {
            // Every item receives the number of shown items so it can work out which column it
            // falls in.
            CategoryCounterItem(it, count)
        })
        // The toggle appears only when there are more than eight categories, because only then
        // does the collapsed list hide some of them.
        binding.tvExpand.visibility = when (categories.size > categoryLimit) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    companion object
}
