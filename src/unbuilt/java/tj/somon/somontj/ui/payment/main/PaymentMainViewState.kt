/*
 * Records each call made on the payment screen's view as a Moxy command and forwards it to the
 * views that are attached. This lets a view that attaches later be brought up to date. Each method
 * builds its command and passes it to viewCommands.beforeApply, which queues or ignores it
 * according to the command's strategy. Only if a view is attached does it call the same method on
 * each view and then afterApply. Replay on attach goes through each command's apply.
 * AddToEndSingle keeps only the latest binding of a kind, OneExecution keeps an action until one
 * view has run it, and Skip keeps nothing.
 */
package tj.somon.somontj.ui.payment.main

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.ui.payment.PaymentPriceItem
import tj.somon.somontj.ui.payment.PaymentTypeItem
import tj.somon.somontj.ui.payment.SkuItem

// Moxy locates the view state by the "$$State" suffix of the view's name
class `PaymentMainView$$State` : MvpViewState<PaymentMainView>(), PaymentMainView {

    /**
     * Under AddToEndSingleStrategy, beforeApply removes any earlier BindPaymentTypesCommand from
     * the queue and appends this one. A view that attaches later is therefore rebound with only
     * the newest list, even when this call returns early.
     */
    override fun bindPaymentTypes(list: List<PaymentTypeItem>) {
        val command = BindPaymentTypesCommand(list)
        // beforeApply has to come before the hasNotView check; calls made while no view is
        // attached would otherwise never reach the queue.
        viewCommands.beforeApply(command)

        // Returning here also skips afterApply, so a OneExecution command stays queued and runs
        // when the next view attaches.
        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.bindPaymentTypes(list)
        }

        // afterApply lets the strategy react once the views have run the command; an
        // AddToEndSingle command stays in the queue for later replay.
        viewCommands.afterApply(command)
    }

    override fun showSumLabel(show: Boolean) {
        val command = ShowSumLabelCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.showSumLabel(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Skip strategy: if no view is attached, this request is lost and nothing in the state repeats
     * it later.
     */
    override fun requestSku(skuItems: List<String>) {
        val command = RequestSkuCommand(skuItems)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.requestSku(skuItems)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Not replayed, so a view that reattaches and replays a queued BindSkuItemsCommand gets those
     * items back without a following clear.
     */
    override fun clearPrices() {
        val command = ClearPricesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.clearPrices()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest list of store items is kept. For example, binding list A and then list B
     * leaves only B to replay.
     */
    override fun bindSkuItems(skuItems: List<SkuItem>) {
        val command = BindSkuItemsCommand(skuItems)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.bindSkuItems(skuItems)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Reaches only views attached at call time; a consume asked for while detached never reaches a
     * view through this state.
     */
    override fun consumePurchase(purchase: Purchase) {
        val command = ConsumePurchaseCommand(purchase)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.consumePurchase(purchase)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both arguments may be null and are passed to the views unchanged.
     */
    override fun purchaseProduct(skuDetails: SkuDetails?, profile: Profile?) {
        val command = PurchaseProductCommand(skuDetails, profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.purchaseProduct(skuDetails, profile)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike bindSkuItems, server prices use SkipStrategy, so a reattached view does not get them
     * back from the queue.
     */
    override fun bindServerPrices(serverPrices: List<PaymentPriceItem>) {
        val command = BindServerPricesCommand(serverPrices)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.bindServerPrices(serverPrices)
        }

        viewCommands.afterApply(command)
    }

    override fun showPaymentBlock(show: Boolean) {
        val command = ShowPaymentBlockCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.showPaymentBlock(show)
        }

        viewCommands.afterApply(command)
    }

    override fun bindBreadcrumbs(breadcrumbs: String) {
        val command = BindBreadcrumbsCommand(breadcrumbs)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.bindBreadcrumbs(breadcrumbs)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The three values are captured in the command as given; a null balance is passed through as
     * null.
     */
    override fun bindWalletBlock(slug: String, tariff: TariffEntity, balance: Double?) {
        val command = BindWalletBlockCommand(slug, tariff, balance)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.bindWalletBlock(slug, tariff, balance)
        }

        viewCommands.afterApply(command)
    }

    override fun showAdvertProgress(show: Boolean) {
        val command = ShowAdvertProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.showAdvertProgress(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showPurchaseError(purchase: Purchase) {
        val command = ShowPurchaseErrorCommand(purchase)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.showPurchaseError(purchase)
        }

        viewCommands.afterApply(command)
    }

    override fun tryToConsumePurchaseError(purchase: Purchase) {
        val command = TryToConsumePurchaseErrorCommand(purchase)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.tryToConsumePurchaseError(purchase)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments; the command exists only to fit the same dispatch steps as the other
     * calls.
     */
    override fun showPreviousPurchaseInfo() {
        val command = ShowPreviousPurchaseInfoCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.showPreviousPurchaseInfo()
        }

        viewCommands.afterApply(command)
    }

    override fun consumePreviousPurchase(purchase: Purchase) {
        val command = ConsumePreviousPurchaseCommand(purchase)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.consumePreviousPurchase(purchase)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This method and the three after it override members inherited from BasePaymentView, and
     * their commands use OneExecutionStateStrategy. beforeApply queues the command and afterApply
     * removes it once the views have run it. While detached, the command waits and runs once on
     * the next view that attaches.
     */
    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.showProgress(show)
        }

        viewCommands.afterApply(command)
    }

    override fun sendStatistic(tariff: TariffEntity) {
        val command = SendStatisticCommand(tariff)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.sendStatistic(tariff)
        }

        viewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the navigation waits in the queue and happens once when a view
     * attaches, not again on later attaches.
     */
    override fun openPaymentScreen(advertId: Int, tariff: TariffEntity, slug: String) {
        val command = OpenPaymentScreenCommand(advertId, tariff, slug)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.openPaymentScreen(advertId, tariff, slug)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Queued like openPaymentScreen, so a close asked for while detached still happens when a view
     * attaches.
     */
    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.closeScreen()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The String and Int overloads share the tag "showError" but use separate command classes, so
     * each replays the right overload.
     */
    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.showError(error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command class gets a "1" suffix only to tell it apart from the String overload's class.
     */
    override fun showError(error: Int) {
        val command = ShowError1Command(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        (views as Set<PaymentMainView>).forEach {
            it.showError(error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy commands never enter the queue, so replay never reaches this apply; the views
     * are called directly in showError. This holds for every Skip command in this class.
     */
    inner class ShowError1Command(val error: Int) :
        ViewCommand<PaymentMainView>("showError", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.showError(error)
        }
    }

    inner class ShowErrorCommand(val error: String) :
        ViewCommand<PaymentMainView>("showError", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.showError(error)
        }
    }

    /**
     * OneExecution: removed from the queue right after a view closes, so a view attaching later is
     * not closed again.
     */
    inner class CloseScreenCommand :
        ViewCommand<PaymentMainView>("closeScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.closeScreen()
        }
    }

    /**
     * Holds the advert id, tariff and slug until a view runs it.
     */
    inner class OpenPaymentScreenCommand(
        val advertId: Int,
        val tariff: TariffEntity,
        val slug: String
    ) :
        ViewCommand<PaymentMainView>(
            "openPaymentScreen",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: PaymentMainView) {
            view.openPaymentScreen(advertId, tariff, slug)
        }
    }

    /**
     * Sent once per call: if it is queued while detached, the first attaching view sends it, and
     * later attaches do not send it again.
     */
    inner class SendStatisticCommand(val tariff: TariffEntity) :
        ViewCommand<PaymentMainView>(
            "sendStatistic",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: PaymentMainView) {
            view.sendStatistic(tariff)
        }
    }

    /**
     * Each call is queued separately. For example, show(true) and then show(false) while detached
     * replay in that order, turning progress on and then off.
     */
    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<PaymentMainView>(
            "showProgress",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: PaymentMainView) {
            view.showProgress(show)
        }
    }

    /**
     * Skip strategy, so a previous purchase is consumed only by views attached when
     * consumePreviousPurchase is called.
     */
    inner class ConsumePreviousPurchaseCommand(val purchase: Purchase) :
        ViewCommand<PaymentMainView>(
            "consumePreviousPurchase",
            SkipStrategy::class.java
        ) {

        override fun apply(view: PaymentMainView) {
            view.consumePreviousPurchase(purchase)
        }
    }

    inner class ShowPreviousPurchaseInfoCommand :
        ViewCommand<PaymentMainView>(
            "showPreviousPurchaseInfo",
            SkipStrategy::class.java
        ) {

        override fun apply(view: PaymentMainView) {
            view.showPreviousPurchaseInfo()
        }
    }

    /**
     * Holds the purchase whose consume failed, for the views to report.
     */
    inner class TryToConsumePurchaseErrorCommand(val purchase: Purchase) :
        ViewCommand<PaymentMainView>(
            "tryToConsumePurchaseError",
            SkipStrategy::class.java
        ) {

        override fun apply(view: PaymentMainView) {
            view.tryToConsumePurchaseError(purchase)
        }
    }

    inner class ShowPurchaseErrorCommand(val purchase: Purchase) :
        ViewCommand<PaymentMainView>("showPurchaseError", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.showPurchaseError(purchase)
        }
    }

    inner class ShowAdvertProgressCommand(val show: Boolean) :
        ViewCommand<PaymentMainView>("showAdvertProgress", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.showAdvertProgress(show)
        }
    }

    /**
     * Stores the nullable balance next to the slug and tariff so apply can pass all three back
     * unchanged.
     */
    inner class BindWalletBlockCommand(
        val slug: String,
        val tariff: TariffEntity,
        val balance: Double?
    ) :
        ViewCommand<PaymentMainView>("bindWalletBlock", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.bindWalletBlock(slug, tariff, balance)
        }
    }

    inner class BindBreadcrumbsCommand(val breadcrumbs: String) :
        ViewCommand<PaymentMainView>("bindBreadcrumbs", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.bindBreadcrumbs(breadcrumbs)
        }
    }

    inner class ShowPaymentBlockCommand(val show: Boolean) :
        ViewCommand<PaymentMainView>("showPaymentBlock", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.showPaymentBlock(show)
        }
    }

    inner class BindServerPricesCommand(val serverPrices: List<PaymentPriceItem>) :
        ViewCommand<PaymentMainView>("bindServerPrices", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.bindServerPrices(serverPrices)
        }
    }

    /**
     * Holds the possibly null SKU details and profile exactly as they were given to
     * purchaseProduct.
     */
    inner class PurchaseProductCommand(val skuDetails: SkuDetails?, val profile: Profile?) :
        ViewCommand<PaymentMainView>("purchaseProduct", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.purchaseProduct(skuDetails, profile)
        }
    }

    inner class ConsumePurchaseCommand(val purchase: Purchase) :
        ViewCommand<PaymentMainView>("consumePurchase", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.consumePurchase(purchase)
        }
    }

    /**
     * Stays queued under AddToEndSingle, so apply runs on every reattach with the same list object
     * that was bound.
     */
    inner class BindSkuItemsCommand(val items: List<SkuItem>) :
        ViewCommand<PaymentMainView>("bindSkuItems", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.bindSkuItems(items)
        }
    }

    inner class ClearPricesCommand :
        ViewCommand<PaymentMainView>("clearPrices", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.clearPrices()
        }
    }

    inner class RequestSkuCommand(val skuItems: List<String>) :
        ViewCommand<PaymentMainView>("requestSku", SkipStrategy::class.java) {

        override fun apply(view: PaymentMainView) {
            view.requestSku(skuItems)
        }
    }

    /**
     * For example, showSumLabel(true) and then showSumLabel(false) leave only the false command
     * queued, so a reattached view hides the label.
     */
    inner class ShowSumLabelCommand(val show: Boolean) :
        ViewCommand<PaymentMainView>(
            "showSumLabel",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: PaymentMainView) {
            view.showSumLabel(show)
        }
    }

    /**
     * The constructor names its list types while bindPaymentTypes names it list; both refer to the
     * same object.
     */
    inner class BindPaymentTypesCommand(val types: List<PaymentTypeItem>) :
        ViewCommand<PaymentMainView>(
            "bindPaymentTypes",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: PaymentMainView) {
            view.bindPaymentTypes(types)
        }
    }
}
