/*
 * Loads a Google native ad each time the row is bound and fills the row's native ad layout with
 * it. An AdLoader built for a fixed ad unit hands the ad to a callback that writes each asset
 * (body, icon, call to action, price, headline, media) into its view and registers that view on
 * the layout's root native ad view. The ad is attached to the root only after every asset view is
 * registered. The row's ID falls back to Groupie's generated one when no listing ad has been set.
 */
package tj.somon.somontj.ui.listing.google

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.LayoutNativeGoogleAdBinding
import tj.somon.somontj.model.LiteAd

class NativeAdViewModel : BindableItem<LayoutNativeGoogleAdBinding>() {

    private lateinit var ad: LiteAd

    override fun bind(viewBinding: LayoutNativeGoogleAdBinding, position: Int) {
        // A new loader and request are made on every bind, so each rebind starts a separate load.
        val adLoader =
            AdLoader
                .Builder(viewBinding.root.context, "/0000000000/app.example/listing_300x250")
                .forNativeAd { nativeAd ->
                    viewBinding.tvDesc.text = nativeAd.body
                    viewBinding.root.bodyView = viewBinding.tvDesc
                    // A missing icon passes a null drawable, which leaves the image view empty.
                    viewBinding.icon.setImageDrawable(nativeAd.icon?.drawable)
                    viewBinding.root.iconView = viewBinding.icon
                    viewBinding.callToAction.text = nativeAd.callToAction
                    viewBinding.root.callToActionView = viewBinding.callToAction
                    viewBinding.tvPrice.text = nativeAd.price
                    viewBinding.root.priceView = viewBinding.tvPrice
                    viewBinding.tvTitle.text = nativeAd.headline
                    viewBinding.root.headlineView = viewBinding.tvTitle
                    viewBinding.root.mediaView = viewBinding.media
                    // Media content is set only when the ad carries it, while the media view is
                    // registered either way.
                    nativeAd.mediaContent?.let {
                        viewBinding.media.setMediaContent(it)
                    }

                    // attach nativeAd
                    viewBinding.root.setNativeAd(nativeAd)
                }.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                    }

                    override fun onAdLoaded() {
                    }

                    override fun onAdOpened() {
                    }
                })
                .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun getId(): Long {
        // ID derived from the ad's internal key, or the item's generated ID when no ad is set
        return if (::ad.isInitialized) ad.internalKey.hashCode().toLong() else super.getId()
    }

    override fun getLayout(): Int {
        return R.layout.layout_native_google_ad
    }

    override fun initializeViewBinding(view: View): LayoutNativeGoogleAdBinding {
        return LayoutNativeGoogleAdBinding.bind(view)
    }
}
