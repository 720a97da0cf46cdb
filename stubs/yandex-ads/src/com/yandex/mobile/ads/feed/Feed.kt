// Stand-in for Yandex Mobile Ads' feed ads (not served): a feed built from its builder loads no ad and
// tells its listener so.
package com.yandex.mobile.ads.feed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestError

class FeedAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = FeedAdRequestConfiguration(adUnitId)
    }
}

class FeedAdAppearance private constructor(val cardWidth: Int, val cardCornerRadius: Double) {
    class Builder(private val cardWidth: Int) {
        private var radius = 0.0
        fun setCardCornerRadius(radius: Double) = apply { this.radius = radius }
        fun build() = FeedAdAppearance(cardWidth, radius)
    }
}

interface FeedAdLoadListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
}

class FeedAd private constructor(val configuration: FeedAdRequestConfiguration, val appearance: FeedAdAppearance) {
    var loadListener: FeedAdLoadListener? = null

    /**
     * Unlike Yandex Mobile Ads, which requests an ad for the configured ad unit, this stub sends
     * no request and ignores the configuration and appearance.
     */
    fun preloadAd() {
        Handler(Looper.getMainLooper()).post {
            loadListener?.onAdFailedToLoad(AdRequestError(AdRequestError.NO_FILL, "No ads available."))
        }
    }

    class Builder(context: Context, private val configuration: FeedAdRequestConfiguration, private val appearance: FeedAdAppearance) {
        fun build() = FeedAd(configuration, appearance)
    }
}
