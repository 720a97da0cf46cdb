/*
 * Wraps one vacancy ad as a Groupie row whose view hosts Compose. Bind draws the vacancy card in
 * the app theme, and the card's events come back through onEvent to an optional listing callback,
 * passed as the ad's LiteAd. Attach the callback with withListingUICallBack before events arrive,
 * or they are dropped. Diffing matches rows by vacancy id and redraws only when the viewed or
 * favorite state changes.
 */
package tj.somon.somontj.ui.listing.viewmodel

import android.view.View
import com.syverix.coreui.items.vacancy.VacancyEvent
import com.syverix.coreui.items.vacancy.VacancyItemComposable
import com.syverix.theme.SyverixAppTheme
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.AdItemVacancyBinding
import tj.somon.somontj.ui.listing.ListingUICallback

class LineAdVacancyItem(
    internal val model: LineAdVacancyModel
) : BindableItem<AdItemVacancyBinding>() {

    private var listingUICallback: ListingUICallback? = null
    /**
     * Returns this item so the call can be chained after construction; passing null removes the
     * callback.
     */
    fun withListingUICallBack(listingUICallback: ListingUICallback?): LineAdVacancyItem {
        this.listingUICallback = listingUICallback
        return this
    }

    override fun initializeViewBinding(view: View): AdItemVacancyBinding {
        return AdItemVacancyBinding.bind(view)
    }

    override fun bind(binding: AdItemVacancyBinding, position: Int) {
        with(binding) {
            composeView.setContent {
                SyverixAppTheme {
                    VacancyItemComposable(item = model.vacancyItem, onEvent = ::onEvent)
                }
            }
        }
    }

    fun onEvent(event: VacancyEvent) {
        when (event) {
            VacancyEvent.VacancyClicked -> listingUICallback?.onItemClicked(model.liteAd)
            is VacancyEvent.FavoriteClicked -> listingUICallback?.onItemFavoriteClicked(
                model.liteAd,
                event.isChecked
            )
        }
    }

    override fun getId() = model.vacancyItem.id

    override fun isSameAs(other: Item<*>): Boolean {
        return other is LineAdVacancyItem && other.model.vacancyItem.id == model.vacancyItem.id
    }

    /**
     * Casts without a check, so it relies on isSameAs having already matched another
     * LineAdVacancyItem.
     */
    override fun hasSameContentAs(other: Item<*>) = (other as LineAdVacancyItem).model.vacancyItem.isViewed == model.vacancyItem.isViewed &&
            other.model.vacancyItem.isFavorite == model.vacancyItem.isFavorite

    override fun getLayout(): Int {
        return R.layout.ad_item_vacancy
    }
}
