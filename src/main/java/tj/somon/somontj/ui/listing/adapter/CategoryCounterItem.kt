/*
 * Groupie item that renders one child category as a single styled line. The name is drawn in the
 * primary colour and medium typeface, followed by a non-breaking space and the count in the
 * secondary colour. After building the text, bind sets the row's start and end margins depending
 * on whether its position falls in the first or second half of size.
 */
package tj.somon.somontj.ui.listing.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemCategoryCounterBinding
import tj.somon.somontj.extension.color
import tj.somon.somontj.model.ChildCategory

class CategoryCounterItem(
    val category: ChildCategory,
    private val size: Int
) : BindableItem<ItemCategoryCounterBinding>() {
    /**
     * The builder is kept per item and cleared at the start of each bind, so repeated binds do not
     * append to the old text.
     */
    private val sb = SpannableStringBuilder()

    override fun bind(binding: ItemCategoryCounterBinding, position: Int) {
        sb.clear()
        val context = binding.root.context
        val textPrimaryColor = context.color(R.color.text_primary)
        val textSecondaryColor = context.color(R.color.text_secondary)

        // A null name is treated as empty, so the spans cover zero characters.
        sb.append(category.name ?: "").setSpan(
            ForegroundColorSpan(textPrimaryColor),
            0, (category.name ?: "").length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            TypefaceSpan("sans-serif-medium"),
            0, (category.name ?: "").length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The non-breaking space keeps the name's last word and the count from being split across
        // lines.
        sb.append("\u00A0")
        val startCount = sb.length
        // The count span runs from just after the space to the end. For name "Cars" and count 12
        // the text is "Cars 12", the name spans cover 0..4 and the count span covers 5..7.
        sb.append("${category.count}")
            .setSpan(
                ForegroundColorSpan(textSecondaryColor),
                startCount, sb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        binding.text1.text = sb
        val layoutParams = (binding.root.layoutParams as RecyclerView.LayoutParams)
        // Comparing against a float half puts the middle item of an odd total in the first half.
        // With size 5, positions 0–2 get the narrow end margin and positions 3–4 get the wide one.
        if (position < size / 2.0f) {
            layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.size_2x)
            layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.size_4x)
        } else {
            layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.size_4x)
            layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.size_2x)
        }
    }

    override fun initializeViewBinding(view: View) = ItemCategoryCounterBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_category_counter
}
