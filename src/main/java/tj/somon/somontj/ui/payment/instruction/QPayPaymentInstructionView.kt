/*
 * Commands of the QPay instructions screen. The AddToEndSingleStrategy on the interface also
 * covers the unannotated commands, so each keeps only its latest call and replays it to a
 * reattached view, the success, failure and pending-info commands included.
 */
package tj.somon.somontj.ui.payment.instruction

import androidx.annotation.StringRes
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.ui.payment.BasePaymentView

@StateStrategyType(AddToEndSingleStrategy::class)
interface QPayPaymentInstructionView : BasePaymentView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showQPayBanksToPay(viewData: QPayModel)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRetryButton(show: Boolean, isPendingTransaction: Boolean = false)
    fun showQPayPendingTransactionInfo(@StringRes infoMessageRes: Int)
    fun showPaymentSuccess(messageRes: Int)
    fun showPaymentFailure()
}
