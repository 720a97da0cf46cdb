/*
 * Records each call made on the QPay payment instruction view as a Moxy command and forwards it to
 * every attached view, so a view that attaches later can be brought up to date. Each view method
 * builds its command, gives it to the command queue through beforeApply, returns early if no view
 * is attached, otherwise calls the same method on each attached view, and then calls afterApply.
 * The strategy named in each command class decides what the queue keeps: AddToEndSingle keeps only
 * the latest command of that kind, OneExecutionState replays a command once and then drops it, and
 * Skip keeps nothing for later.
 */
package tj.somon.somontj.ui.payment.instruction

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import tj.somon.somontj.domain.entity.TariffEntity

/**
 * Presenters call this object in place of a real view, and views attached through MvpViewState
 * receive the commands it has queued.
 */
class `QPayPaymentInstructionView$$State` : MvpViewState<QPayPaymentInstructionView>(),
    QPayPaymentInstructionView {

    override fun showQPayBanksToPay(viewData: QPayModel) {
        val command = ShowQPayBanksToPayCommand(viewData)
        // beforeApply must run before the no-view check so the strategy can store the command even
        // when no view is attached yet; under AddToEndSingleStrategy a later showQPayBanksToPay
        // replaces an earlier one in the queue.
        viewCommands.beforeApply(command)

        // With no view attached, the command waits in the queue if its strategy stored it and is
        // applied on attach; afterApply is not reached on this path.
        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showQPayBanksToPay(viewData) }

        // afterApply lets the strategy act on a command that has just reached the views; the same
        // pair of calls wraps every method below.
        viewCommands.afterApply(command)
    }

    override fun showRetryButton(show: Boolean) {
        val command = ShowRetryButtonCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showRetryButton(show) }

        viewCommands.afterApply(command)
    }

    /**
     * The Int is passed through unchanged, and the queue keeps only the most recent success
     * command.
     */
    override fun showPaymentSuccess(text: Int) {
        val command = ShowPaymentSuccessCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showPaymentSuccess(text) }

        viewCommands.afterApply(command)
    }

    override fun showPaymentFailure() {
        val command = ShowPaymentFailureCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach(QPayPaymentInstructionView::showPaymentFailure)

        viewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy, a progress change made while no view is attached is
     * replayed once on the next attach and then dropped, so later re-attaches do not see it again.
     */
    override fun showProgress(show: Boolean) {
        val command =
            ShowProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showProgress(show) }

        viewCommands.afterApply(command)
    }

    override fun sendStatistic(tariff: TariffEntity) {
        val command = SendStatisticCommand(tariff)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.sendStatistic(tariff) }

        viewCommands.afterApply(command)
    }

    /**
     * The three arguments are kept in the command so the navigation can run once, after a view
     * attaches, if none is attached now.
     */
    override fun openPaymentScreen(advertId: Int, tariff: TariffEntity, slug: String) {
        val command =
            OpenPaymentScreenCommand(
                advertId,
                tariff,
                slug
            )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.openPaymentScreen(advertId, tariff, slug) }

        viewCommands.afterApply(command)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach(QPayPaymentInstructionView::closeScreen)

        viewCommands.afterApply(command)
    }

    /**
     * Both showError overloads use SkipStrategy, so an error raised while no view is attached is
     * never shown.
     */
    override fun showError(error: String) {
        val command =
            ShowErrorCommand(
                error
            )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showError(error) }

        viewCommands.afterApply(command)
    }

    override fun showError(error: Int) {
        val command =
            ShowError1Command(
                error
            )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.showError(error) }

        viewCommands.afterApply(command)
    }

    /**
     * Shares the "showError" tag with ShowErrorCommand; the class name only separates the Int
     * overload from the String one.
     */
    inner class ShowError1Command(val error: Int) : ViewCommand<QPayPaymentInstructionView>("showError", SkipStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.showError(error)
        }
    }

    inner class ShowErrorCommand(val error: String) : ViewCommand<QPayPaymentInstructionView>("showError", SkipStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.showError(error)
        }
    }

    /**
     * The close runs once, either now or on the next attach, and is not repeated when the view is
     * recreated.
     */
    inner class CloseScreenCommand : ViewCommand<QPayPaymentInstructionView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.closeScreen()
        }
    }

    inner class OpenPaymentScreenCommand(val advertId: Int, val tariff: TariffEntity, val slug: String) : ViewCommand<QPayPaymentInstructionView>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.openPaymentScreen(advertId, tariff, slug)
        }
    }

    inner class SendStatisticCommand(val tariff: TariffEntity) : ViewCommand<QPayPaymentInstructionView>("sendStatistic", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.sendStatistic(tariff)
        }
    }

    inner class ShowProgressCommand(val show: Boolean) : ViewCommand<QPayPaymentInstructionView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.showProgress(show)
        }
    }

    /**
     * Failure and success are different command classes, so the queue can hold both at once; on
     * attach they are applied in the order they were added, so the later one ends up on screen.
     */
    inner class ShowPaymentFailureCommand : ViewCommand<QPayPaymentInstructionView>("showPaymentFailure", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.showPaymentFailure()
        }
    }

    inner class ShowPaymentSuccessCommand(val text: Int) : ViewCommand<QPayPaymentInstructionView>("showPaymentSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.showPaymentSuccess(text)
        }
    }

    inner class ShowRetryButtonCommand(val show: Boolean) : ViewCommand<QPayPaymentInstructionView>("showRetryButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.showRetryButton(show)
        }
    }

    /**
     * Replaying this command on attach rebuilds the bank list from the last viewData the presenter
     * passed.
     */
    inner class ShowQPayBanksToPayCommand(val viewData: QPayModel) : ViewCommand<QPayPaymentInstructionView>("showQPayBanksToPay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QPayPaymentInstructionView) {
            view.showQPayBanksToPay(viewData)
        }
    }
}
