package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.layout_success_preview_top_ad.view.*
import tj.somon.somontj.R
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.extension.convertToListingPrice
import tj.somon.somontj.ui.listing.Formats

/**
 * Card preview of a top advert showing a single image instead of a swipeable strip.
 */
class SuccessPreviewTopAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {


    init {
        init()
    }

    fun init() {
        inflate(context, R.layout.layout_success_preview_top_ad, this)
    }

    fun bind(advert: MyAdvert, city: City,
             districts: List<District>,
             isTop: Boolean = true) {
        tv_title.text = advert.title

        tv_desc.text = advert.description
        tv_desc.visible(!advert.description.isNullOrEmpty())

        cb_favorite.isEnabled = false

        tv_price.text = advert.price?.convertToListingPrice(context, advert.priceDescription)

        val imageCount = advert.images.size

        // Uses adImage when present, otherwise the main image URL; the camera icon covers both
        // loading and failure.
        Glide.with(context)
                .load(if (advert.adImage.isNullOrEmpty()) advert.mainImageUrl() else advert.adImage)
                .apply(RequestOptions.centerCropTransform()
                        .error(R.drawable.ic_camera)
                        .placeholder(R.drawable.ic_camera))
                .into(ScaleErrorImageViewTarget.errorCenter(iv_preview))

        tv_photo_count.text = imageCount.toString()
        // Hidden for zero or one image, so only multi-image adverts show a count.
        photoCountGroup.visible(imageCount > 1)

        // isTop defaults to true, so callers must pass false to hide the label.
        top_label.visible(isTop)
        iv_verify.visible(advert.user?.isVerified() ?: false)
        tv_viewed.visible(false)
        tv_place.text = Formats.formatCityTime(context, advert.publicationDate, city, districts, null)
    }
}
