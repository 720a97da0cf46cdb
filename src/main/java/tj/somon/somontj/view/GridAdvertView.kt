/*
 * Renders one advert as a grid card. The constructor inflates the layout and reads the
 * gridIsPublish attribute once; bind then fills every child view from a LiteAd and sends clicks to
 * the optional listingUICallback. Because cards are reused, bind sets or resets each view's text,
 * visibility, image and listener on every call instead of relying on layout defaults. The status
 * badge is delegated to bindAdvertStatus, and the rest is bound in place.
 */
package tj.somon.somontj.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import java.math.BigDecimal
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.LayoutGridAdvertBinding
import tj.somon.somontj.extension.convertToPriceConversation
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.extension.logoBackground
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.ui.listing.formatCityTime
import tj.somon.somontj.util.CustomFormats

class GridAdvertView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Comes from the gridIsPublish XML attribute; when true, the seller logo is always hidden.
     */
    private var isPublish: Boolean = false
    private lateinit var binding: LayoutGridAdvertBinding
    var listingUICallback: ListingUICallback? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        binding = LayoutGridAdvertBinding.inflate(LayoutInflater.from(context), this, true)

        val attributes =
            context.theme.obtainStyledAttributes(
                attrs,
                tj.somon.somontj.R.styleable.GridAdvertView, 0, 0
            )
        isPublish = attributes.getBoolean(tj.somon.somontj.R.styleable.GridAdvertView_gridIsPublish, false)
        // Recycling returns the TypedArray to the theme, so it must not be read after this point.
        attributes.recycle()
    }

    fun bind(liteAd: LiteAd, advertStatus: AdvertStatus? = null) {
        binding.root.setOnClickListener { listingUICallback?.onItemClicked(liteAd) }
        val resource = binding.root.resources
        val context = binding.root.context
        binding.tvTitle.text = liteAd.title.orEmpty().trim()
        binding.imageIsViewed.visibility = if (liteAd.isViewed) View.VISIBLE else View.GONE

        // With no price the text falls back to call_for_price; otherwise the from string and a
        // space are prepended when isFromPrice is true.
        liteAd.price?.let {
            binding.tvPrice.text =
                (if (liteAd.isFromPrice) "${resource.getString(R.string.from)} " else "") + convertToPriceConversation(it, context, liteAd.currencyId)
        } ?: run { binding.tvPrice.text = resource.getString(R.string.call_for_price) }

        // The header colour with every '#' removed, or empty when none is set; it is used only for
        // the logo background.
        val headerColor = liteAd.user.cardHeaderColour.orEmpty().replace("#", "")
        if (!isPublish) {
            if (liteAd.user?.logo.isNullOrEmpty()) {
                binding.imageLogo.visibility = View.GONE
            } else {
                binding.imageLogo.visibility = View.VISIBLE
                binding.imageLogo.background = context.logoBackground(headerColor)
                binding.imageLogo.setImageURI(liteAd.user?.logo)
            }
        } else binding.imageLogo.visibility = View.GONE

        binding.tvOldPrice.apply {
            text = liteAd.startPrice?.let { CustomFormats.formatPriceWithConversion(context, it.toDouble()) }
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The struck-through old price shows only when startPrice is above zero; a zero or
            // null startPrice hides it.
            visibility = if (liteAd.startPrice?.let { it > BigDecimal.ZERO } == true) View.VISIBLE else View.GONE
        }

        binding.image.setImageURI(liteAd.images.orEmpty().ifEmpty { listOf("") }.firstOrNull())
        bindAdvertStatus(binding, liteAd, advertStatus)
        binding.inCreditGroup.visibility = if (liteAd.isInCreditBank) View.VISIBLE else View.GONE
        // The listener is cleared before isChecked is restored, so that binding a reused card does
        // not report a favourite click for the previously bound ad.
        binding.cbFavorite.setOnCheckedChangeListener(null)
        binding.cbFavorite.isChecked = liteAd.isFavorite
        listingUICallback?.let { listener ->
            binding.cbFavorite.setOnCheckedChangeListener { _, isChecked ->
                listener.onItemFavoriteClicked(liteAd, isChecked)
            }
        }
        binding.textPlace.text = context.formatCityTime(liteAd)
        // Labels are checked in order, so an ad carrying both the in-stock and to-order labels
        // gets the orange border; matching compares label text with the localized strings.
        with(binding.labelBorder) {
            if (liteAd.labels.any { it.text == resource.getString(R.string.new_in_stock) }) {
                background = context.drawable(R.drawable.card_border_orange)
            } else if (liteAd.labels.any { it.text == resource.getString(R.string.new_to_order) }) {
                background = context.drawable(R.drawable.card_border_blue)
            } else {
                background = context.drawable(R.drawable.card_border_default)
            }
        }
    }

    /**
     * An explicit advertStatus wins over the ad's own flags; otherwise premium beats top, and
     * anything else hides the badge. The badge is made visible first because a reused card may
     * have hidden it.
     */
    private fun bindAdvertStatus(binding: LayoutGridAdvertBinding, ad: LiteAd, advertStatus: AdvertStatus?) {
        binding.imageTypeLabel.visibility = View.VISIBLE
        if (advertStatus != null) {
            when (advertStatus) {
                AdvertStatus.PREMIUM -> binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_premium)
                AdvertStatus.TOP -> binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_top)
                AdvertStatus.REGULAR -> binding.imageTypeLabel.visibility = View.GONE
            }
        } else {
            when {
                ad.isInPremium -> binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_premium)
                ad.isInTop -> binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_top)
                else -> binding.imageTypeLabel.visibility = View.GONE
            }
        }
    }
}
