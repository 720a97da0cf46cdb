/*
 * Wraps one LiteAd as a vacancy row in a FastAdapter list and hands the ad to the VacancyAdView in
 * its layout. The time zone and listing callback are set on the item through chained with* calls
 * and copied into the holder when getViewHolder creates it, while the ad itself is passed to bind
 * on each bindView. The holder also exposes the view's favorite checkbox to callers outside the
 * view.
 */
package tj.somon.somontj.ui.listing

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import kotlinx.android.extensions.LayoutContainer
import tj.somon.somontj.R
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.view.VacancyAdView

class LineLiteAdVacancyViewModel() : AbstractItem<LineLiteAdVacancyViewModel, LineLiteAdVacancyViewModel.LiteAdViewHolder>(), AdViewModel {
    /**
     * Stays unset after the no-argument constructor until withLiteAd runs; getIdentifier, bindView
     * and getLiteAd throw before then.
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

    override fun bindView(holder: LiteAdViewHolder, payloads: List<Any>) {
        holder.bind(liteAd)
    }

    override fun unbindView(holder: LiteAdViewHolder) {
        holder.unbindView()
    }

    override fun getViewHolder(v: View): LiteAdViewHolder {
        // The holder keeps these two values for its whole life, so a reused holder still carries
        // those of the item that created it, and later with* calls do not reach holders that
        // already exist.
        return LiteAdViewHolder(v, timeZone, listingUICallback)
    }

    fun withListingUICallBack(aListingUICallback: ListingUICallback): AdViewModel {
        this.listingUICallback = aListingUICallback
        return this
    }

    override fun withTimeZone(aTimeZone: String?): LineLiteAdVacancyViewModel {
        this.timeZone = aTimeZone
        return this
    }

    override fun withLiteAd(aLiteAd: LiteAd): LineLiteAdVacancyViewModel {
        this.liteAd = aLiteAd
        return this
    }

    override fun getLiteAd(): LiteAd {
        return liteAd
    }

    override fun getLayoutRes(): Int {
        return R.layout.ad_item_vacancy
    }

    override fun getType(): Int {
        return R.id.list_ad_item_vacancy_id
    }

    class LiteAdViewHolder(override val containerView: View, private val timeZone: String?,
                           private val listingUICallback: ListingUICallback?) : RecyclerView.ViewHolder(containerView),
            LayoutContainer {

        fun bind(liteAd: LiteAd) {
            // The callback is set before bind, so the view already holds it while binding.
            containerView.findViewById<VacancyAdView>(R.id.vacancy_view)!!.listingUICallback = listingUICallback
            containerView.findViewById<VacancyAdView>(R.id.vacancy_view)!!.bind(liteAd, timeZone)
        }

        fun unbindView() {
            containerView.findViewById<VacancyAdView>(R.id.vacancy_view)!!.unbindView()
        }

        fun getFavoriteCheckBox(): CheckBox = containerView.findViewById<VacancyAdView>(R.id.vacancy_view)!!.getFavoriteCheckBox()
    }
}
