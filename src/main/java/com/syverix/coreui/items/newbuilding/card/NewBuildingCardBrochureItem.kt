/*
 * Shows one brochure file as a tappable row titled with the file name, and a tap hands the same
 * file back to the caller's callback. For list diffing, rows with equal names count as the same
 * row, and rows with equal URLs count as unchanged content.
 */
package com.syverix.coreui.items.newbuilding.card

import android.view.View
import com.syverix.domain.SyverixFile
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemNewBuildingCardBrochureBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class NewBuildingCardBrochureItem(
    private val file: SyverixFile,
    private val onClickAction: (SyverixFile) -> Unit
) : BindableItem<ItemNewBuildingCardBrochureBinding>() {

    override fun getLayout() = R.layout.item_new_building_card_brochure

    override fun initializeViewBinding(view: View): ItemNewBuildingCardBrochureBinding =
        ItemNewBuildingCardBrochureBinding.bind(view)

    override fun bind(viewBinding: ItemNewBuildingCardBrochureBinding, position: Int) {
        with(viewBinding) {
            root.setSingleOnClickListener { onClickAction.invoke(file) }
            textTitle.text = file.name
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is NewBuildingCardBrochureItem) return false

        // Identity is the file name alone, so two brochures with the same name count as one row.
        return other.file.name == file.name
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as NewBuildingCardBrochureItem).file.url == file.url
    }
}
