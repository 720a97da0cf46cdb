/*
 * Wraps a Category as a FastAdapter list item that inflates ad_category_item. Its ViewHolder fills
 * in the title, a locale-formatted advert count and the icon on bind, then clears them on unbind
 * so a recycled row never shows another category's data. Equality and hash depend on the wrapped
 * category, which lets the adapter tell items apart.
 */
package tj.somon.somontj.ui.categories

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import tj.somon.somontj.R
import tj.somon.somontj.extension.isValidContextForGlide
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.retrofit.response.ApiSetting

class CategoryViewModel(var category: Category) : AbstractItem<CategoryViewModel, CategoryViewModel.ViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.ad_category_item

    override fun getType(): Int = R.id.category_item_id

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Two items are equal only if they have the same class, pass the superclass check and hold
     * equal categories. So hashCode, which uses only the category, stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryViewModel) return false
        if (!super.equals(other)) return false

        if (category != other.category) return false

        return true
    }

    override fun hashCode(): Int {
        return category.hashCode()
    }


    class ViewHolder(override val containerView: View) : FastAdapter.ViewHolder<CategoryViewModel>(containerView), LayoutContainer {
        private val rubric_title: TextView = containerView.findViewById(R.id.rubric_title)
        private val ads_count: TextView = containerView.findViewById(R.id.ads_count)
        private val category_icon: ImageView = containerView.findViewById(R.id.category_icon)

        /**
         * Cancels any pending Glide load on the icon so a late image can't land in a recycled row.
         * The Glide call is skipped when isValidContextForGlide reports the context unusable.
         */
        override fun unbindView(item: CategoryViewModel) {
            rubric_title.text = null
            ads_count.text = null
            if (itemView.context.isValidContextForGlide()) {
                Glide.with(itemView.context).clear(category_icon)
            }
        }

        override fun bindView(item: CategoryViewModel, payloads: List<Any>) {
            val category = item.category
            rubric_title.text = category.name
            val locale: Locale
            // From API 24 (N) the configuration holds a locale list, and index 0 is the primary
            // locale. Older versions only expose the single locale field.
            locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemView.context.resources.configuration.locales.get(0)
            } else {
                itemView.context.resources.configuration.locale
            }

            // The number formatter groups digits by locale, e.g. 12345 becomes "12,345" for
            // English. The cast throws ClassCastException if the locale's instance is not a
            // DecimalFormat.
            val nf = NumberFormat.getInstance(locale) as DecimalFormat
            val symbols = nf.decimalFormatSymbols
            nf.decimalFormatSymbols = symbols

            val numberString = nf.format(category.advertsCount)

            // The plural form is chosen from the raw count while the formatted string is inserted
            // into it. For example, a count of 1 picks the "one" form and shows "1".
            val advertText : String = itemView.context.resources.getQuantityString(R.plurals.adsCount, category.advertsCount, numberString)

            // Both branches set visibility and colour because rows are recycled. A row reused
            // after the MEGAFON_ID category would otherwise keep its hidden count and special
            // colour.
            if (category.id == ApiSetting.MEGAFON_ID) {
                ads_count.visibility = View.GONE
                rubric_title.setTextColor(ContextCompat.getColor(itemView.context, R.color.megafon_text_color))
            } else {
                ads_count.visibility = View.VISIBLE
                rubric_title.setTextColor(ContextCompat.getColor(itemView.context, R.color.ad_list_item_price_text_color))
            }
            ads_count.text = advertText
            // Only top-level categories (no parent) show an icon. Subcategories use INVISIBLE
            // rather than GONE, so the icon's space is kept and titles stay aligned.
            if (category.parent == null) {
                category_icon.visible(true)
                Glide.with(itemView.context).load(category.image).into(category_icon)
            } else {
                category_icon.visibility = View.INVISIBLE
            }
        }

    }

}
