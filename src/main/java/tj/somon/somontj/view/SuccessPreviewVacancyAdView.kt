/*
 * Shows a preview card for a vacancy advert. The layout is inflated at construction. bind fills
 * the title, description, vacancy-formatted price and place, shows the company logo for a
 * non-default user, and picks one label. Premium takes precedence over top, and with neither the
 * label is hidden.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import tj.somon.somontj.R
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.extension.convertToVacancyListingPrice
import tj.somon.somontj.ui.listing.Formats

class SuccessPreviewVacancyAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    // View lookups of the layout_success_preview_vacancy_ad_view layout.
    private val iv_company_logo get() = findViewById<android.widget.ImageView>(R.id.iv_company_logo)!!
    private val tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)!!
    private val tv_price get() = findViewById<android.widget.TextView>(R.id.tv_price)!!
    private val cb_favorite get() = findViewById<android.widget.CheckBox>(R.id.cb_favorite)!!
    private val tv_description get() = findViewById<android.widget.TextView>(R.id.tv_description)!!
    private val tv_place get() = findViewById<android.widget.TextView>(R.id.tv_place)!!
    private val tv_premium get() = findViewById<android.widget.TextView>(R.id.tv_premium)!!

    init {
        inflate(context, R.layout.layout_success_preview_vacancy_ad_view, this)
    }

    /**
     * Both flags default to false, which gives the plain card with a 14sp title and no label.
     */
    fun bind(advert: MyAdvert,
             city: City,
             districts: List<District>,
             isPremium: Boolean = false,
             isTop: Boolean = false) {
        // The application context is used below for price and place formatting, drawable and color
        // lookups, and Glide loads.
        val applicationContext = context.applicationContext

        tv_title.text = advert.title
        // The float textSize setter uses sp units: 16sp for premium, 14sp otherwise.
        tv_title.textSize = if (isPremium) 16F else 14F

        tv_description.text = advert.description
        tv_description.visible(!advert.description.isNullOrEmpty())

        tv_price.text = advert.price.convertToVacancyListingPrice(applicationContext, advert.priceDescription)
        val user = advert.user

        if (user != null) {
            // The user's title and the formatted city/time are joined with no separator added
            // here. tv_place is only written when a user is present.
            tv_place.text = user.title + Formats.formatVacancyCityTime(applicationContext, advert.publicationDate, city, districts, null)

            if (user.isNotDefaultUser()) {
                // For a non-default user, the logo view is shown or hidden by bindImage depending
                // on whether a logo url exists.
                bindImage(applicationContext, user.logo, iv_company_logo)
            } else {
                iv_company_logo.visible(false)
            }
        } else {
            iv_company_logo.visible(false)
        }

        // When isPremium and isTop are both true, only the premium label is applied.
        if (isPremium) {
            setPremiumLabel(applicationContext, R.drawable.in_premium_shape, R.string.vacancy_premium_label)
        } else if (isTop) {
            setPremiumLabel(applicationContext, R.drawable.in_top_shape, R.string.vacancy_top_label)
        } else {
            tv_premium.visibility = GONE
        }

        // The favorite box is reset to unchecked on every bind, but it stays enabled.
        cb_favorite.isChecked = false

    }

    /**
     * Applies the label background and text, forces white text and makes the label visible. All
     * three styling calls run on each call, so switching between premium and top fully overwrites
     * the previous look.
     */
    private fun setPremiumLabel(context: Context, backgroundResId: Int, textResId: Int) {
        tv_premium.background = ContextCompat.getDrawable(context, backgroundResId)
        tv_premium.setText(textResId)
        tv_premium.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        tv_premium.visibility = VISIBLE
    }

    /**
     * A null or empty url cancels any earlier Glide request on the view and hides it, so a stale
     * logo cannot appear. Otherwise the view is shown and the image is loaded with fitCenter
     * scaling.
     */
    private fun bindImage(context: Context, thumbUrl: String?, imageView: ImageView) {
        if (thumbUrl.isNullOrEmpty()) {
            Glide.with(context).clear(imageView)
            imageView.visible(false)
        } else {
            imageView.visible(true)
            val options = RequestOptions.fitCenterTransform()
            Glide.with(context)
                    .load(thumbUrl)
                    .apply(options)
                    .into(imageView)
        }
    }
}
