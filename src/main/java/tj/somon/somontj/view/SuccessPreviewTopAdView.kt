/*
 * Shows a preview card for a top advert. Instead of a carousel it uses a single preview image plus
 * a photo count. Construction inflates the layout through init(). bind then fills title,
 * description, price, image, count, labels and place from a MyAdvert.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import tj.somon.somontj.R
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.extension.convertToListingPrice
import tj.somon.somontj.ui.listing.Formats

class SuccessPreviewTopAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    // View lookups of the layout_success_preview_top_ad layout.
    private val photoCountGroup get() = findViewById<androidx.constraintlayout.widget.Group>(R.id.photoCountGroup)!!
    private val iv_preview get() = findViewById<android.widget.ImageView>(R.id.iv_preview)!!
    private val tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)!!
    private val tv_price get() = findViewById<android.widget.TextView>(R.id.tv_price)!!
    private val cb_favorite get() = findViewById<android.widget.CheckBox>(R.id.cb_favorite)!!
    private val iv_verify get() = findViewById<android.widget.ImageView>(R.id.iv_verify)!!
    private val tv_desc get() = findViewById<android.widget.TextView>(R.id.tv_desc)!!
    private val tv_photo_count get() = findViewById<android.widget.TextView>(R.id.tv_photo_count)!!
    private val tv_place get() = findViewById<android.widget.TextView>(R.id.tv_place)!!
    private val tv_viewed get() = findViewById<android.widget.TextView>(R.id.tv_viewed)!!
    private val top_label get() = findViewById<android.widget.FrameLayout>(R.id.top_label)!!


    init {
        init()
    }

    fun init() {
        inflate(context, R.layout.layout_success_preview_top_ad, this)
    }

    /**
     * isTop defaults to true, so the top label appears unless the caller passes false.
     */
    fun bind(advert: MyAdvert, city: City,
             districts: List<District>,
             isTop: Boolean = true) {
        tv_title.text = advert.title

        tv_desc.text = advert.description
        // A null or empty description hides the view instead of leaving it blank.
        tv_desc.visible(!advert.description.isNullOrEmpty())

        cb_favorite.isEnabled = false

        // With a null price, the safe call sets null text, which the TextView shows as empty.
        tv_price.text = advert.price?.convertToListingPrice(context, advert.priceDescription)

        // The count comes from the images list, while the displayed picture comes from adImage or
        // mainImageUrl() below.
        val imageCount = advert.images.size

        // adImage is used when it is non-empty, otherwise mainImageUrl(). The camera icon serves
        // as both placeholder and error drawable, and loading goes through
        // ScaleErrorImageViewTarget.errorCenter.
        Glide.with(context)
                .load(if (advert.adImage.isNullOrEmpty()) advert.mainImageUrl() else advert.adImage)
                .apply(RequestOptions.centerCropTransform()
                        .error(R.drawable.ic_camera)
                        .placeholder(R.drawable.ic_camera))
                .into(ScaleErrorImageViewTarget.errorCenter(iv_preview))

        tv_photo_count.text = imageCount.toString()
        // The count group is shown only for two or more images; e.g. 1 image hides it, while the
        // text would read "1".
        photoCountGroup.visible(imageCount > 1)

        top_label.visible(isTop)
        // A null user counts as unverified. The viewed counter on the next line is always hidden
        // in this preview.
        iv_verify.visible(advert.user?.isVerified() ?: false)
        tv_viewed.visible(false)
        tv_place.text = Formats.formatCityTime(context, advert.publicationDate, city, districts, null)
    }
}
