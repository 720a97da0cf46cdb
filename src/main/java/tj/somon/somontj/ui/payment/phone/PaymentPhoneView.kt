/*
 * Commands of the phone entry screen.
 */
package tj.somon.somontj.ui.payment.phone

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Unannotated commands run once and are not replayed to a recreated view. The progress, prefixes,
 * phone and description keep their latest call instead.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PaymentPhoneView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun bindPhonesPrefix(phonesPrefix: List<String>)
    fun showPhonesPrefixNoLoadMessage()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun bindPhone(phone: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun bindDescription(price: String)
    fun showFieldError(error: String)
    fun showError(message: String)
    /**
     * Like the text overload, but takes the message as a string resource.
     */
    fun showError(messageRes: Int)
    fun openCodePhone(data: PaymentPhoneCodeData)
}
