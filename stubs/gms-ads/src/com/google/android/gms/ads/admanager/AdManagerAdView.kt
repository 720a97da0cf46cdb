// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads; not served): a banner that loads no ad.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.ads.BaseAdView

class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseAdView(context, attrs)
