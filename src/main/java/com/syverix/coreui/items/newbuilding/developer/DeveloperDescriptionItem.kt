/*
 * Shows a developer description cut to maxDisplayLength characters. A read-more link appears only
 * when the text was cut, and tapping it passes the full description to the callback. Both
 * comparisons look only at the description, so a changed limit or callback alone does not count as
 * a change.
 */
package com.syverix.coreui.items.newbuilding.developer

import android.view.View
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemDeveloperDescriptionBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class DeveloperDescriptionItem(
    private val description: String,
    private val maxDisplayLength: Int = 150,
    private val onReadMoreClickAction: (description: String) -> Unit,
) : BindableItem<ItemDeveloperDescriptionBinding>() {

    override fun getLayout(): Int = R.layout.item_developer_description

    override fun initializeViewBinding(view: View): ItemDeveloperDescriptionBinding {
        return ItemDeveloperDescriptionBinding.bind(view)
    }

    override fun bind(viewBinding: ItemDeveloperDescriptionBinding, position: Int) {
        // With the default 150 and a 160-character text whose first 150 characters end in "end. ",
        // take keeps those 150 characters, trim drops the space, trim('.') drops the period, and
        // "..." is added, giving "end...". A text of exactly 150 characters is shown whole.
        viewBinding.textDescription.text = if (description.length > maxDisplayLength) {
            description.take(maxDisplayLength)
                .trim()
                .trim('.') + "..."
        } else {
            description
        }

        viewBinding.textReadMore.apply {
            isVisible = description.length > maxDisplayLength
            setSingleOnClickListener { onReadMoreClickAction(description) }
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is DeveloperDescriptionItem) {
            return false
        }

        return other.description == this.description
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        other as DeveloperDescriptionItem

        return other.description == this.description
    }
}
