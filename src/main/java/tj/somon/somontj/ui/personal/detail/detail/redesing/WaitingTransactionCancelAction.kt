/*
 * Wraps a no-argument callback that sends a CancelOrder event for the captured transaction to
 * onEvent.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import tj.somon.somontj.domain.remote.WaitingTransaction

private class WaitingTransactionCancelAction(
    private val onEvent: (PersonalAdCardEvent) -> Unit,
    private val transaction: WaitingTransaction
) : () -> Unit {
    override fun invoke() {
        // A null transactionId is sent as 0L.
        onEvent(PersonalAdCardEvent.CancelOrder(transaction.transactionId ?: 0L))
    }
}
