/*
 * Shows one listing ad as a gallery card: it inflates its layout on construction, and bind fills
 * in the title, price, media badges and label border, then loads the thumbnail through Glide. The
 * host may set requestBuilder, preloadSizeProvider and listingUICallback before calling bind. If
 * they are left null, a default builder or provider is created on demand, and no item click
 * listener is attached.
 */
package tj.somon.somontj.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.syverix.uneguimn.R
import java.math.BigDecimal
import tj.somon.somontj.databinding.LayoutGalleryAdItemCardBinding
import tj.somon.somontj.extension.convertToPriceConversation
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.helper.VigoGlideRequestListener
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.listing.ListingUICallback

class GalleryAdCardView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private lateinit var binding: LayoutGalleryAdItemCardBinding
    var requestBuilder: RequestBuilder<Drawable>? = null
    var preloadSizeProvider: ViewPreloadSizeProvider<String>? = null
    var listingUICallback: ListingUICallback? = null
    private var liteAd: LiteAd? = null

    init {
        init()
    }

    private fun init() {
        binding = LayoutGalleryAdItemCardBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * When no provider has been set, a fresh one is made on every call, so the view passed to it
     * is not shared with any preloader.
     */
    private fun getPreloadProvider(): ViewPreloadSizeProvider<String> {
        return preloadSizeProvider ?: ViewPreloadSizeProvider()
    }

    /**
     * A supplied builder only gets its listener replaced for this URL. Otherwise a default request
     * is built with a 30-second timeout, one placeholder shared by the loading, error and
     * null-model cases, and a center crop.
     */
    private fun getBuilder(thumbUrl: String): RequestBuilder<Drawable> {
        return requestBuilder?.listener(VigoGlideRequestListener(thumbUrl)) ?: (
            GlideSyverix.with(this)
                .asDrawable()
                .timeout(30_000)
                .listener(VigoGlideRequestListener(thumbUrl))
                .placeholder(R.drawable.photo_error_placeholder)
                .error(R.drawable.photo_error_placeholder)
                .fallback(R.drawable.photo_error_placeholder)
                .apply(RequestOptions.centerCropTransform())
            )
    }

    fun bind(liteAd: LiteAd) {
        this.liteAd = liteAd
        with(binding) {
            // With no callback, nothing is attached here, and rlItem keeps whatever listener it
            // already had.
            listingUICallback?.let { callback ->
                rlItem.setSingleOnClickListener { callback.onItemClicked(liteAd) }
            }

            tvTitle.text = liteAd.title
            // The title may take 2 lines when a start price exists and 3 lines otherwise.
            tvTitle.maxLines = if (liteAd.startPrice != null) 2 else 3
            // A null price counts as zero, and zero or negative prices clear the price text. For
            // example, 1500 with isFromPrice set shows the "from" string, a space, and then the
            // converted price.
            val price = liteAd.price ?: BigDecimal.ZERO
            if (price > BigDecimal.ZERO) {
                val prefix = if (liteAd.isFromPrice) {
                    context.getResources().getString(R.string.from) + " "
                } else {
                    ""
                }
                tvPrice.text = prefix +
                    convertToPriceConversation(price, context, liteAd.currencyId)
            } else {
                tvPrice.text = null
            }

            getPreloadProvider().setView(ivThumbnail)
            bindImage(liteAd.thumbUrl)
            topActions.iconFloorPlan.isVisible = liteAd.isFloorPlanEnabled
            topActions.iconVideo.isVisible = !liteAd.cloudinaryVideo?.id.isNullOrEmpty() ||
                !liteAd.youtubeLink.isNullOrEmpty()
            // The count text is set even when it is hidden, so the badge appears only for two or
            // more images.
            topActions.textPhotoCount.isVisible = liteAd.imagesCount > 1
            topActions.textPhotoCount.text = liteAd.imagesCount.toString()

            // Labels are matched by their displayed text against localized strings. "In stock" is
            // checked first, so it wins when both labels are present, and no match removes any
            // earlier border.
            labelBorder.background = when {
                liteAd.labels.any { it.text == resources.getString(R.string.new_in_stock) } -> {
                    context.drawable(R.drawable.card_border_orange)
                }
                liteAd.labels.any { it.text == resources.getString(R.string.new_to_order) } -> {
                    context.drawable(R.drawable.card_border_blue)
                }
                else -> null
            }
        }
    }

    private fun bindImage(thumbUrl: String?) {

        with(binding) {
            with(ivThumbnail) {
                if (thumbUrl.isNullOrEmpty()) {
                    // The pending request on the view is cleared before the local placeholder is
                    // loaded, so a slower earlier URL load does not land on this card.
                    GlideSyverix.with(this).clear(this)
                    GlideSyverix.with(this)
                        .load(R.drawable.card_photo_placeholder)
                        .centerCrop()
                        .into(this)
                } else {
                    getBuilder(thumbUrl)
                        .load(thumbUrl)
                        .centerCrop()
                        .into(this)
                }
            }
        }
    }
}
