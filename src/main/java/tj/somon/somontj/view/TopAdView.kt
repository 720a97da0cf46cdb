/*
 * Shows one promoted listing ad as a card. Each constructor inflates the layout into this frame;
 * bind fills the text, price, preview image, photo count and badges from a LiteAd and sends card
 * clicks to listingUICallback. unBindView resets some of those views before the card is reused.
 * The view getters call findViewById on every access, so they work only after init has run.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import tj.somon.somontj.R
import tj.somon.somontj.extension.convertToListingPrice
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.ui.listing.Formats
import tj.somon.somontj.ui.listing.ListingUICallback

class TopAdView : FrameLayout {
    // View lookups of the layout_top_ad layout.
    private val root get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root)!!
    private val photoCountGroup get() = findViewById<androidx.constraintlayout.widget.Group>(R.id.photoCountGroup)!!
    private val iv_preview get() = findViewById<android.widget.ImageView>(R.id.iv_preview)!!
    private val tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)!!
    private val tv_price get() = findViewById<android.widget.TextView>(R.id.tv_price)!!
    private val cb_favorite get() = findViewById<android.widget.CheckBox>(R.id.cb_favorite)!!
    private val iv_verify get() = findViewById<android.widget.ImageView>(R.id.iv_verify)!!
    private val tvCredit get() = findViewById<android.widget.TextView>(R.id.tvCredit)!!
    private val tv_desc get() = findViewById<android.widget.TextView>(R.id.tv_desc)!!
    private val tv_photo_count get() = findViewById<android.widget.TextView>(R.id.tv_photo_count)!!
    private val tv_place get() = findViewById<android.widget.TextView>(R.id.tv_place)!!
    private val tv_viewed get() = findViewById<android.widget.TextView>(R.id.tv_viewed)!!
    private val top_label get() = findViewById<android.widget.FrameLayout>(R.id.top_label)!!

    /**
     * Read when a click happens, not at bind time, so it can be set after bind; while null, clicks
     * do nothing.
     */
    var listingUICallback: ListingUICallback? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        inflate(context, R.layout.layout_top_ad, this)
    }

    fun bind(liteAd: LiteAd, timezone: String?) {
        // The listener captures this liteAd, so each bind replaces it with one for the new ad.
        root.setSingleOnClickListener { v -> listingUICallback?.onItemClicked(liteAd) }
        tv_title.text = liteAd.title
        tv_desc.text = liteAd.description

        // Hidden when the description is null or empty.
        tv_desc.visible(liteAd.description.isNullOrEmpty().not())
        tvCredit.visible(liteAd.isInCreditBank)
        tv_price.text =
            liteAd.price?.convertToListingPrice(context, liteAd.price_description)

        Glide.with(context)
            .load(
                when {
                    // Uses thumbUrl when it has text, else the first image if there is one;
                    // otherwise the blank thumbUrl is passed and photo_placeholder is shown.
                    liteAd.thumbUrl.isNullOrEmpty() && liteAd.images.size > 0 -> liteAd.images[0]
                    else -> liteAd.thumbUrl
                }
            )
            .apply(RequestOptions.centerCropTransform())
            .placeholder(R.drawable.photo_placeholder)
            .error(R.drawable.photo_placeholder)
            .fallback(R.drawable.photo_placeholder)
            .into(iv_preview)

        val photosCount = liteAd.imagesCount
        tv_photo_count.text = photosCount.toString()
        // The count is always written but shown only for two or more photos, so one photo hides
        // it.
        photoCountGroup.visible(photosCount > 1)
        top_label.visible(liteAd.isInTop)
        cb_favorite.isChecked = liteAd.isFavorite
        tv_place.text =
            Formats.formatCityTime(context, liteAd.raised, liteAd.city, liteAd.districts, timezone)

        // A null user counts as unverified.
        iv_verify.visible(liteAd.user?.isVerified == true)
        tv_viewed.visible(liteAd.isNewAd || liteAd.isViewed)
        // When an ad is both new and viewed, the new-ad text wins.
        tv_viewed.setText(if (liteAd.isNewAd) R.string.new_ad_in_search else R.string.viewed)
    }

    fun unBindView() {
        // Title, description and image are not cleared here because bind overwrites them.
        top_label.visibility = View.GONE
        tv_price.text = null
        cb_favorite.isChecked = false
        tv_viewed.visibility = View.GONE
        tv_place.text = null
    }

    /**
     * Lets the owner attach its own listener; bind only sets the checked state.
     */
    val favoriteCheckBox: CheckBox
        get() = cb_favorite
}
