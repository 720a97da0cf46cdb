/*
 * A list row for a Groupie adapter that shows a header, a value, an optional icon and an optional
 * chevron, and sends its value to onClickAction when a row with a chevron is tapped. The adapter
 * treats two rows as the same entry when header and iconVisibilityMode match, and it rebinds that
 * row only when value, chevron flag or icon differ.
 */
package com.syverix.coreui.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemContactBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class ContactItem(
    private val header: String,
    private val value: String,
    @DrawableRes private val iconRes: Int? = null,
    private val isChevronVisible: Boolean = true,
    private val iconVisibilityMode: IconVisibilityMode = IconVisibilityMode.INVISIBLE,
    private val onClickAction: (String) -> Unit,
) : BindableItem<ItemContactBinding>() {


    override fun getLayout(): Int = R.layout.item_contact

    override fun bind(binding: ItemContactBinding, position: Int) {
        // Rows without a chevron have any click listener cleared by this bind.
        if (isChevronVisible) {
            binding.root.setSingleOnClickListener {
                onClickAction(value)
            }
        } else {
            binding.root.setOnClickListener(null)
        }

        binding.textHeader.text = header
        binding.textValue.text = value
        // GONE removes a missing icon from the layout, while INVISIBLE hides it but keeps its
        // space.
        if (iconVisibilityMode == IconVisibilityMode.GONE) {
            binding.iconCall.isVisible = iconRes != null
        } else {
            binding.iconCall.isInvisible = iconRes == null
        }
        binding.iconChevron.isVisible = isChevronVisible
        // A null iconRes sets no image, so a reused view keeps its old drawable, hidden by the
        // visibility line above.
        iconRes?.let {
            binding.iconCall.setImageResource(iconRes)
        }
    }

    override fun initializeViewBinding(view: View): ItemContactBinding {
        return ItemContactBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is ContactItem) {
            other.header == header && other.iconVisibilityMode == iconVisibilityMode
        } else {
            false
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // This unchecked cast assumes Groupie calls this only for items that isSameAs accepted;
        // any other item type throws ClassCastException.
        return with(other as ContactItem) {
            value == this@ContactItem.value
                    && isChevronVisible == this@ContactItem.isChevronVisible
                    && iconRes == this@ContactItem.iconRes
        }
    }
}
