package com.syverix.coreui.items

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemCommonFullscreenErrorBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

/**
 * A full-screen error row for a Groupie list. The title and button text come from string resources
 * with shared defaults, the description is a plain string, and the button runs the caller's reload
 * callback.
 */
class CommonFullScreenErrorItem(
    private val titleRes: Int = R.string.common_error_title,
    private val description: String,
    private val btnTextRes: Int = R.string.common_error_btn,
    private val onReloadAction: () -> Unit
) : BindableItem<ItemCommonFullscreenErrorBinding>() {
    override fun getLayout(): Int = R.layout.item_common_fullscreen_error

    override fun bind(binding: ItemCommonFullscreenErrorBinding, position: Int) {
        binding.run {
            textTitle.setText(titleRes)
            textDescription.setText(description)
            btnReload.setText(btnTextRes)
            // The listener is set on every bind, so the newest item's callback replaces the one
            // from the item this view showed before.
            btnReload.setSingleOnClickListener {
                onReloadAction()
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemCommonFullscreenErrorBinding {
        return ItemCommonFullscreenErrorBinding.bind(view)
    }

    /**
     * Any two instances match, so a new error takes the old one's place and DiffUtil compares only
     * their content.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is CommonFullScreenErrorItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        other as CommonFullScreenErrorItem
        return other.titleRes == titleRes && other.description == description && other.btnTextRes == btnTextRes
    }
}
