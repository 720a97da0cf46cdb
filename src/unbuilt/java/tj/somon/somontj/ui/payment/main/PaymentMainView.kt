/*
 * Declares the calls the payment screen's presenter can make on its view: lists of payment methods
 * and prices, store products, the steps for consuming a purchase and showing its errors, and the
 * wallet and breadcrumb blocks. Moxy applies each method's strategy, or the interface's default,
 * to decide which calls are kept for a view that attaches later.
 */
package tj.somon.somontj.ui.payment.main

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.ui.payment.BasePaymentView
import tj.somon.somontj.ui.payment.PaymentPriceItem
import tj.somon.somontj.ui.payment.PaymentTypeItem
import tj.somon.somontj.ui.payment.SkuItem

/**
 * SkipStrategy is the default for every method without its own annotation, so those calls reach
 * only views attached at that moment. The three AddToEndSingle methods keep their latest call for
 * replay.
 */
@StateStrategyType(SkipStrategy::class)
interface PaymentMainView : BasePaymentView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun bindPaymentTypes(types: List<PaymentTypeItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSumLabel(show: Boolean)

    fun requestSku(skuItems: List<String>)

    fun clearPrices()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun bindSkuItems(items: List<SkuItem>)

    fun consumePurchase(purchase: Purchase)

    fun purchaseProduct(skuDetails: SkuDetails?, profile: Profile?)

    fun bindServerPrices(serverPrices: List<PaymentPriceItem>)

    fun showPaymentBlock(show: Boolean)

    fun bindBreadcrumbs(breadcrumbs: String)

    fun bindWalletBlock(slug: String, tariff: TariffEntity, balance: Double?)

    fun showAdvertProgress(show: Boolean)

    fun showPurchaseError(purchase: Purchase)

    fun tryToConsumePurchaseError(purchase: Purchase)

    fun showPreviousPurchaseInfo()

    fun consumePreviousPurchase(purchase: Purchase)
}
