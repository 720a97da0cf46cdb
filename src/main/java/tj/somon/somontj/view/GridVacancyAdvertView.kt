/*
 * Renders a vacancy advert as a grid card: the layout is inflated at construction, and bind fills
 * it from a LiteAd together with a required AdvertStatus. Salary text comes from
 * convertToVacancyPriceConversation, the employer logo loads through Glide with rounded corners,
 * and clicks and favourite toggles go to the optional listingUICallback.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.LayoutPublishGridVacancyAdvertBinding
import tj.somon.somontj.extension.convertToVacancyPriceConversation
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.ui.listing.formatGridVacancyCityTime

class GridVacancyAdvertView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private lateinit var binding: LayoutPublishGridVacancyAdvertBinding
    var listingUICallback: ListingUICallback? = null

    init {
        init()
    }

    private fun init() {
        binding = LayoutPublishGridVacancyAdvertBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(liteAd: LiteAd, advertStatus: AdvertStatus) {
        binding.root.setOnClickListener { listingUICallback?.onItemClicked(liteAd) }
        val context = binding.root.context
        binding.tvTitle.text = liteAd.title.orEmpty().trim()
        binding.imageIsViewed.visibility = if (liteAd.isViewed) View.VISIBLE else View.GONE

        // The price row is hidden whenever the converted text is empty, so a vacancy without a
        // salary shows no blank line.
        binding.tvPrice.text = convertToVacancyPriceConversation(
            liteAd.price,
            context,
            liteAd.price_description.orEmpty(),
            liteAd.currencyId
        ).also { binding.tvPrice.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE }

        // True whenever the user has a non-null logo, because the Glide chain returns its target
        // and the let result is therefore non-null on that path. Logo and stub swap visibility so
        // that only one of them shows.
        val isLogoExists = liteAd.user?.logo?.let {
            binding.imageStub.visibility = View.GONE
            binding.imageLogo.visibility = View.VISIBLE
            GlideSyverix.with(context)
                .load(it)
                .transform(RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.corner_8dp_radius)))
                .into(binding.imageLogo)
        } != null
        if (!isLogoExists) {
            binding.imageLogo.visibility = View.GONE
            binding.imageStub.visibility = View.VISIBLE
        }

        // Clearing the listener first stops the restored checked state from firing a favourite
        // callback for the ad previously bound to this card.
        binding.cbFavorite.setOnCheckedChangeListener(null)
        binding.cbFavorite.isChecked = liteAd.isFavorite
        listingUICallback?.let { listener ->
            binding.cbFavorite.setOnCheckedChangeListener { _, isChecked ->
                listener.onItemFavoriteClicked(liteAd, isChecked)
            }
        }
        binding.textPlace.text = context.formatGridVacancyCityTime(liteAd.user.title, liteAd.raised, liteAd.city, liteAd.districts.orEmpty(), null)
        bindAdvertStatus(binding, advertStatus)
    }

    private fun bindAdvertStatus(binding: LayoutPublishGridVacancyAdvertBinding, advertStatus: AdvertStatus) {
        // Visibility is reset because a reused card may still be GONE from a REGULAR status;
        // premium and top change only the icon.
        binding.imageTypeLabel.visibility = View.VISIBLE
        when (advertStatus) {
            AdvertStatus.PREMIUM -> binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_premium)
            AdvertStatus.TOP -> binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_top)
            AdvertStatus.REGULAR -> binding.imageTypeLabel.visibility = View.GONE
        }
    }
}
