/*
 * Commands of the payment-code screen. The AddToEndSingleStrategy on the interface applies to
 * every command, so each keeps its latest call and replays it to a reattached view,
 * handleSuccessResult and resendTimeComplete included.
 */
package tj.somon.somontj.ui.payment.phone

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.ui.payment.BasePaymentView

@StateStrategyType(AddToEndSingleStrategy::class)
interface PaymentCodeView : BasePaymentView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun bindDescription(phone: String)
    fun showFieldError(error: String)
    fun handleSuccessResult()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun enableSendBtn(isClickable: Boolean)
    fun resendTimeComplete()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCountDownTime(time: Long)
}
