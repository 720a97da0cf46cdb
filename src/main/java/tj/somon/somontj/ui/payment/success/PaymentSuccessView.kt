/*
 * Commands that fill the payment success dialog. OneExecutionStateStrategy on the interface covers
 * every command: each reaches only the view attached at the time, and none is replayed after
 * recreation.
 */
package tj.somon.somontj.ui.payment.success

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District

/** The "payment done" dialog: the paid advert as it now shows, its breadcrumbs and paid period. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PaymentSuccessView : MvpView {
    /**
     * Each bind gets the advert with its city and districts. The top and vacancy variants also get
     * flags for what was paid.
     */
    fun bindPremiumView(advert: MyAdvert, city: City, districts: List<District>)
    fun bindTopAdvert(advert: MyAdvert, city: City, districts: List<District>, isTop: Boolean)
    fun bindVacancyView(advert: MyAdvert, city: City, districts: List<District>, isPremium: Boolean, isTop: Boolean)
    fun bindBreadcrumbs(breadcrumbs: String)
    fun bindPaymentPeriod(resource: Int, period: String)
    fun showProgress(show: Boolean)
    fun showAdventBtn()
}
