// Stand-in for Yandex Mobile Ads' NativeBannerView (not served): the template view that shows a native
// ad; with no ad bound it stays empty and hidden.
package com.yandex.mobile.ads.nativeads.template

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.nativeads.NativeAd

class NativeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var ad: NativeAd? = null
        private set

    fun setAd(nativeAd: NativeAd?) {
        ad = nativeAd
        visibility = if (nativeAd == null) GONE else VISIBLE
    }
}
