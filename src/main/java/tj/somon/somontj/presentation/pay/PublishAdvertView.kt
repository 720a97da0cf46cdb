/*
 * Commands for the publish screen. Because OneExecution is set on the interface, each command runs
 * once on the attached view and is not replayed, so a recreated view receives none of them again
 * unless the presenter sends them anew. Each paid tier has its own set of calls: a preview bind, a
 * pay-button label, a money-enough flag, a default tariff and a price dialog. The free tier has
 * only a preview.
 */
package tj.somon.somontj.presentation.pay

import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.remote.WaitingTransactionPublish
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.advert.PublishBlock
import tj.somon.somontj.ui.payment.BasePaymentView

/**
 * The publish screen after posting or from the ad card: a preview of the ad in each tier
 * (premium, top, regular or free), its price choices and the pay buttons.
 */
@OneExecution
interface PublishAdvertView : BasePaymentView {
    /**
     * The premium and top previews also take a waiting transaction, which may be null; the regular
     * preview takes none, and the free preview takes no block either.
     */
    fun bindPremiumAdvert(
        advert: MyAdvert, transaction: WaitingTransactionPublish?, city: City, districts: List<District>, isJobRubric: Boolean,
        block: PublishBlock?
    )
    fun bindTopAdvert(
        advert: MyAdvert, transaction: WaitingTransactionPublish?, city: City, districts: List<District>, isJobRubric: Boolean,
        block: PublishBlock?
    )
    fun bindRegularAdvert(advert: MyAdvert, city: City, districts: List<District>, isJobRubric: Boolean, block: PublishBlock?)
    fun bindFreeAdvert(advert: MyAdvert, city: City, districts: List<District>, isJobRubric: Boolean)
    fun bindContinueBlock(advert: MyAdvert)
    fun bindPremiumPublishBtn(toPay: String)
    fun bindTopPublishBtn(toPay: String)
    fun bindRegularPublishBtn(toPay: String)
    fun bindBreadcrumbs(breadCrumbs: String)
    fun moneyEnoughToPremium(enough: Boolean)
    fun moneyEnoughToTop(enough: Boolean)
    fun moneyEnoughToPayment(enough: Boolean)
    fun setPremiumDefaultTariff(tariff: TariffEntity)
    fun setTopDefaultTariff(tariff: TariffEntity)
    fun setPaymentDefaultTariff(tariff: TariffEntity)
    fun bindDiscounts(show: Boolean, discounts: List<String>)
    fun showPremiumPriceDialog(premiums: List<TariffEntity>, selected: TariffEntity?)
    fun showTopPriceDialog(tops: List<TariffEntity>, selected: TariffEntity?)
    fun showPaymentPriceDialog(payments: List<TariffEntity>, selected: TariffEntity?)
    fun hidePremiumBlock()
    fun hideTopBlock()
    fun hideRegularPrice()
    /**
     * Redeclared from BasePaymentView so that it falls under this interface's OneExecution
     * strategy.
     */
    override fun openPersonalAdvert(advertId: Int, price: TariffEntity?, source: String?)
}
