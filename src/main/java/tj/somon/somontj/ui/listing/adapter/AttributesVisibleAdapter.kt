/*
 * RecyclerView ListAdapter that draws the same attribute row as the Groupie AttributeItem: icon,
 * value with unit, then a splitter. Each row resolves its icon from AppSettings.featureIcons() by
 * iconId. Icons are loaded through a GlideSyverix instance that is created when the adapter is
 * attached to a RecyclerView. DiffUtil compares the items by value, unit, icon id and splitter.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.ItemFeatureAttributeBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.AttributeVisible
import tj.somon.somontj.utils.AppSettings

class AttributesVisibleAdapter : ListAdapter<AttributeVisible, RecyclerView.ViewHolder>(AttributesDiffUtilsCallback()) {
    /**
     * This is assigned in onAttachedToRecyclerView from the RecyclerView's context.
     * onBindViewHolder relies on that call having already happened.
     */
    lateinit var glideSyverix: GlideSyverix

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        glideSyverix = GlideSyverix.with(recyclerView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AttributesVisibleViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feature_attribute, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates AttributesVisibleViewHolder, so this cast holds for
        // every holder this adapter binds.
        val ui = (holder as AttributesVisibleViewHolder).binding
        val item = getItem(position)
        // If no icon matches the id, or the match has no URL, this is empty, and the first branch
        // hides the image.
        val iconUrl =
            AppSettings.featureIcons().find { it.id == item.iconId }?.iconUrl.orEmpty()
        when {
            iconUrl.isEmpty() -> {
                ui.imageAttribute.isVisible = false
                // Unlike AttributeItem, this text is not trimmed, so an empty unit leaves a
                // trailing space, for example "120 ".
                ui.textAttributeName.text = "${item.value} ${item.measureUnit}"
            }
            else -> {
                ui.imageAttribute.isVisible = true
                ui.textAttributeName.text = "${item.value} ${item.measureUnit}"
                // The holder may be recycled from a row that showed another icon, so any earlier
                // image or request is cleared before the new load.
                glideSyverix.clear(ui.imageAttribute)
                glideSyverix
                        .load(iconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ui.imageAttribute)
            }
        }
        with(ui.textSplitter) {
            // The last position gets an empty splitter. With 3 items, only position 2 shows none.
            text = if (position == itemCount - 1 || ui.textAttributeName.text.isEmpty()) ""
            else item.splitter
        }
    }

    /**
     * Identity and contents are checked with the same four fields. A change to any one of them
     * therefore counts as a different item, not an updated one.
     */
    class AttributesDiffUtilsCallback : DiffUtil.ItemCallback<AttributeVisible>() {
        override fun areItemsTheSame(oldItem: AttributeVisible, newItem: AttributeVisible): Boolean {
            return oldItem.value == newItem.value && oldItem.measureUnit == newItem.measureUnit
                    && oldItem.iconId == newItem.iconId && oldItem.splitter == newItem.splitter
        }

        override fun areContentsTheSame(oldItem: AttributeVisible, newItem: AttributeVisible): Boolean {
            return oldItem.value == newItem.value && oldItem.measureUnit == newItem.measureUnit
                    && oldItem.iconId == newItem.iconId && oldItem.splitter == newItem.splitter
        }
    }

    /**
     * The binding is made once when the holder is created and reused on every bind.
     */
    class AttributesVisibleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemFeatureAttributeBinding = ItemFeatureAttributeBinding.bind(view)
    }
}
