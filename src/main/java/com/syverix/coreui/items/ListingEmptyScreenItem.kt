/*
 * Works like ListEmptyScreenItem but inflates the item_listing_empty_screen layout. Any two
 * instances are the same row for diffing, and the row is rebound only when title or description
 * changes.
 */
package com.syverix.coreui.items

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemListingEmptyScreenBinding

class ListingEmptyScreenItem(
    private val title: String? = null,
    private val description: String? = null
) : BindableItem<ItemListingEmptyScreenBinding>() {

    override fun bind(binding: ItemListingEmptyScreenBinding, position: Int) {
        // A null value writes nothing, so the layout text or a reused view's earlier text stays.
        title?.let { binding.textTitle.text = it }
        description?.let { binding.textDescription.text = it }
    }

    override fun initializeViewBinding(view: View): ItemListingEmptyScreenBinding {
        return ItemListingEmptyScreenBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_listing_empty_screen

    override fun isSameAs(other: Item<*>): Boolean {
        return other is ListingEmptyScreenItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        with(other as ListingEmptyScreenItem) {
            return this.title == this@ListingEmptyScreenItem.title &&
                this.description == this@ListingEmptyScreenItem.description
        }
    }
}
