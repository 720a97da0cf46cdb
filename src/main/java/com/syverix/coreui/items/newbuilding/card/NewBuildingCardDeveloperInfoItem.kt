/*
 * Displays one label and value pair about the developer as two text lines; both strings are shown
 * as given, with no formatting, diffing rules or click handling.
 */
package com.syverix.coreui.items.newbuilding.card

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemNewBuildingCardDeveloperInfoBinding

class NewBuildingCardDeveloperInfoItem(
    private val info: String,
    private val value: String
) : BindableItem<ItemNewBuildingCardDeveloperInfoBinding>() {

    override fun getLayout() = R.layout.item_new_building_card_developer_info

    override fun initializeViewBinding(view: View): ItemNewBuildingCardDeveloperInfoBinding =
        ItemNewBuildingCardDeveloperInfoBinding.bind(view)

    /**
     * An empty string leaves its line blank rather than hiding it.
     */
    override fun bind(viewBinding: ItemNewBuildingCardDeveloperInfoBinding, position: Int) = with(viewBinding) {
        textDeveloperInfo.text = info
        textDeveloperValue.text = value
    }
}
