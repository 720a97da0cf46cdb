/*
 * Shows a developer card header: the logo string is loaded into iconLogo through GlideSyverix, the
 * logo background is tinted from the color string, and the preview image appears only when a
 * preview is given. The logo shadow is shown when the color is empty, fails to parse, or is in
 * Environment's compatible-colors list. Both comparisons use logo, preview and color together, so
 * changing any one makes the diff treat the item as new.
 */
package com.syverix.coreui.items.newbuilding.developer

import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.Environment
import tj.somon.somontj.databinding.ItemDeveloperCardHeaderBinding
import tj.somon.somontj.extension.color
import tj.somon.somontj.helper.GlideSyverix

class DeveloperCardHeaderItem(
    private val logo: String,
    private val preview: String,
    private val color: String,
) : BindableItem<ItemDeveloperCardHeaderBinding>() {

    override fun getLayout(): Int = R.layout.item_developer_card_header

    override fun initializeViewBinding(view: View): ItemDeveloperCardHeaderBinding {
        return ItemDeveloperCardHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: ItemDeveloperCardHeaderBinding, position: Int) {
        GlideSyverix.with(viewBinding.root)
            .load(logo)
            .into(viewBinding.iconLogo)

        if (color.isNotEmpty()) {
            // Color.parseColor throws on malformed input such as "#12345", and the catch then
            // falls back to the greyscale_0 background with the shadow shown, as for an empty
            // color. The list lookup lowercases the color, so "#FFFFFF" and "#ffffff" give the
            // same result.
            try {
                viewBinding.iconLogo.setBackgroundColor(Color.parseColor(color))
                viewBinding.iconLogoShadow.isVisible =
                    Environment.getCompatibleColors().contains(color.lowercase())
            } catch (e: Exception) {
                viewBinding.iconLogo.setBackgroundColor(viewBinding.root.context.color(R.color.greyscale_0))
                viewBinding.iconLogoShadow.isVisible = true
            }
        } else {
            viewBinding.iconLogo.setBackgroundColor(viewBinding.root.context.color(R.color.greyscale_0))
            viewBinding.iconLogoShadow.isVisible = true
        }

        if (preview.isNotEmpty()) {
            viewBinding.iconPreview.isVisible = true
            viewBinding.iconPreview.setImageURI(preview)
        } else {
            // The cast picks the String overload of setImageURI. Clearing the image before hiding
            // it keeps a recycled view from holding the previous item's preview.
            viewBinding.iconPreview.setImageURI(null as String?)
            viewBinding.iconPreview.isVisible = false
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is DeveloperCardHeaderItem) {
            return false
        }

        return other.logo == this.logo &&
                other.preview == this.preview &&
                other.color == this.color
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        other as DeveloperCardHeaderItem

        return other.logo == this.logo &&
                other.preview == this.preview &&
                other.color == this.color
    }
}
