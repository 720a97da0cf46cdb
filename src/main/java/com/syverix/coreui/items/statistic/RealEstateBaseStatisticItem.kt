/*
 * Binds one statistic's title and value text as a cell in the grid of a statistics block.
 */
package com.syverix.coreui.items.statistic

import android.view.View
import com.syverix.domain.newbuilding.statistic.RealEstateBaseStatistic
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemRealEstateBaseStatisticBinding

class RealEstateBaseStatisticItem(
    private val baseStatistic: RealEstateBaseStatistic
) : BindableItem<ItemRealEstateBaseStatisticBinding>() {
    override fun bind(binding: ItemRealEstateBaseStatisticBinding, position: Int) {
        binding.textTitle.setText(baseStatistic.title)
        binding.textValue.setText(baseStatistic.description)
    }

    override fun initializeViewBinding(view: View): ItemRealEstateBaseStatisticBinding =
        ItemRealEstateBaseStatisticBinding.bind(view)

    /**
     * Takes half the grid's spans, so two cells share a row: a span count of 4 gives 2 per cell,
     * and odd counts round down, so 3 gives 1.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount / 2

    override fun getLayout(): Int = R.layout.item_real_estate_base_statistic
}
