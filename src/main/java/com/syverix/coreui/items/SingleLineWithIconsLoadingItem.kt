/*
 * A singleton loading placeholder row that runs a shimmer animation while real rows are loading.
 */
package com.syverix.coreui.items

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemSingleLineWithIconsLoadingBinding
import tj.somon.somontj.extension.initDefaultSettings

/**
 * Being an object, it is always the same item, and isSameAs also accepts any reference to it.
 */
object SingleLineWithIconsLoadingItem : BindableItem<ItemSingleLineWithIconsLoadingBinding>() {

    override fun bind(binding: ItemSingleLineWithIconsLoadingBinding, position: Int) {
        // The non-null assertion throws if the bound layout has no containerShimmer; default
        // settings are applied before startShimmer so the animation starts with them.
        with(binding.containerShimmer!!) {
            initDefaultSettings()
            startShimmer()
        }
    }

    override fun initializeViewBinding(view: View): ItemSingleLineWithIconsLoadingBinding {
        return ItemSingleLineWithIconsLoadingBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_single_line_with_icons_loading

    override fun isSameAs(other: Item<*>): Boolean {
        return other is SingleLineWithIconsLoadingItem
    }
}
