/*
 * Moxy view state that stands between the presenter and any attached PaymentCodeView. Each
 * interface method wraps its arguments in a command, lets viewCommands record it under the
 * command's strategy, and then forwards the call to every attached view. If no view is attached,
 * it stops after recording. The strategy decides what is replayed to a view that attaches later.
 * AddToEndSingleStrategy keeps only the latest command of that kind, OneExecutionStateStrategy
 * keeps the command until it has run once, and SkipStrategy keeps nothing.
 */
package tj.somon.somontj.ui.payment.phone

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import tj.somon.somontj.domain.entity.TariffEntity

open class `PaymentCodeView$$State` : MvpViewState<PaymentCodeView>(), PaymentCodeView {
    override fun bindDescription(phone: String) {
        val command = BindDescriptionCommand(phone)
        // Recording comes before the attachment check, so a command issued with no view is still
        // queued for replay under its strategy.
        viewCommands.beforeApply(command)

        // With no view attached, nothing is called now, and afterApply is skipped too.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.bindDescription(phone)
        }

        // Lets the strategy act after delivery, for example dropping a one-shot command once the
        // views have run it.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments so the call can be replayed on a view that attaches later. The tag
     * string names the command kind that the strategy matches on.
     */
    inner class BindDescriptionCommand internal constructor(
        val phone: String
    ) : ViewCommand<PaymentCodeView>("bindDescription", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.bindDescription(phone)
        }
    }

    /**
     * Under AddToEndSingleStrategy a later field error replaces an earlier one in the queue. A
     * view that reattaches sees only the last message.
     */
    override fun showFieldError(error: String) {
        val command = ShowFieldErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showFieldError(error)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowFieldErrorCommand internal constructor(
        val error: String
    ) : ViewCommand<PaymentCodeView>("showFieldError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.showFieldError(error)
        }
    }

    override fun handleSuccessResult() {
        val command = HandleSuccessResultCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.handleSuccessResult()
        }

        viewCommands.afterApply(command)
    }

    inner class HandleSuccessResultCommand internal constructor() :
        ViewCommand<PaymentCodeView>("handleSuccessResult", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.handleSuccessResult()
        }
    }

    /**
     * Only the latest enabled state is replayed, so a view that comes back mid-countdown shows the
     * button disabled.
     */
    override fun enableSendBtn(isClickable: Boolean) {
        val command = EnableSendBtnCommand(isClickable)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.enableSendBtn(isClickable)
        }

        viewCommands.afterApply(command)
    }

    inner class EnableSendBtnCommand internal constructor(
        val isClickable: Boolean
    ) : ViewCommand<PaymentCodeView>("enableSendBtn", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.enableSendBtn(isClickable)
        }
    }

    override fun resendTimeComplete() {
        val command = ResendTimeCompleteCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.resendTimeComplete()
        }

        viewCommands.afterApply(command)
    }

    inner class ResendTimeCompleteCommand internal constructor() :
        ViewCommand<PaymentCodeView>("resendTimeComplete", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.resendTimeComplete()
        }
    }

    /**
     * Only the newest tick is queued. A view attaching at tick 30 gets 30 and then the live ticks
     * that follow.
     */
    override fun updateCountDownTime(time: Long) {
        val command = UpdateCountDownTimeCommand(time)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateCountDownTime(time)
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateCountDownTimeCommand internal constructor(
        val time: Long
    ) : ViewCommand<PaymentCodeView>("updateCountDownTime", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.updateCountDownTime(time)
        }
    }

    /**
     * OneExecutionStateStrategy queues each call separately. If true and then false are sent while
     * no view is attached, both replay in that order when a view attaches.
     */
    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand internal constructor(
        val show: Boolean
    ) : ViewCommand<PaymentCodeView>("showProgress", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.showProgress(show)
        }
    }

    /**
     * Queued until a view runs it once, so the event is delivered at most once per queued call.
     */
    override fun sendStatistic(tariff: TariffEntity) {
        val command = SendStatisticCommand(tariff)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.sendStatistic(tariff)
        }

        viewCommands.afterApply(command)
    }

    inner class SendStatisticCommand internal constructor(
        val tariff: TariffEntity
    ) : ViewCommand<PaymentCodeView>("sendStatistic", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.sendStatistic(tariff)
        }
    }

    /**
     * One-shot: the queued navigation runs once on the next attached view and is then removed.
     */
    override fun openPaymentScreen(advertId: Int, tariff: TariffEntity, slug: String) {
        val command = OpenPaymentScreenCommand(advertId, tariff, slug)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openPaymentScreen(advertId, tariff, slug)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenPaymentScreenCommand internal constructor(
        val advertId: Int,
        val tariff: TariffEntity,
        val slug: String
    ) : ViewCommand<PaymentCodeView>("openPaymentScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.openPaymentScreen(advertId, tariff, slug)
        }
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeScreen()
        }

        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand internal constructor() :
        ViewCommand<PaymentCodeView>("closeScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.closeScreen()
        }
    }

    /**
     * SkipStrategy stores nothing, so an error sent while no view is attached is lost.
     */
    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(error)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand internal constructor(
        val error: String
    ) : ViewCommand<PaymentCodeView>("showError", SkipStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.showError(error)
        }
    }

    /**
     * Overload for an Int error. It has its own command class but shares the "showError" tag with
     * the String version.
     */
    override fun showError(error: Int) {
        val command = ShowError1Command(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(error)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowError1Command internal constructor(
        val error: Int
    ) : ViewCommand<PaymentCodeView>("showError", SkipStrategy::class.java) {

        override fun apply(view: PaymentCodeView) {
            view.showError(error)
        }
    }
}
