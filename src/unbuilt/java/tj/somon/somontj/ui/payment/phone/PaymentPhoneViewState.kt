/*
 * Records each call a presenter makes on PaymentPhoneView as a Moxy command, passes it on to every
 * attached view, and replays the kept commands to views that attach later. Each interface method
 * follows the same path: build the command, let its strategy change the queue in beforeApply, call
 * the live views, then finish with afterApply. Commands with AddToEndSingleStrategy stay in the
 * queue so a recreated screen gets back its progress, prefixes, phone and description. Commands
 * with SkipStrategy are never queued, so errors only reach views attached at that moment.
 */
package tj.somon.somontj.ui.payment.phone

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

class `PaymentPhoneView$$State` : MvpViewState<PaymentPhoneView>(), PaymentPhoneView {

    override fun showProgress(isVisible: Boolean) {
        val command = ShowProgressCommand(isVisible)
        // The strategy must change the queue before the view check: for AddToEndSingle, the
        // previous command of this class is dropped and this one goes to the end. Calling it after
        // the check would lose state whenever no view is attached.
        viewCommands.beforeApply(command)

        // With no attached view the call ends here, but the queued command is still replayed on
        // the next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress(isVisible)
        }

        // Runs only when at least one view took the call.
        viewCommands.afterApply(command)
    }

    override fun bindPhonesPrefix(phonesPrefix: MutableList<String>?) {
        val command = BindPhonesPrefixCommand(phonesPrefix)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.bindPhonesPrefix(phonesPrefix)
        }

        viewCommands.afterApply(command)
    }

    override fun showPhonesPrefixNoLoadMessage() {
        val command = ShowPhonesPrefixNoLoadMessageCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPhonesPrefixNoLoadMessage()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Binding the phone twice, for example "A" then "B", leaves only the command for "B" in the
     * queue, so a reattached view sees "B".
     */
    override fun bindPhone(phone: String?) {
        val command = BindPhoneCommand(phone)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.bindPhone(phone)
        }

        viewCommands.afterApply(command)
    }

    override fun bindDescription(price: String?) {
        val command = BindDescriptionCommand(price)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.bindDescription(price)
        }

        viewCommands.afterApply(command)
    }

    override fun showFieldError(error: String?) {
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

    override fun showError(message: String?) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This overload takes a resource id instead of text, so it needs its own command class,
     * ShowError1Command, even though both use the "showError" tag.
     */
    override fun showError(messageRes: Int) {
        val command = ShowError1Command(messageRes)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(messageRes)
        }

        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps this command out of the queue, so a message sent while no view is
     * attached is lost.
     */
    class ShowError1Command(val error: Int) : ViewCommand<PaymentPhoneView>("showError", SkipStrategy::class.java) {
        override fun apply(view: PaymentPhoneView) {
            view.showError(error)
        }
    }

    class ShowErrorCommand(val error: String?) : ViewCommand<PaymentPhoneView>("showError", SkipStrategy::class.java) {
        override fun apply(view: PaymentPhoneView) {
            view.showError(error)
        }
    }

    class ShowFieldErrorCommand(val error: String?) : ViewCommand<PaymentPhoneView>("showFieldError", SkipStrategy::class.java) {
        override fun apply(view: PaymentPhoneView) {
            view.showFieldError(error)
        }
    }

    /**
     * The command field is named price, like the method parameter, though it goes to
     * bindDescription.
     */
    class BindDescriptionCommand(val price: String?) : ViewCommand<PaymentPhoneView>("bindDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentPhoneView) {
            view.bindDescription(price)
        }
    }

    class BindPhoneCommand(val phone: String?) : ViewCommand<PaymentPhoneView>("bindPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentPhoneView) {
            view.bindPhone(phone)
        }
    }

    /**
     * This command has no arguments, but repeating the call still keeps only one copy in the
     * queue.
     */
    class ShowPhonesPrefixNoLoadMessageCommand : ViewCommand<PaymentPhoneView>("showPhonesPrefixNoLoadMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentPhoneView) {
            view.showPhonesPrefixNoLoadMessage()
        }
    }

    /**
     * The queued command holds the list reference it was given, and the same reference is handed
     * to every view on replay.
     */
    class BindPhonesPrefixCommand(val phonesPrefix: MutableList<String>?) : ViewCommand<PaymentPhoneView>("bindPhonesPrefix", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentPhoneView) {
            view.bindPhonesPrefix(phonesPrefix)
        }
    }

    class ShowProgressCommand(val visible: Boolean) : ViewCommand<PaymentPhoneView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentPhoneView) {
            view.showProgress(visible)
        }
    }
}
