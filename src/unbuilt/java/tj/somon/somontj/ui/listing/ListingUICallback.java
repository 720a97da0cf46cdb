/*
 * Declares the callbacks the listing UI fires: refresh, item, favorite and phone taps with their
 * adapter positions, reaching the end of the list, disabling scroll, and map camera idle with the
 * visible bounds.
 */
package tj.somon.somontj.ui.listing;

import com.google.android.gms.maps.model.LatLngBounds;

import tj.somon.somontj.model.LiteAd;

public interface ListingUICallback {
    void onRefresh(boolean isUserRequested);

    void onItemClicked(final LiteAd liteAd, int adapterPosition);

    void onScrolledToEnd();

    void onItemFavoriteClicked(final LiteAd liteAd, final int adapterPosition);

    void onPhoneClicked(int adapterPosition, final String phone);

    void disableScroll();

    void onCameraIdle(final LatLngBounds loadingRect);
}
