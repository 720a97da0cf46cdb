package tj.somon.somontj.ui.listing.google.holder

import androidx.core.view.isVisible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Custom AdListener for banner ads that allows us to set the visibility of the ad view.
 * @param holder The BannerAdViewHolder that holds the ad view.
 */
class BannerAdViewHolderAdListener(private val holder: BannerAdViewHolder) : AdListener() {

    override fun onAdLoaded() {
        holder.adView.isVisible = true
    }

    /**
     * A failed load hides the ad view. A later successful load shows it again through onAdLoaded.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        holder.adView.isVisible = false
    }
}
