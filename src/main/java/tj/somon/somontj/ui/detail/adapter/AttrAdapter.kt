/*
 * Shows a list of AdAttributeItem rows in a RecyclerView. ListAdapter diffs each submitted list
 * with ItemListDiffCallback. Every row is inflated from the same paragraph layout, and
 * ViewHolder.bind fills in the label, value and divider and attaches the single long-click
 * listener given to the adapter.
 */
package tj.somon.somontj.ui.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnLongClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.syverix.uneguimn.R

import tj.somon.somontj.databinding.AdItemParagraphBinding

internal class AttrAdapter(
    private val listener: OnLongClickListener,
) : ListAdapter<AdAttributeItem, RecyclerView.ViewHolder>(ItemListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ad_item_paragraph, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        val data = getItem(position)
        (holder as ViewHolder).bind(data!!, listener)
    }

    internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = AdItemParagraphBinding.bind(itemView)
        internal fun bind(item: AdAttributeItem, listener: OnLongClickListener) {
            binding.adItemParagraphName.text = item.label
            binding.adItemParagraphValue.text = item.value
            // GONE rather than INVISIBLE, so a hidden divider takes up no space.
            binding.viewDivider.visibility = if (item.isDividerShow) VISIBLE else GONE
            // Every row shares this one listener, so it must tell rows apart from the View it is
            // given.
            binding.root.setOnLongClickListener(listener)
        }
    }

    internal class ItemListDiffCallback : DiffUtil.ItemCallback<AdAttributeItem>() {
        /**
         * Rows are matched on label and value together. Two rows with the same label but different
         * values therefore count as different items, giving a remove plus an insert instead of a
         * change.
         */
        override fun areItemsTheSame(oldItem: AdAttributeItem, newItem: AdAttributeItem): Boolean =
            oldItem.run { label == newItem.label && value == newItem.value }

        override fun areContentsTheSame(
            oldItem: AdAttributeItem,
            newItem: AdAttributeItem,
        ): Boolean = oldItem.run { label == newItem.label && value == newItem.value }

    }
}
