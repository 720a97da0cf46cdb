/*
 * Renders one action button with a caller-given title and an optional icon resource, and forwards
 * taps to a no-argument callback; it defines no identity or content checks of its own.
 */
package com.syverix.coreui.items.newbuilding.card

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemNewBuildingButtonBinding
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class NewBuildingCardButtonItem(
    private val title: String,
    private val iconRes: Int?,
    private val onClickAction: () -> Unit
) : BindableItem<ItemNewBuildingButtonBinding>() {

    override fun bind(viewBinding: ItemNewBuildingButtonBinding, position: Int) {
        with(viewBinding.btnAction) {
            text = title
            // With iconRes null the icon is cleared, so the button shows no icon.
            icon = iconRes?.let { viewBinding.root.context.drawable(it) }
        }

        // The callback takes no arguments, so the caller must capture whatever it acts on when it
        // builds the item.
        viewBinding.btnAction.setSingleOnClickListener { onClickAction.invoke() }
    }

    override fun getLayout() = R.layout.item_new_building_button

    override fun initializeViewBinding(view: View): ItemNewBuildingButtonBinding =
        ItemNewBuildingButtonBinding.bind(view)
}
