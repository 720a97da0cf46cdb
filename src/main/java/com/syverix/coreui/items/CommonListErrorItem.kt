package com.syverix.coreui.items

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemCommonListErrorBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

/**
 * The list-sized twin of CommonFullScreenErrorItem. It has the same fields, binding and diff
 * rules, but is drawn with the item_common_list_error layout.
 */
class CommonListErrorItem(
    private val titleRes: Int = R.string.common_error_title,
    private val description: String,
    private val btnTextRes: Int = R.string.common_error_btn,
    private val onReloadAction: () -> Unit,
) : BindableItem<ItemCommonListErrorBinding>() {
    override fun getLayout(): Int = R.layout.item_common_list_error

    override fun bind(binding: ItemCommonListErrorBinding, position: Int) {
        binding.run {
            textTitle.setText(titleRes)
            textDescription.setText(description)
            btnReload.setText(btnTextRes)
            btnReload.setSingleOnClickListener {
                onReloadAction()
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemCommonListErrorBinding {
        return ItemCommonListErrorBinding.bind(view)
    }

    /**
     * Any CommonListErrorItem matches any other, so swapping in a new error updates the existing
     * row instead of removing it and inserting another.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is CommonListErrorItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // This is reached only after isSameAs has confirmed the type, so the cast holds. All three
        // displayed values must match for the row to skip rebinding, and the callback is not
        // compared.
        other as CommonListErrorItem
        return other.titleRes == titleRes && other.description == description && other.btnTextRes == btnTextRes
    }
}
