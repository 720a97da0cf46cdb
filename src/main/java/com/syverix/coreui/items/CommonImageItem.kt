package com.syverix.coreui.items

import android.net.Uri
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.syverix.uneguimn.R
import com.universal.fresco.ScalingBlurPostprocessor
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemCommonImageBinding

/**
 * Shows one image url twice in a row: blurred through Fresco as the background, and plainly
 * through iconPreview's setPhotoUri. Equality of the url drives both diff checks.
 */
class CommonImageItem(private val url: String? = null) : BindableItem<ItemCommonImageBinding>() {

    override fun getLayout() = R.layout.item_common_image

    override fun bind(binding: ItemCommonImageBinding, position: Int) {
        // A new postprocessor and request are built on each bind, and the blur arguments are fixed
        // constants.
        val postprocessor = ScalingBlurPostprocessor(20 * 2, 5, 4)
        // A null url is passed on as an empty string instead of skipping the load.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url.orEmpty()))
            .setPostprocessor(postprocessor)
            .build()

        // Passing in the view's current controller lets Fresco reuse it when the row is recycled,
        // instead of starting from scratch.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(binding.iconBackground.controller)
            .build() as PipelineDraweeController

        binding.iconBackground.controller = controller

        binding.iconPreview.setPhotoUri(Uri.parse(url.orEmpty()))
    }

    override fun initializeViewBinding(view: View) = ItemCommonImageBinding.bind(view)

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is CommonImageItem) return false

        return other.url == url
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        other as CommonImageItem

        return other.url == url
    }
}
