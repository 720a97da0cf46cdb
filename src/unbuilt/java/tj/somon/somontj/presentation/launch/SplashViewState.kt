/*
 * Moxy view-state proxy for SplashView: each call wraps its arguments in a command, queues it
 * through viewCommands, forwards it to every attached view and then calls afterApply. Both
 * commands use OneExecutionStateStrategy, so a command reaches views once and is not replayed on
 * reattach.
 */
package tj.somon.somontj.presentation.launch

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    override fun startWorking() {
        val command = StartWorkingCommand()
        viewCommands.beforeApply(command)

        // With no view attached the command stays queued and is applied once a view attaches.
        if (hasNotView()) return

        for (view in views) {
            view.startWorking()
        }

        viewCommands.afterApply(command)
    }

    override fun showError(s: String) {
        val command = ShowErrorCommand(s)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(s)
        }

        viewCommands.afterApply(command)
    }

    inner class StartWorkingCommand : ViewCommand<SplashView>("startWorking", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.startWorking()
        }

    }

    inner class ShowErrorCommand(val string: String) : ViewCommand<SplashView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: SplashView) {
            view.showError(string)
        }

    }
}
