/*
 * Lists price attribute choices in a RecyclerView, inflating one price_attribute_item view per row
 * and handing each item and the shared itemListener to PriceTypeHolder.
 */
package tj.somon.somontj.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.syverix.uneguimn.R
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.view.util.AdPriceAttributesListener

internal class PriceAttributesAdapter : ListAdapter<PriceAttributeType, PriceTypeHolder>(
    DiffCallback()
) {

    /**
     * Read at bind time, so it should be set before rows are bound.
     */
    var itemListener: AdPriceAttributesListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceTypeHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.price_attribute_item, parent, false)
        return PriceTypeHolder(itemView)
    }

    override fun onBindViewHolder(holder: PriceTypeHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, itemListener)
    }

    private class DiffCallback : DiffUtil.ItemCallback<PriceAttributeType>() {
        override fun areItemsTheSame(
            oldItem: PriceAttributeType,
            newItem: PriceAttributeType
        ): Boolean {
            // Items match by concrete class, so two items of the same subtype are treated as the
            // same row.
            return oldItem::class.java.canonicalName ==
                newItem::class.java.canonicalName
        }

        /**
         * Only the checked flag is compared; a change of hint alone does not rebind the row.
         */
        override fun areContentsTheSame(
            oldItem: PriceAttributeType,
            newItem: PriceAttributeType
        ): Boolean = oldItem.isChecked == newItem.isChecked
    }
}
