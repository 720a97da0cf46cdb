/*
 * Wraps one LiteAd as a premium row in a FastAdapter list, where the layout's root view is itself
 * a PremiumAdView that every holder method casts itemView to. The listing callback is captured
 * once when getViewHolder builds the holder, while the time zone is read from the item on each
 * bindView. Binding runs the base item step first and then passes the ad, time zone and callback
 * to the view; unbinding runs the base step and then clears the view.
 */
package tj.somon.somontj.ui.listing

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import kotlinx.android.extensions.LayoutContainer
import tj.somon.somontj.R
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.view.PremiumAdView

class PremiumLineLiteAdViewModel() : AbstractItem<PremiumLineLiteAdViewModel, PremiumLineLiteAdViewModel.ViewHolder>(), AdViewModel {
    /**
     * Set by the secondary constructor or by withLiteAd; reading it before either has run throws.
     */
    private lateinit var liteAd: LiteAd
    private var timeZone: String? = null
    private var listingUICallback: ListingUICallback? = null

    constructor(liteAd: LiteAd) : this() {
        this.liteAd = liteAd
    }

    // Stable id derived from the ad's internal key
    override fun getIdentifier(): Long {
        return liteAd.internalKey.hashCode().toLong()
    }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        // Base binding runs first.
        super.bindView(holder, payloads)
        holder.bind(liteAd, timeZone)
    }

    override fun unbindView(holder: ViewHolder) {
        // The base unbinding runs first, then the premium view's own unBindView is called.
        super.unbindView(holder)
        (holder.itemView as PremiumAdView).unBindView()
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v, listingUICallback)
    }

    override fun withTimeZone(timeZone: String?): PremiumLineLiteAdViewModel {
        this.timeZone = timeZone
        return this
    }

    override fun withLiteAd(aLiteAd: LiteAd): PremiumLineLiteAdViewModel {
        this.liteAd = aLiteAd
        return this
    }

    override fun getLiteAd(): LiteAd {
        return liteAd
    }

    fun withListingUICallBack(aListingUICallback: ListingUICallback): AdViewModel {
        this.listingUICallback = aListingUICallback
        return this
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_premium_ad_item
    }

    override fun getType(): Int {
        return R.id.list_premium_ad_item_id
    }

    open class ViewHolder(override val containerView: View,
                          private val listingUICallback: ListingUICallback?) : RecyclerView.ViewHolder(containerView),
            LayoutContainer {

        /**
         * These casts fail unless the layout root is a PremiumAdView; the callback is assigned
         * after the ad is bound.
         */
        fun bind(liteAd: LiteAd, timeZone: String?) {
            (itemView as PremiumAdView).bind(liteAd, timeZone)
            (itemView as PremiumAdView).listingUICallback = listingUICallback
        }

        fun getFavoriteCheckBox(): CheckBox {
            return (itemView as PremiumAdView).favoriteCheckBox
        }
    }
}
