/*
 * Commands for the author listing. With AddToEndSingle, each command replaces its own earlier call
 * in the view state, and a reattached view gets the latest call of each. One-off commands such as
 * resetScrolling and showAdDetails are also kept and replayed this way.
 */
package tj.somon.somontj.presentation.listing.author

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.ViewType
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.ui.base.AdChanges
import tj.somon.somontj.ui.listing.ListingViewState

/** The author's ads: a listing with the author's name and ad count in the title. */
@AddToEndSingle
interface AuthorView : MvpView {
    fun setTitle(authorName: String)
    fun initialize(available: List<ViewType>, defaultViewType: ViewType)
    fun updateTitleCounter(count: Int)
    fun showList(changes: AdChanges, state: ListingViewState?, timeZone: String, category: Category?)
    fun showLoadingProgress()
    fun hideLoadingProgress()
    fun resetScrolling()
    fun showAdDetails(ad: LiteAd, authorAds: Boolean)
    fun showLoginWithFavorite(adId: Int)
}
