/*
 * Keeps a record of menu view calls so that menu views attached later, or attached again, end up
 * in the same state. Each MenuView method wraps its arguments in a command, hands it to the
 * inherited command queue, then forwards the call to every attached view. The strategy on each
 * command sets what the queue keeps: loading, payment-screen and log commands run once, while the
 * other commands keep only their latest call. Views attached later have the queued commands
 * replayed through each command's apply method.
 */
package tj.somon.somontj.presentation.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `MenuView$$State` : MvpViewState<MenuView>(), MenuView {

    override fun showDebugVersion(visible: Boolean, text: String) {
        val showDebugVersionCommand = ShowDebugVersionCommand(visible, text)
        // The command is queued before the view check, so a call made while no view is attached is
        // still kept for replay when a view attaches.
        viewCommands.beforeApply(showDebugVersionCommand)

        // Returning here skips afterApply, so the queued command stays untouched until a view
        // attaches and the command is replayed.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showDebugVersion(visible, text)
        }
        // Lets the strategy tidy the queue after the call has reached the attached views.
        viewCommands.afterApply(showDebugVersionCommand)
    }

    override fun showMyAds(visible: Boolean, adCount: Int) {
        val showMyAdsCommand = ShowMyAdsCommand(visible, adCount)
        viewCommands.beforeApply(showMyAdsCommand)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showMyAds(visible, adCount)
        }
        viewCommands.afterApply(showMyAdsCommand)
    }

    override fun showSettings(visible: Boolean) {
        val showSettingsCommand = ShowSettingsCommand(visible)
        viewCommands.beforeApply(showSettingsCommand)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSettings(visible)
        }
        viewCommands.afterApply(showSettingsCommand)
    }

    override fun showPayments(visible: Boolean) {
        val showPayments = ShowPaymentsCommand(visible)
        viewCommands.beforeApply(showPayments)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showPayments(visible)
        }
        viewCommands.afterApply(showPayments)
    }

    override fun showUserWelcome(userName: String) {
        val showUserWelcome = ShowUserWelcomeCommand(userName)
        viewCommands.beforeApply(showUserWelcome)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showUserWelcome(userName)
        }
        viewCommands.afterApply(showUserWelcome)
    }

    override fun showBalance(visible: Boolean, balance: String) {
        val showBalance = ShowBalanceCommand(visible, balance)
        viewCommands.beforeApply(showBalance)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showBalance(visible, balance)
        }
        viewCommands.afterApply(showBalance)
    }

    /**
     * SendLogCommand runs once, so the request reaches either the views attached now or, if none
     * are attached, the next view that attaches, but not both.
     */
    override fun sendLog() {
        val sendLog = SendLogCommand()
        viewCommands.beforeApply(sendLog)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.sendLog()
        }
        viewCommands.afterApply(sendLog)
    }

    /**
     * When no view is attached, the command waits in the queue, opens the payment screen on the
     * next attach, and is then dropped, so a later attach does not open it again.
     */
    override fun openPaymentScreen() {
        val command = OpenPaymentScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openPaymentScreen()
        }
        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showLoading(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy drops the command once it has been applied, so only a loading call
     * made while no view was attached is replayed.
     */
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<MenuView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.showLoading(show)
        }
    }

    inner class OpenPaymentScreenCommand :
        ViewCommand<MenuView>("openPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.openPaymentScreen()
        }
    }

    inner class SendLogCommand :
        ViewCommand<MenuView>("sendLog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.sendLog()
        }
    }

    /**
     * AddToEndSingleStrategy drops any earlier command with the same tag before adding this one.
     * After showBalance(true, "10") and then showBalance(false, "0"), only the second call is
     * replayed to a new view.
     */
    inner class ShowBalanceCommand(val visible: Boolean, val balance: String) :
        ViewCommand<MenuView>("showBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.showBalance(visible, balance)
        }
    }

    inner class ShowUserWelcomeCommand(val userName: String) :
        ViewCommand<MenuView>("showUserWelcome", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.showUserWelcome(userName)
        }
    }

    inner class ShowPaymentsCommand(val visible: Boolean) :
        ViewCommand<MenuView>("showPayments", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.showPayments(visible)
        }
    }

    inner class ShowSettingsCommand(val visible: Boolean) :
        ViewCommand<MenuView>("showSettings", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.showSettings(visible)
        }
    }

    /**
     * The visible flag and adCount are stored together, so a replayed call restores both values
     * exactly as they were passed.
     */
    inner class ShowMyAdsCommand(val visible: Boolean, val adCount: Int) :
        ViewCommand<MenuView>("showMyAds", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.showMyAds(visible, adCount)
        }
    }

    /**
     * The tag string groups commands for the strategy, so every showDebugVersion call replaces the
     * previous one no matter what its arguments are.
     */
    inner class ShowDebugVersionCommand(val visible: Boolean, val text: String) :
        ViewCommand<MenuView>("showDebugVersion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MenuView) {
            view.showDebugVersion(visible, text)
        }
    }
}
