/*
 * Groupie items for real-estate statistics. One is a chart block that turns each point of its
 * series into a RealEstateBaseStatisticItem cell in a nested list; the other is one row of the
 * last-transactions table.
 */
package com.syverix.coreui.items.statistic

import android.view.View
import androidx.core.view.isVisible
import com.syverix.domain.newbuilding.statistic.RealEstateBaseStatistic
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticBlock
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemRealEstateBaseStatisticBlockBinding
import tj.somon.somontj.databinding.ItemRealEstateLastTransactionsBinding

/** A price trend block: each point of the series (period and value) as a cell. */
class RealEstateLinearChartItem(
    private val block: RealEstateStatisticBlock
) : BindableItem<ItemRealEstateBaseStatisticBlockBinding>() {

    /**
     * The block creates its nested adapter once and reattaches it on every bind, so update diffs
     * the new cells against the old ones.
     */
    private val adapter = GroupieAdapter()

    override fun bind(binding: ItemRealEstateBaseStatisticBlockBinding, position: Int) {
        binding.textTitle.text = block.title
        binding.textDate.text = block.description
        binding.rvItems.adapter = adapter
        // Each chart point's legend and value become a RealEstateBaseStatistic, reusing the plain
        // statistic cell.
        adapter.update(block.charts.map { RealEstateBaseStatisticItem(RealEstateBaseStatistic(it.legend, it.value)) })
    }

    override fun initializeViewBinding(view: View) = ItemRealEstateBaseStatisticBlockBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_real_estate_base_statistic_block
}

/** One row of the last-transactions table: its date, type and price cells. */
class RealEstateTransactionItem(
    private val row: List<String>
) : BindableItem<ItemRealEstateLastTransactionsBinding>() {

    override fun bind(binding: ItemRealEstateLastTransactionsBinding, position: Int) = with(binding) {
        // The layout's own title and nested list are hidden, leaving only the three cells.
        textTitle.isVisible = false
        rvItems.isVisible = false
        // Cells are read by position. A row with fewer than three entries leaves the missing cells
        // empty, so ["d", "t"] shows no price, and entries after the third are ignored.
        textDate.text = row.getOrNull(0).orEmpty()
        textType.text = row.getOrNull(1).orEmpty()
        textPrice.text = row.getOrNull(2).orEmpty()
    }

    override fun initializeViewBinding(view: View) = ItemRealEstateLastTransactionsBinding.bind(view)

    /**
     * The content is the whole list of cells, so a change in any cell makes Groupie rebind the
     * row.
     */
    override fun hasSameContentAs(other: Item<*>) = other is RealEstateTransactionItem && other.row == row

    override fun getLayout(): Int = R.layout.item_real_estate_last_transactions
}
