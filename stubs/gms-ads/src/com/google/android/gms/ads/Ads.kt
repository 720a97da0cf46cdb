// Stand-in for Google Mobile Ads (play-services-ads; not served): banner views that load no ad and tell
// their AdListener so (onAdFailedToLoad with a no-fill LoadAdError), so the app hides the slot.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    @Deprecated("error code form of onAdFailedToLoad")
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

class LoadAdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "LoadAdError(code=$code, message=$message, domain=$domain)"
}

class AdRequest private constructor(val keywords: Set<String>) {
    class Builder {
        private val keywords = mutableSetOf<String>()
        fun addKeyword(keyword: String) = apply { keywords += keyword }
        fun build() = AdRequest(keywords.toSet())
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}

/** A banner slot: keeps its settings; every load ends in "no fill", told to the listener on the main thread. */
open class BaseAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private val handler = Handler(Looper.getMainLooper())

    open fun loadAd(request: AdRequest) {
        handler.post {
            val listener = adListener ?: return@post
            listener.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads"))
            @Suppress("DEPRECATION")
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        }
    }

    fun pause() = Unit
    fun resume() = Unit
    fun destroy() = handler.removeCallbacksAndMessages(null)
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseAdView(context, attrs)
