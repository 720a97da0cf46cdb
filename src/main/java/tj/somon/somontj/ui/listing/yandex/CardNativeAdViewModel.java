/*
 * Same ad row as NativeAdViewModel, bound the same way, but with a card layout and its own view
 * type id. The card layout must also hold the native_template and adView views that the inherited
 * holder looks up.
 */
package tj.somon.somontj.ui.listing.yandex;

import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import tj.somon.somontj.R;
import tj.somon.somontj.model.LiteAd;

public class CardNativeAdViewModel extends NativeAdViewModel {

    public CardNativeAdViewModel(NativeGenericAd nativeAd, LiteAd liteAd) {
        super(nativeAd, liteAd);
    }

    public CardNativeAdViewModel(LiteAd liteAd) {
        super(liteAd);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.widget_native_card_template;
    }

    @Override
    public int getType() {
        return R.id.card_native_ad_item_id;
    }
}
