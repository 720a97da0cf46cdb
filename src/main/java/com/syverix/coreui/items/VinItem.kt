/*
 * A list row that loads a Vin's preview image into the image view of the photo-edit layout through
 * GlideSyverix. Because VinItem is a data class, equality compares vin.
 */
package com.syverix.coreui.items

import android.view.View
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.AdEditPhotoItemBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.advert.Vin

data class VinItem(
    val vin: Vin
) :
    BindableItem<AdEditPhotoItemBinding>() {

    override fun getLayout(): Int = R.layout.ad_edit_photo_item

    override fun bind(binding: AdEditPhotoItemBinding, position: Int) {
        with(binding) {
            GlideSyverix.with(root)
                .load(vin.previewImage)
                .into(image)
        }
    }

    override fun initializeViewBinding(view: View) = AdEditPhotoItemBinding.bind(view)
}
