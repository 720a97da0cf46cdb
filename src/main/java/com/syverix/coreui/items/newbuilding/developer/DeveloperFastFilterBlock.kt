/*
 * Hosts a nested RecyclerView of fast-filter groups inside one Groupie item. On each bind the
 * block attaches its own GroupieAdapter to rvFastFilters, resets the spacing decoration, and then
 * pushes the items list into the adapter, whose update diffs the list against what it showed
 * before.
 */
package com.syverix.coreui.items.newbuilding.developer

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemDeveloperFastFilterBlockBinding
import tj.somon.somontj.ui.categories.SpaceItemDecoration

class DeveloperFastFilterBlock(
    private val key: String,
    private val items: List<Group>,
) : BindableItem<ItemDeveloperFastFilterBlockBinding>() {

    /**
     * This adapter is created once per block instance, so rebinding the same instance reuses it
     * and its contents. A new block with the same key starts with an empty adapter.
     */
    private val adapter = GroupieAdapter()

    override fun getLayout(): Int = R.layout.item_developer_fast_filter_block

    override fun initializeViewBinding(view: View): ItemDeveloperFastFilterBlockBinding {
        return ItemDeveloperFastFilterBlockBinding.bind(view)
    }

    override fun bind(viewBinding: ItemDeveloperFastFilterBlockBinding, position: Int) {
        viewBinding.rvFastFilters.apply {
            adapter = this@DeveloperFastFilterBlock.adapter

            // Only index 0 is removed before one spacing decoration is added, so a recycled
            // RecyclerView does not gain another size_2x gap on every bind.
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            addItemDecoration(
                SpaceItemDecoration(
                    right = resources.getDimensionPixelSize(R.dimen.size_2x),
                )
            )
        }

        adapter.update(items)
    }

    /**
     * Identity compares only the key; content also compares the items, so a change in items under
     * the same key counts as changed content.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is DeveloperFastFilterBlock) {
            return false
        }

        return other.key == this.key
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        other as DeveloperFastFilterBlock

        return other.key == this.key && other.items == this.items
    }
}
