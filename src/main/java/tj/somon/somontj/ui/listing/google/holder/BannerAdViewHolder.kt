package tj.somon.somontj.ui.listing.google.holder

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.admanager.AdManagerAdView

/** A listing row holding one banner ad view, which BannerAdViewHolderAdListener shows or hides. */
class BannerAdViewHolder(val adView: AdManagerAdView) : RecyclerView.ViewHolder(adView)
