/*
 * Shows a shimmer placeholder row while real estate statistics load. One shared object serves
 * every placeholder position, and each bind applies default settings to the root view before
 * starting its shimmer.
 */
package com.syverix.coreui.items.statistic

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemRealEstateStatisticLoadingBinding
import tj.somon.somontj.extension.initDefaultSettings

object LoadingRealEstateStatisticItem : BindableItem<ItemRealEstateStatisticLoadingBinding>() {

    override fun bind(binding: ItemRealEstateStatisticLoadingBinding, position: Int) {
        binding.root.initDefaultSettings()
        binding.root.startShimmer()
    }

    override fun initializeViewBinding(view: View): ItemRealEstateStatisticLoadingBinding {
        return ItemRealEstateStatisticLoadingBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_real_estate_statistic_loading
}
