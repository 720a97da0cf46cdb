/*
 * Binds one vacancy advert into a grid cell of the listing, filling its title, salary text, logo
 * or placeholder, favorite checkbox, place-and-time line and promotion badge from a LiteAd. Clicks
 * and favorite toggles are sent to the optional ListingUICallback, and nothing happens when it is
 * null. The bind method rebuilds every listener and visibility flag on each call, because Groupie
 * reuses views across items. The identity and diff methods let Groupie decide which cells to
 * rebind.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.View
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import tj.somon.somontj.databinding.LayoutGridVacancyAdvertBinding
import tj.somon.somontj.extension.convertToVacancyPriceConversation
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.listing.formatGridVacancyCityTime
import tj.somon.somontj.ui.listing.ListingUICallback

class GridVacancyAdvertItem(
    private val liteAd: LiteAd,
    private val timeZone: String?,
    private var listingUICallback: ListingUICallback?,
) : BindableItem<LayoutGridVacancyAdvertBinding>() {

    override fun initializeViewBinding(view: View): LayoutGridVacancyAdvertBinding {
        return LayoutGridVacancyAdvertBinding.bind(view)
    }

    override fun bind(viewBinding: LayoutGridVacancyAdvertBinding, position: Int) {
        viewBinding.root.setOnClickListener {
            listingUICallback?.onItemClicked(liteAd)
        }
        val context = viewBinding.root.context
        viewBinding.tvTitle.text = liteAd.title.orEmpty().trim()
        viewBinding.imageIsViewed.isVisible = liteAd.isViewed
        // The converted text may be empty, and the next lines hide the price view in that case
        // instead of leaving a blank row.
        val priceConversation = convertToVacancyPriceConversation(
            liteAd.price, context, liteAd.price_description.orEmpty(), liteAd.currencyId
        )
        viewBinding.tvPrice.text = priceConversation
        viewBinding.tvPrice.isVisible = priceConversation.isNotEmpty()

        val logo = liteAd.user?.logo
        // Because && short-circuits, the Glide block runs only when a logo exists. It shows the
        // logo view, loads the image with 8dp rounded corners and yields true once into returns
        // its target.
        val hasLogo = logo != null && with(viewBinding) {
            imageLogo.isVisible = true
            imagePlaceholder.isVisible = false

            GlideSyverix.with(context)
                .load(logo)
                .transform(RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.corner_8dp_radius)))
                .into(imageLogo) != null
        }
        // Runs for ads without a logo and resets the views a recycled cell may have left in the
        // logo state.
        if (!hasLogo) {
            viewBinding.imageLogo.isVisible = false
            viewBinding.imagePlaceholder.isVisible = true
        }
        // The old listener is removed before isChecked is set, so restoring this ad's favorite
        // state on a recycled view cannot fire the previous item's callback.
        viewBinding.cbFavorite.setOnCheckedChangeListener(null)
        viewBinding.cbFavorite.isChecked = liteAd.isFavorite
        listingUICallback?.let { callback ->
            viewBinding.cbFavorite.setOnCheckedChangeListener { _, isChecked ->
                callback.onItemFavoriteClicked(liteAd, isChecked)
            }
        }
        viewBinding.textPlace.text = context.formatGridVacancyCityTime(
            liteAd.user.title,
            liteAd.raised,
            liteAd.city,
            liteAd.districts.orEmpty(),
            timeZone
        )
        bindAdvertStatus(viewBinding, liteAd)
    }

    /**
     * Premium wins over top, so an ad that is both shows only the premium badge, and an ad that is
     * neither hides it. Visibility is set to true first because a recycled view may still have it
     * hidden.
     */
    private fun bindAdvertStatus(viewBinding: LayoutGridVacancyAdvertBinding, ad: LiteAd) {
        viewBinding.imageTypeLabel.isVisible = true
        if (ad.isInPremium) {
            viewBinding.imageTypeLabel.setImageResource(R.drawable.ic_advert_premium)
        } else if(ad.isInTop) {
            viewBinding.imageTypeLabel.setImageResource(R.drawable.ic_advert_top)
        } else {
            viewBinding.imageTypeLabel.isVisible = false
        }
    }

    /**
     * The id comes from internalKey, while isSameAs compares liteAd.id, so the two use different
     * keys.
     */
    override fun getId(): Long {
        return liteAd.internalKey.hashCode().toLong()
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is GridVacancyAdvertItem) {
            other.liteAd.id == liteAd.id
        } else {
            false
        }
    }

    /**
     * The unchecked cast depends on this being called only for pairs that isSameAs accepted, and
     * isSameAs requires the same class. The viewed, favorite and view-type flags are compared
     * explicitly as well as the whole ad.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        other as GridVacancyAdvertItem
        return other.liteAd == liteAd &&
            other.liteAd.isViewed == liteAd.isViewed &&
            other.liteAd.isFavorite == liteAd.isFavorite &&
            other.liteAd.viewType == liteAd.viewType
    }

    override fun getLayout(): Int {
        return R.layout.layout_grid_vacancy_advert
    }

    /**
     * This overrides Groupie's default, which would return the layout id, with one fixed type
     * shared by every instance.
     */
    override fun getViewType(): Int {
        return 222
    }

    /**
     * Always takes one column, whatever the grid's span count.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 1
    }

}
