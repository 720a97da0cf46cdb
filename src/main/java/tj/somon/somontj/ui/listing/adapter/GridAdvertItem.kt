/*
 * Groupie grid cell for one ad, filled from a LiteAd. It binds the title, price, old price, image,
 * seller logo, status badge, labels, credit mark, favourite toggle, place and time, and
 * verification icon. Taps on the card, the favourite checkbox and the verification icon go to the
 * optional ListingUICallback. For list diffing, isSameAs matches items by ad id and getId hashes
 * internalKey. hasSameContentAs compares the whole ad plus its viewed, favourite and view-type
 * flags.
 */
package tj.somon.somontj.ui.listing.adapter

import android.graphics.Paint
import android.view.View
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutGridAdvertBinding
import tj.somon.somontj.extension.convertToPriceConversation
import tj.somon.somontj.extension.isNotEmptyPrice
import tj.somon.somontj.extension.logoBackground
import tj.somon.somontj.extension.setAdvertBackground
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.ui.listing.formatCityTime
import tj.somon.somontj.util.CustomFormats

class GridAdvertItem(
    private val liteAd: LiteAd,
    private val itemConfig: ItemConfig,
    private var listingUICallback: ListingUICallback?
) : BindableItem<LayoutGridAdvertBinding>() {

    override fun bind(binding: LayoutGridAdvertBinding, position: Int) {
        binding.root.setOnClickListener {
            listingUICallback?.onItemClicked(liteAd)
        }

        val resources = binding.root.resources
        val context = binding.root.context

        binding.tvTitle.text = liteAd.title.orEmpty().trim()
        binding.imageIsViewed.isVisible = liteAd.isViewed

        // Without a usable price, the text falls back to price_description when it is non-empty,
        // and otherwise to the call-for-price string. With a price, the from prefix is added when
        // isFromPrice is set.
        if (liteAd.price.isNotEmptyPrice()) {
            val textPrice: String = if (liteAd.isFromPrice) {
                "${resources.getString(R.string.from)} "
            } else {
                ""
            }
            binding.tvPrice.text =
                textPrice + convertToPriceConversation(liteAd.price, context, liteAd.currencyId)
        } else {
            binding.tvPrice.text = liteAd.price_description
                ?.takeIf { it.isNotEmpty() }
                ?: resources.getString(R.string.call_for_price)
        }

        binding.tvOldPrice.text =
            liteAd.startPrice?.let { CustomFormats.formatPriceWithConversion(context, it.toDouble()) }
        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvOldPrice.isVisible = liteAd.startPrice.isNotEmptyPrice()

        // An ad with null or empty images gets an empty URI instead of failing on first().
        binding.image.setImageURI(liteAd.images.orEmpty().ifEmpty { listOf("") }.first())
        // Every # is removed from the header colour before logoBackground builds the logo
        // background. A null user or colour gives an empty string.
        val color = liteAd.user?.cardHeaderColour.orEmpty().replace("#", "")

        if (liteAd.user?.logo.isNullOrEmpty()) {
            binding.imageLogo.isVisible = false
        } else {
            binding.imageLogo.isVisible = true
            binding.imageLogo.background = context.logoBackground(color)
            binding.imageLogo.setImageURI(liteAd.user?.logo)
        }

        bindAdvertStatus(binding, liteAd)
        // A fresh nested adapter on each bind keeps the labels of a recycled view's previous ad
        // out, and a null animator turns off change animations on rebind.
        binding.rvLabelList.adapter = GroupieAdapter()
        binding.rvLabelList.itemAnimator = null
        bindLabels(binding, liteAd)
        binding.inCreditGroup.isVisible = liteAd.isInCreditBank

        // The old listener is removed first, so setting isChecked for this ad does not report a
        // change to the previous ad's callback. No new listener is attached when the callback is
        // null.
        binding.cbFavorite.setOnCheckedChangeListener(null)
        binding.cbFavorite.isChecked = liteAd.isFavorite
        listingUICallback?.let { callback ->
            binding.cbFavorite.setOnCheckedChangeListener { _, isChecked ->
                callback.onItemFavoriteClicked(liteAd, isChecked)
            }
        }

        binding.textPlace.text = context.formatCityTime(liteAd)

        binding.labelBorder.setAdvertBackground(liteAd)

        binding.emongoliaIcon.isVisible =
            liteAd.user?.emongolia?.isEmongoliaVerify == true && itemConfig.isEmongoliaEnabled
        binding.emongoliaIcon.setOnClickListener {
            listingUICallback?.onEmongoliaClicked(liteAd.user?.emongolia!!)
        }
    }

    /**
     * Premium wins over top when both are set, and with neither the badge is hidden.
     */
    private fun bindAdvertStatus(binding: LayoutGridAdvertBinding, ad: LiteAd) {
        binding.imageTypeLabel.isVisible = true
        when {
            ad.isInPremium -> {
                binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_premium)
            }
            ad.isInTop -> {
                binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_top)
            }
            else -> {
                binding.imageTypeLabel.isVisible = false
            }
        }
    }

    private fun bindLabels(binding: LayoutGridAdvertBinding, ad: LiteAd) {
        (binding.rvLabelList.adapter as GroupieAdapter).update(
            ad.labels.map {
                LabelItem(
                    label = it.text,
                    backgroundColor = it.color
                )
            }
        )
    }

    override fun initializeViewBinding(view: View) = LayoutGridAdvertBinding.bind(view)

    override fun getId() = liteAd.internalKey.hashCode().toLong()

    override fun hasSameContentAs(other: Item<*>): Boolean {
        other as GridAdvertItem
        return other.liteAd == liteAd &&
                other.liteAd.isViewed == liteAd.isViewed &&
                other.liteAd.isFavorite == liteAd.isFavorite &&
                other.liteAd.viewType == liteAd.viewType
    }

    override fun getLayout() = R.layout.layout_grid_advert

    override fun getSpanSize(position: Int, spanCount: Int) = 1

    /**
     * Every grid ad item reports view type 111, so all their view holders share one pool.
     */
    override fun getViewType(): Int = IGNORE_VIEW_ID

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other !is GridAdvertItem) false else {
            other.liteAd.id == liteAd.id
        }
    }
}

const val IGNORE_VIEW_ID = 111
