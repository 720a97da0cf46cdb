/*
 * A Groupie list row that shows one header string in the item_block_header layout, with diffing
 * keyed on that string.
 */
package com.syverix.coreui.items

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemBlockHeaderBinding

class BlockHeaderItem(
    private val header: String
) : BindableItem<ItemBlockHeaderBinding>() {

    override fun getLayout() = R.layout.item_block_header

    override fun bind(binding: ItemBlockHeaderBinding, position: Int) {
        binding.textHeader.text = header
    }

    override fun initializeViewBinding(view: View) = ItemBlockHeaderBinding.bind(view)

    /**
     * Identity is the header text itself, so two headers with equal text count as the same row.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is BlockHeaderItem && other.header == header
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // This cast holds because DiffUtil asks for content only after isSameAs has matched the
        // type.
        other as BlockHeaderItem
        return other.header == header
    }
}
