// Stand-in for Yandex Mobile Ads' native ads (not served): the loader finds no ad and tells its listener
// (onAdFailedToLoad with a no-fill AdRequestError) after a delay like a network round trip would take.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestError

/** A loaded native ad; this stand-in never produces one. */
interface NativeAd

/** A native ad as the SDK's older listing rows hold it, with its images loaded on request. */
interface NativeGenericAd : NativeAd {
    fun loadImages()
}

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

class NativeAdLoader(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        handler.postDelayed({
            listener?.onAdFailedToLoad(AdRequestError(AdRequestError.NO_FILL, "Ad request completed successfully, but there are no ads available."))
        }, ANSWER_DELAY_MS)
    }

    /** Drops the pending requests; their listener calls never come. */
    fun cancelLoading() = handler.removeCallbacksAndMessages(null)

    private companion object {
        const val ANSWER_DELAY_MS = 30_000L
    }
}
