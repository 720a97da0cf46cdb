// Stand-in for Google Mobile Ads' AdLoader (play-services-ads; not served): it finds no native ad and tells
// its AdListener so (onAdFailedToLoad with a no-fill LoadAdError) on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adListener: AdListener?) {
    private val handler = Handler(Looper.getMainLooper())

    fun loadAd(request: AdRequest) {
        handler.post {
            adListener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads"))
        }
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        /** The listener of a loaded native ad; this stand-in loads none, so it is never called. */
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = this

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(adListener)
    }
}

/** A native ad's video or main image. */
interface MediaContent
