package com.syverix.coreui.items

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemBlockHeaderLoadingBinding
import tj.somon.somontj.extension.initDefaultSettings

/**
 * One shared placeholder row for a block header that shimmers while content loads.
 */
object BlockHeaderLoadingItem : BindableItem<ItemBlockHeaderLoadingBinding>() {

    override fun getLayout() = R.layout.item_block_header_loading

    override fun bind(binding: ItemBlockHeaderLoadingBinding, position: Int) {
        binding.root.apply {
            // The settings are applied before the shimmer starts, and on every bind, so a recycled
            // view is set up again each time.
            initDefaultSettings()
            startShimmer()
        }
    }

    override fun initializeViewBinding(view: View) = ItemBlockHeaderLoadingBinding.bind(view)
}
