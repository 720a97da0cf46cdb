/*
 * Shows one listing as a card: the constructor inflates the card layout into this frame, and bind
 * copies a LiteAd into the title, price, badges, label border and credit label and starts loading
 * its thumbnail. Image requests come from requestBuilder when a caller supplies one, otherwise
 * from a Glide request built here with shared placeholder images. preloadSizeProvider,
 * requestBuilder and listingUICallback are plain properties that a caller should set before bind,
 * since bind reads them only at that moment.
 */
package tj.somon.somontj.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.LayoutAdItemCardBinding
import tj.somon.somontj.extension.color
import tj.somon.somontj.extension.convertToPriceConversation
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.helper.VigoGlideRequestListener
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.listing.ListingUICallback
import java.math.BigDecimal

class LiteAdCardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Set by init during construction, so every later method can rely on it.
     */
    private lateinit var binding: LayoutAdItemCardBinding
    private var liteAd: LiteAd? = null
    var preloadSizeProvider: ViewPreloadSizeProvider<String>? = null
    var requestBuilder: RequestBuilder<Drawable>? = null

    var listingUICallback: ListingUICallback? = null

    init {
        init()
    }

    private fun init() {
        binding = LayoutAdItemCardBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * When no provider was supplied, a fresh one is made for this call and then discarded.
     */
    private fun getPreloadProvider(): ViewPreloadSizeProvider<String> = preloadSizeProvider
        ?: ViewPreloadSizeProvider()

    private fun getBuilder(imageUrl: String?): RequestBuilder<Drawable> {
        // Glide's listener call replaces any listener already on the supplied builder with one for
        // this URL, and that builder is returned without the defaults below.
        requestBuilder?.listener(VigoGlideRequestListener(imageUrl))?.let {
            return it
        }
        // Default request: a 30 000 ms timeout, the same placeholder image while loading, on error
        // and for a null model, and center crop.
        return GlideSyverix
            .with(this)
            .asDrawable()
            .timeout(30_000)
            .listener(VigoGlideRequestListener(imageUrl))
            .placeholder(R.drawable.photo_error_placeholder)
            .error(R.drawable.photo_error_placeholder)
            .fallback(R.drawable.photo_error_placeholder)
            .apply(RequestOptions.centerCropTransform())
    }

    fun bind(liteAd: LiteAd) {

        this.liteAd = liteAd

        // A click listener is attached only if a callback is set at this moment; each click
        // reports the ad bound in this call.
        listingUICallback?.let { clickListener ->
            binding.rlItem.setSingleOnClickListener {
                clickListener.onItemClicked(liteAd)
            }
        }

        binding.tvTitle.text = liteAd.title

        // A missing price counts as zero, and zero or negative prices produce no text. For
        // example, price 1500 with isFromPrice gives the from string, a space, then the converted
        // amount, while price 0 gives null.
        val price = liteAd.price ?: BigDecimal.ZERO
        val priceString: String? = when {
            price > BigDecimal.ZERO -> {
                val prefix = when {
                    liteAd.isFromPrice -> resources.getString(R.string.from) + " "
                    else -> ""
                }
                prefix + convertToPriceConversation(price, context, liteAd.currencyId)
            }
            else -> null
        }

        binding.tvPrice.text = priceString
        // The whole price block is hidden when there is no price text.
        binding.priceBlock.visibility = if (priceString.orEmpty().isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The provider is given the thumbnail view before the image load starts.
        getPreloadProvider().setView(binding.ivThumbnail)
        bindImage(liteAd.thumbUrl)
        binding.iconVerify.visibility =
            if (liteAd.user.isVerified) View.VISIBLE else View.GONE
        binding.topActions.iconFloorPlan.visibility =
            if (liteAd.isFloorPlanEnabled) View.VISIBLE else View.GONE
        // The video icon shows when either a video id or a YouTube link is present.
        binding.topActions.iconVideo.visibility =
            if (liteAd.cloudinaryVideo?.id.orEmpty().isNotEmpty() || liteAd.youtubeLink.orEmpty().isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The count shows only for two or more images; with one image it is hidden, though its
        // text is still set.
        binding.topActions.textPhotoCount.visibility = if (liteAd.imagesCount > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.topActions.textPhotoCount.text = liteAd.imagesCount.toString()

        // Labels are matched by their localized text; when both labels are present the in-stock
        // orange border wins, and with neither the border is removed.
        binding.labelBorder.background = when {
            liteAd.labels.any { it.text == resources.getString(R.string.new_in_stock) } -> {
                context.drawable(R.drawable.card_border_orange)
            }
            liteAd.labels.any { it.text == resources.getString(R.string.new_to_order) } -> {
                context.drawable(R.drawable.card_border_blue)
            }
            else -> {
                null
            }
        }

        binding.inCreditLabel.root.visibility = when {
            liteAd.isInCreditBank -> View.VISIBLE
            else -> View.GONE
        }
        // Colour and text are set on every bind, whether or not the label is visible.
        binding.inCreditLabel.iconBackground.setBackgroundColor(
            context.color(R.color.colorGreen4)
        )
        binding.inCreditLabel.textLabel.text = resources.getString(R.string.in_credit)
    }

    private fun bindImage(thumbUrl: String?) {
        val image = binding.ivThumbnail
        // With no URL, any request still tied to the view is cleared before the placeholder is
        // loaded, so a load started by an earlier bind cannot replace it.
        if (thumbUrl.orEmpty().isEmpty()) {
            GlideSyverix
                .with(image)
                .apply {
                    clear(image)
                    load(R.drawable.photo_error_placeholder)
                        .centerCrop()
                        .into(image)
                }
        } else {
            // Center crop is applied again here, on top of the builder's own options.
            getBuilder(thumbUrl)
                .load(thumbUrl)
                .centerCrop()
                .into(image)
        }
    }
}
