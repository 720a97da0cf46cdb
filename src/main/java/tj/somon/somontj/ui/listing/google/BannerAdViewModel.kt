/*
 * Shows a Google Ad Manager medium-rectangle banner as one row of a Groupie list, building a fresh
 * ad view inside the bound layout's root on every bind. The row's identity comes from the wrapped
 * listing ad's key, and its content always compares equal, so list diffing keeps the row in place
 * rather than rebinding it on updates. The ad view is shown after a load and hidden when a load
 * fails.
 */
package tj.somon.somontj.ui.listing.google

import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutGoogleAdBinding
import tj.somon.somontj.model.LiteAd

class BannerAdViewModel(private val ad: LiteAd) : BindableItem<LayoutGoogleAdBinding>() {

    override fun bind(viewBinding: LayoutGoogleAdBinding, position: Int) {
        // The root container is reused across binds, so old ad views are destroyed and removed
        // first and each bind leaves exactly one ad view.
        viewBinding.root.children.filterIsInstance<AdManagerAdView>().forEach { it.destroy() }
        viewBinding.root.removeAllViews()
        val adView = AdManagerAdView(viewBinding.root.context)
        adView.adSize = AdSize.MEDIUM_RECTANGLE
        // The unit ID is read from a string resource through the root view's resources.
        adView.adUnitId = viewBinding.root.resources.getString(R.string.google_ads_unit_id)
        viewBinding.root.addView(adView)

        // load ad request
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The listener only toggles visibility, so a failed load leaves no blank ad-sized view on
        // screen.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.isVisible = true
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                adView.isVisible = false
            }
        }
    }

    override fun getId(): Long {
        // ID derived from the ad's internal key
        return ad.internalKey.hashCode().toLong()
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Returns true for any other item, so two items with the same ID are never treated as
        // changed content.
        return true
    }

    override fun getLayout(): Int {
        return R.layout.layout_google_ad
    }

    override fun initializeViewBinding(view: View): LayoutGoogleAdBinding {
        return LayoutGoogleAdBinding.bind(view)
    }
}
