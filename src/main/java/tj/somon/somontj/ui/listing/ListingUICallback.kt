/*
 * Events a listing screen reports to its host: refresh state, taps on items, authors, favorites,
 * images and categories, map camera idle, and scroll milestones. Only onPhoneClicked has a default
 * body, and it does nothing; every other member must be implemented.
 */
package tj.somon.somontj.ui.listing

import com.google.android.gms.maps.model.LatLngBounds
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd

interface ListingUICallback {
    fun onRefresh(isRefreshing: Boolean)

    fun disableScroll()

    fun onItemClicked(ad: LiteAd)

    /** The call button of a premium ad card (PremiumAdView); listings without one ignore it. */
    fun onPhoneClicked(adId: Int, phone: String) {}

    fun onImageScrolled(ad: LiteAd)

    fun onAuthorClicked(profileId: Int, profileName: String?)

    fun onItemFavoriteClicked(ad: LiteAd, toggle: Boolean)

    fun onCameraIdle(bounds: LatLngBounds)

    fun onScrolledToEnd()

    fun onScrolledToTenthItem()

    fun onScrolledToTwentiesItem()

    fun categoryClicked(categoryId: Int)

    fun onEmongoliaClicked(item: EmongoliaInfo)
}
