/*
 * Shows a shimmering placeholder for the developer card's text block while it loads. Being an
 * object, it is a single instance shared by every adapter that adds it. Each bind applies
 * initDefaultSettings to the root before starting its shimmer, and the default Groupie identity
 * and content checks are kept.
 */
package com.syverix.coreui.items.newbuilding.developer

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemDeveloperCardTextLoadingBinding
import tj.somon.somontj.extension.initDefaultSettings

object DeveloperCardTextLoadingItem : BindableItem<ItemDeveloperCardTextLoadingBinding>() {

    override fun getLayout(): Int = R.layout.item_developer_card_text_loading

    override fun initializeViewBinding(view: View): ItemDeveloperCardTextLoadingBinding {
        return ItemDeveloperCardTextLoadingBinding.bind(view)
    }

    override fun bind(viewBinding: ItemDeveloperCardTextLoadingBinding, position: Int) {
        viewBinding.root.apply {
            initDefaultSettings()
            startShimmer()
        }
    }
}
