/*
 * Gives the eleven ListingUICallback methods listed below empty bodies. A screen can subclass it
 * and override only the listing events it cares about. Every event it leaves alone, such as a
 * click, a scroll milestone or a map camera stop, is received and ignored.
 */
package tj.somon.somontj.ui.listing

import com.google.android.gms.maps.model.LatLngBounds
import tj.somon.somontj.model.LiteAd

abstract class SimpleListingUICallback : ListingUICallback {
    override fun onItemClicked(liteAd: LiteAd) {}
    override fun onItemFavoriteClicked(liteAd: LiteAd, isFavorite: Boolean) {}
    override fun onRefresh(forceUpdate: Boolean) {}
    override fun onScrolledToEnd() {}
    override fun onAuthorClicked(userId: Int, userName: String?) {}
    override fun onImageScrolled(liteAd: LiteAd) {}
    override fun onScrolledToTenthItem() {}
    override fun onScrolledToTwentiesItem() {}
    override fun onCameraIdle(aBounds: LatLngBounds) {}
    override fun disableScroll() {}
    override fun categoryClicked(categoryId: Int) {}
}
