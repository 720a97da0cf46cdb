/*
 * Records each BasePaymentView command in Moxy's command queue and forwards it to every attached
 * view. Each method builds a ViewCommand and lets its strategy update the queue with beforeApply.
 * It returns early when no view is attached, or else calls the same method on each view and lets
 * the strategy update the queue again with afterApply. Commands still queued are replayed through
 * apply() when a view attaches.
 */
package tj.somon.somontj.ui.payment

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import tj.somon.somontj.domain.entity.TariffEntity

class `BasePaymentView$$State` : MvpViewState<BasePaymentView>(), BasePaymentView {

    /**
     * apply() is what the queue calls to replay this command on a view that attaches later.
     */
    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<BasePaymentView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BasePaymentView) = view.showProgress(show)
    }

    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        // beforeApply runs before the view check, so the command is kept even when no view is
        // attached yet.
        viewCommands.beforeApply(command)

        // With no view, the command waits in the queue and afterApply is not reached.
        if (hasNotView()) return

        views.forEach {
            it.showProgress(show)
        }

        // Under OneExecutionStateStrategy this removes the command, so it is not repeated when a
        // view reattaches.
        viewCommands.afterApply(command)
    }

    inner class SendStatisticCommand(val tariff: TariffEntity) :
        ViewCommand<BasePaymentView>("sendStatistic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BasePaymentView) = view.sendStatistic(tariff)
    }

    override fun sendStatistic(tariff: TariffEntity) {
        val command = SendStatisticCommand(tariff)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.sendStatistic(tariff)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenPaymentScreenCommand(val advertId: Int, val tariff: TariffEntity?, val slug: String?) :
        ViewCommand<BasePaymentView>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BasePaymentView) = view.openPaymentScreen(advertId, tariff, slug)
    }

    override fun openPaymentScreen(advertId: Int, tariff: TariffEntity?, slug: String?) {
        val command = OpenPaymentScreenCommand(advertId, tariff, slug)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.openPaymentScreen(advertId, tariff, slug)
        }

        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand :
        ViewCommand<BasePaymentView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BasePaymentView) = view.closeScreen()
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.closeScreen()
        }

        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy shows the error only to views attached now and keeps nothing for views that
     * attach later.
     */
    inner class ShowErrorCommand(val error: String) :
        ViewCommand<BasePaymentView>("showError", SkipStrategy::class.java) {
        override fun apply(view: BasePaymentView) = view.showError(error)
    }

    override fun showError(error: String) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showError(error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both showError overloads share the name "showError", and the 1 in the class name only
     * separates the Int version.
     */
    inner class ShowError1Command(val error: Int) :
        ViewCommand<BasePaymentView>("showError", SkipStrategy::class.java) {
        override fun apply(view: BasePaymentView) = view.showError(error)
    }

    override fun showError(error: Int) {
        val command = ShowError1Command(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showError(error)
        }

        viewCommands.afterApply(command)
    }
}
