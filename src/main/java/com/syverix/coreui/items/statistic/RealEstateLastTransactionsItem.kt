/*
 * Shows a titled table of recent transactions. The first three table columns become the header
 * texts, and every row becomes a RealEstateTransactionItem in the nested list, which this item's
 * own adapter updates on each bind.
 */
package com.syverix.coreui.items.statistic

import android.view.View
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticTable
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemRealEstateLastTransactionsBinding

class RealEstateLastTransactionsItem(
    private val title: String,
    private val table: RealEstateStatisticTable
) : BindableItem<ItemRealEstateLastTransactionsBinding>() {
    private val adapter = GroupieAdapter()

    override fun bind(binding: ItemRealEstateLastTransactionsBinding, position: Int) {
        binding.textTitle.setText(title)

        // Columns map by position to the date, type and price headers. Extra columns are ignored,
        // and a missing one leaves that header's earlier text unchanged.
        table.columns.forEachIndexed { indexColumn, column ->
            when (indexColumn) {
                0 -> {
                    binding.textDate.setText(column)
                }
                1 -> {
                    binding.textType.setText(column)
                }
                2 -> {
                    binding.textPrice.setText(column)
                }
            }
        }

        binding.rvItems.adapter = adapter
        adapter.update(table.rows.map { RealEstateTransactionItem((it)) })
    }

    override fun initializeViewBinding(view: View): ItemRealEstateLastTransactionsBinding =
        ItemRealEstateLastTransactionsBinding.bind(view)

    /**
     * Spans half the grid, for example 2 of 4 spans.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount / 2

    override fun getLayout(): Int = R.layout.item_real_estate_last_transactions
}
