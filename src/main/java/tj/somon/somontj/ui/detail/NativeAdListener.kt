/*
 * An AdListener whose only override, the failed-load callback, just defers to the base class.
 */
package tj.somon.somontj.ui.detail

import com.google.android.gms.ads.AdListener

class NativeAdListener : AdListener() {

    override fun onAdFailedToLoad(error: Int) {
        super.onAdFailedToLoad(error)
    }
}
