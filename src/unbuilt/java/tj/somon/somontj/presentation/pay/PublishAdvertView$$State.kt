/*
 * Buffers each call a presenter makes on PublishAdvertView so that attached views get it at once
 * and a view that attaches later can still receive it. Every interface method wraps its arguments
 * in an inner ViewCommand and passes it to viewCommands.beforeApply so its strategy can record it.
 * The method then forwards the call to each attached view and calls afterApply so the strategy can
 * drop what already ran. Commands using OneExecutionStateStrategy stay queued while no view is
 * attached and are replayed once on attach. The two showError commands use SkipStrategy and are
 * never kept. Each method keeps the order beforeApply, early return, view calls, afterApply,
 * because that early return is what leaves a command waiting for replay.
 */
package tj.somon.somontj.presentation.pay

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.advert.PublishBlock

/**
 * Implements the view interface itself, so a presenter can call it as if it were the screen. The
 * views set, hasNotView and the viewCommands queue that every method below relies on are inherited
 * from MvpViewState.
 */
class `PublishAdvertView$$State` : MvpViewState<PublishAdvertView>(), PublishAdvertView {

    /**
     * The five arguments are captured in a BindPremiumAdvertCommand before anything reaches a
     * view, so the same values can be delivered later if no view is attached now.
     */
    override fun bindPremiumAdvert(
        advert: MyAdvert,
        city: City,
        districts: List<District>,
        isJobRubric: Boolean,
        block: PublishBlock,
    ) {
        val command = BindPremiumAdvertCommand(advert, city, districts, isJobRubric, block)
        // Runs first so the strategy sees the command even when no view is attached;
        // OneExecutionStateStrategy appends it to the pending queue here.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued. For example, a call made
        // while the screen is detached leaves views empty, the command remains, and it is applied
        // once when a view attaches.
        if (hasNotView()) return
        // Every attached view gets the same arguments; with two views attached, both are bound
        // with the identical advert, city and block.
        for (view in views) {
            view.bindPremiumAdvert(advert, city, districts, isJobRubric, block)
        }
        // Lets the strategy remove the command now that it has run, so a view attaching afterwards
        // does not receive this binding a second time.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the call's arguments for replay. The first constructor argument is the tag strategies
     * use to identify the command, and apply is what the queue invokes on a newly attached view.
     */
    inner class BindPremiumAdvertCommand(
        val advert: MyAdvert,
        val city: City,
        val districts: List<District>,
        val isJobRubric: Boolean,
        val block: PublishBlock,
    ) : ViewCommand<PublishAdvertView>("bindPremiumAdvert", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindPremiumAdvert(advert, city, districts, isJobRubric, block)
        }
    }

    /**
     * Follows the same record, forward, release sequence as bindPremiumAdvert; only the target
     * view method and command class differ.
     */
    override fun bindTopAdvert(
        advert: MyAdvert,
        city: City,
        districts: List<District>,
        isJobRubric: Boolean,
        block: PublishBlock,
    ) {
        val command = BindTopAdvertCommand(advert, city, districts, isJobRubric, block)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindTopAdvert(advert, city, districts, isJobRubric, block)
        }
        viewCommands.afterApply(command)
    }

    inner class BindTopAdvertCommand(
        val advert: MyAdvert,
        val city: City,
        val districts: List<District>,
        val isJobRubric: Boolean,
        val block: PublishBlock,
    ) : ViewCommand<PublishAdvertView>("bindTopAdvert", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindTopAdvert(advert, city, districts, isJobRubric, block)
        }
    }

    /**
     * Same protocol again for the regular variant, carrying the same five arguments including the
     * PublishBlock.
     */
    override fun bindRegularAdvert(
        advert: MyAdvert,
        city: City,
        districts: List<District>,
        isJobRubric: Boolean,
        block: PublishBlock,
    ) {
        val command = BindRegularAdvertCommand(advert, city, districts, isJobRubric, block)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindRegularAdvert(advert, city, districts, isJobRubric, block)
        }
        viewCommands.afterApply(command)
    }

    inner class BindRegularAdvertCommand(
        val advert: MyAdvert,
        val city: City,
        val districts: List<District>,
        val isJobRubric: Boolean,
        val block: PublishBlock,
    ) : ViewCommand<PublishAdvertView>("bindRegularAdvert", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindRegularAdvert(advert, city, districts, isJobRubric, block)
        }
    }

    /**
     * Unlike the three other advert bindings, this one takes no PublishBlock, so its command
     * stores only four fields.
     */
    override fun bindFreeAdvert(
        advert: MyAdvert,
        city: City,
        districts: List<District>,
        isJobRubric: Boolean,
    ) {
        val command = BindFreeAdvertCommand(advert, city, districts, isJobRubric)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindFreeAdvert(advert, city, districts, isJobRubric)
        }
        viewCommands.afterApply(command)
    }

    inner class BindFreeAdvertCommand(
        val advert: MyAdvert,
        val city: City,
        val districts: List<District>,
        val isJobRubric: Boolean,
    ) : ViewCommand<PublishAdvertView>("bindFreeAdvert", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindFreeAdvert(advert, city, districts, isJobRubric)
        }
    }

    /**
     * Only the advert is recorded. A call made while detached is delivered on attach, after any
     * commands queued before it.
     */
    override fun bindContinueBlock(advert: MyAdvert) {
        val command = BindContinueBlockCommand(advert)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindContinueBlock(advert)
        }
        viewCommands.afterApply(command)
    }

    inner class BindContinueBlockCommand(val advert: MyAdvert) :
        ViewCommand<PublishAdvertView>("bindContinueBlock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindContinueBlock(advert)
        }
    }

    /**
     * toPay reaches the view exactly as the presenter built it; nothing here parses or formats the
     * string.
     */
    override fun bindPremiumPublishBtn(toPay: String) {
        val command = BindPremiumPublishBtnCommand(toPay)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindPremiumPublishBtn(toPay)
        }
        viewCommands.afterApply(command)
    }

    inner class BindPremiumPublishBtnCommand(val toPay: String) :
        ViewCommand<PublishAdvertView>("bindPremiumPublishBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindPremiumPublishBtn(toPay)
        }
    }

    override fun bindTopPublishBtn(toPay: String) {
        val command = BindTopPublishBtnCommand(toPay)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindTopPublishBtn(toPay)
        }
        viewCommands.afterApply(command)
    }

    inner class BindTopPublishBtnCommand(val toPay: String) :
        ViewCommand<PublishAdvertView>("bindTopPublishBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindTopPublishBtn(toPay)
        }
    }

    /**
     * The breadcrumb string is stored and forwarded unchanged, so an empty string is delivered as
     * an empty string.
     */
    override fun bindBreadcrumbs(breadCrumbs: String) {
        val command = BindBreadcrumbsCommand(breadCrumbs)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindBreadcrumbs(breadCrumbs)
        }
        viewCommands.afterApply(command)
    }

    inner class BindBreadcrumbsCommand(val breadCrumbs: String) :
        ViewCommand<PublishAdvertView>("bindBreadcrumbs", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindBreadcrumbs(breadCrumbs)
        }
    }

    /**
     * Each call creates its own command, so separate values are not merged. If false and then true
     * are sent while detached, both are queued, and replay applies them in that order, leaving the
     * view with true.
     */
    override fun moneyEnoughToPremium(enough: Boolean) {
        val command = MoneyEnoughToPremiumCommand(enough)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.moneyEnoughToPremium(enough)
        }
        viewCommands.afterApply(command)
    }

    inner class MoneyEnoughToPremiumCommand(val enough: Boolean) :
        ViewCommand<PublishAdvertView>("moneyEnoughToPremium", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.moneyEnoughToPremium(enough)
        }
    }


    /**
     * Same queuing rules as moneyEnoughToPremium, applied to the top option's flag.
     */
    override fun moneyEnoughToTop(enough: Boolean) {
        val command = MoneyEnoughToTopCommand(enough)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.moneyEnoughToTop(enough)
        }
        viewCommands.afterApply(command)
    }

    inner class MoneyEnoughToTopCommand(val enough: Boolean) :
        ViewCommand<PublishAdvertView>("moneyEnoughToTop", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.moneyEnoughToTop(enough)
        }
    }

    /**
     * Same queuing rules as the two flags above, applied to the payment option.
     */
    override fun moneyEnoughToPayment(enough: Boolean) {
        val command = MoneyEnoughToPaymentCommand(enough)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.moneyEnoughToPayment(enough)
        }
        viewCommands.afterApply(command)
    }

    inner class MoneyEnoughToPaymentCommand(val enough: Boolean) :
        ViewCommand<PublishAdvertView>("moneyEnoughToPayment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.moneyEnoughToPayment(enough)
        }
    }

    /**
     * The tariff object is held by the command until it is applied, so a view that attaches later
     * receives the same instance.
     */
    override fun setPremiumDefaultTariff(tariff: TariffEntity) {
        val command = SetPremiumDefaultTariffCommand(tariff)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setPremiumDefaultTariff(tariff)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPremiumDefaultTariffCommand(val tariff: TariffEntity) :
        ViewCommand<PublishAdvertView>("setPremiumDefaultTariff", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.setPremiumDefaultTariff(tariff)
        }
    }


    /**
     * Mirrors setPremiumDefaultTariff for the top option.
     */
    override fun setTopDefaultTariff(tariff: TariffEntity) {
        val command = SetTopDefaultTariffCommand(tariff)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setTopDefaultTariff(tariff)
        }
        viewCommands.afterApply(command)
    }

    inner class SetTopDefaultTariffCommand(val tariff: TariffEntity) :
        ViewCommand<PublishAdvertView>("setTopDefaultTariff", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.setTopDefaultTariff(tariff)
        }
    }

    /**
     * Mirrors setPremiumDefaultTariff for the payment option.
     */
    override fun setPaymentDefaultTariff(tariff: TariffEntity) {
        val command = SetPaymentDefaultTariffCommand(tariff)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setPaymentDefaultTariff(tariff)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPaymentDefaultTariffCommand(val tariff: TariffEntity) :
        ViewCommand<PublishAdvertView>("setPaymentDefaultTariff", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.setPaymentDefaultTariff(tariff)
        }
    }

    /**
     * The flag and the list travel in one command, so a view always receives them together. An
     * empty list is forwarded as is, with nothing checked here.
     */
    override fun bindDiscounts(show: Boolean, discounts: List<String>) {
        val command = BindDiscountsCommand(show, discounts)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindDiscounts(show, discounts)
        }
        viewCommands.afterApply(command)
    }

    inner class BindDiscountsCommand(val show: Boolean, val discounts: List<String>) :
        ViewCommand<PublishAdvertView>("bindDiscounts", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindDiscounts(show, discounts)
        }
    }

    /**
     * Under OneExecutionStateStrategy a dialog requested while detached opens once on attach.
     * Because afterApply then removes it, a later reattach does not reopen it.
     */
    override fun showPremiumPriceDialog(premiums: List<TariffEntity>, selected: TariffEntity) {
        val command = ShowPremiumPriceDialogCommand(premiums, selected)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showPremiumPriceDialog(premiums, selected)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPremiumPriceDialogCommand(val premiums: List<TariffEntity>, val selected: TariffEntity) :
        ViewCommand<PublishAdvertView>("showPremiumPriceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.showPremiumPriceDialog(premiums, selected)
        }
    }

    /**
     * Same one-time replay as the premium dialog; the list and the preselected tariff are kept as
     * a pair.
     */
    override fun showTopPriceDialog(tops: List<TariffEntity>, topPrice: TariffEntity) {
        val command = ShowTopPriceDialogCommand(tops, topPrice)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showTopPriceDialog(tops, topPrice)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowTopPriceDialogCommand(val tops: List<TariffEntity>, val topPrice: TariffEntity) :
        ViewCommand<PublishAdvertView>("showTopPriceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.showTopPriceDialog(tops, topPrice)
        }
    }

    /**
     * Same one-time replay as the other price dialogs, with regularPrice as the second argument.
     */
    override fun showPaymentPriceDialog(payments: List<TariffEntity>, regularPrice: TariffEntity) {
        val command = ShowPaymentPriceDialogCommand(payments, regularPrice)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showPaymentPriceDialog(payments, regularPrice)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPaymentPriceDialogCommand(val payments: List<TariffEntity>, val regularPrice: TariffEntity) :
        ViewCommand<PublishAdvertView>("showPaymentPriceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.showPaymentPriceDialog(payments, regularPrice)
        }
    }

    /**
     * Although there are no arguments, a fresh command instance is created per call, so each call
     * is its own queue entry and afterApply removes exactly that entry.
     */
    override fun hidePremiumBlock() {
        val command = HidePremiumBlockCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hidePremiumBlock()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries no state; apply only re-issues the hide call on whichever view the queue hands it.
     */
    inner class HidePremiumBlockCommand :
        ViewCommand<PublishAdvertView>("hidePremiumBlock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.hidePremiumBlock()
        }
    }

    /**
     * Same argument-free pattern as hidePremiumBlock; repeated calls while detached queue repeated
     * hides.
     */
    override fun hideTopBlock() {
        val command = HideTopBlockCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hideTopBlock()
        }
        viewCommands.afterApply(command)
    }

    inner class HideTopBlockCommand :
        ViewCommand<PublishAdvertView>("hideTopBlock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.hideTopBlock()
        }
    }

    /**
     * Same argument-free pattern, aimed at the regular price.
     */
    override fun hideRegularPrice() {
        val command = HideRegularPriceCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.hideRegularPrice()
        }
        viewCommands.afterApply(command)
    }

    inner class HideRegularPriceCommand :
        ViewCommand<PublishAdvertView>("hideRegularPrice", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.hideRegularPrice()
        }
    }

    /**
     * Mirrors the premium and top button bindings; the amount string is forwarded unchanged.
     */
    override fun bindRegularPublishBtn(toPay: String) {
        val command = BindRegularPublishBtnCommand(toPay)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.bindRegularPublishBtn(toPay)
        }
        viewCommands.afterApply(command)
    }

    inner class BindRegularPublishBtnCommand(val toPay: String) :
        ViewCommand<PublishAdvertView>("bindRegularPublishBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.bindRegularPublishBtn(toPay)
        }
    }

    /**
     * Progress toggles queue in call order while detached. For example, true then false replays as
     * show then hide, so the view ends without a spinner.
     */
    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgress(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<PublishAdvertView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.showProgress(show)
        }
    }


    /**
     * Routed through the same queue as display calls, so with no view attached the view's
     * sendStatistic runs on attach rather than being dropped.
     */
    override fun sendStatistic(tariff: TariffEntity) {
        val command = SendStatisticCommand(tariff)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.sendStatistic(tariff)
        }
        viewCommands.afterApply(command)
    }

    inner class SendStatisticCommand(val tariff: TariffEntity) :
        ViewCommand<PublishAdvertView>("sendStatistic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.sendStatistic(tariff)
        }
    }

    /**
     * Navigation is queued like everything else: requested while detached, it runs once on attach
     * with the stored advertId, tariff and slug.
     */
    override fun openPaymentScreen(advertId: Int, tariff: TariffEntity, slug: String) {
        val command = OpenPaymentScreenCommand(advertId, tariff, slug)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openPaymentScreen(advertId, tariff, slug)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenPaymentScreenCommand(val advertId: Int, val tariff: TariffEntity, val slug: String) :
        ViewCommand<PublishAdvertView>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.openPaymentScreen(advertId, tariff, slug)
        }
    }

    /**
     * A close requested with no view attached waits in the queue and is applied as soon as a view
     * attaches.
     */
    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.closeScreen()
        }
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand :
        ViewCommand<PublishAdvertView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.closeScreen()
        }
    }

    /**
     * Errors use SkipStrategy, whose beforeApply and afterApply keep nothing. An error raised
     * while no view is attached is therefore lost, and an error shown once is never replayed.
     */
    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Built with SkipStrategy, so this command only lives for the duration of the call above.
     */
    inner class ShowErrorCommand(val error: String) :
        ViewCommand<PublishAdvertView>("showError", SkipStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.showError(error)
        }
    }

    /**
     * The Int overload needs its own command class because both overloads cannot share the name
     * ShowErrorCommand. Its tag is still showError.
     */
    override fun showError(error: Int) {
        val command = ShowError1Command(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same SkipStrategy handling as the String version; the integer is forwarded to the view
     * unchanged.
     */
    inner class ShowError1Command(val error: Int) :
        ViewCommand<PublishAdvertView>("showError", SkipStrategy::class.java) {
        override fun apply(view: PublishAdvertView) {
            view.showError(error)
        }
    }

}
