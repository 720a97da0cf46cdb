// Stand-in for Yandex Mobile Ads' common classes (com.yandex.android:mobileads; not served).
package com.yandex.mobile.ads.common

class AdRequestError(val code: Int, val description: String) {
    override fun toString() = "AdRequestError(code=$code, description=$description)"

    companion object {
        const val NO_FILL = 4
    }
}

object MobileAds {
    /** The user's consent to personalised ads, as last set. */
    @JvmStatic
    var userConsent: Boolean = false
        private set

    @JvmStatic
    fun setUserConsent(consent: Boolean) {
        userConsent = consent
    }
}
