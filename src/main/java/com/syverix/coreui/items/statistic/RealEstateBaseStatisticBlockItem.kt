/*
 * Renders a titled block of statistics as a nested grid. Bind sets the texts, attaches the item's
 * own adapter, swaps the grid decoration and fills the adapter with one
 * RealEstateBaseStatisticItem per statistic.
 */
package com.syverix.coreui.items.statistic

import android.view.View
import com.syverix.core.GridItemDecoration
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticBlock
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemRealEstateBaseStatisticBlockBinding

class RealEstateBaseStatisticBlockItem(
    private val block: RealEstateStatisticBlock
) : BindableItem<ItemRealEstateBaseStatisticBlockBinding>() {

    /**
     * Kept per item, so each rebind updates the same adapter.
     */
    private val adapter = GroupieAdapter()

    override fun bind(binding: ItemRealEstateBaseStatisticBlockBinding, position: Int) {
        binding.textTitle.setText(block.title)
        binding.textDate.setText(block.description)

        binding.rvItems.apply {
            adapter = this@RealEstateBaseStatisticBlockItem.adapter

            // A recycled view may keep the decoration from an earlier bind, and dropping index 0
            // keeps spacing from being added twice.
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            addItemDecoration(GridItemDecoration())
        }

        adapter.update(block.statistics.map { RealEstateBaseStatisticItem(it) })
    }

    override fun initializeViewBinding(view: View): ItemRealEstateBaseStatisticBlockBinding =
        ItemRealEstateBaseStatisticBlockBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_real_estate_base_statistic_block
}
