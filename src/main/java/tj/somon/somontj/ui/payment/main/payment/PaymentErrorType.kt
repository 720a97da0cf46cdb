/*
 * Models the closed set of payment error states as a sealed class, so code matching on it must
 * handle every case, including None.
 */
package tj.somon.somontj.ui.payment.main.payment

import tj.somon.somontj.ui.payment.main.PaymentType

sealed class PaymentErrorType {
    data class Viva(
        val amount: String
    ) : PaymentErrorType()

    data class Jcc(
        val amount: String
    ) : PaymentErrorType()

    /**
     * transactionId defaults to null, so this case can be built without a known transaction.
     */
    data class VivaOrJccRepeat(
        val transactionId: Int? = null
    ) : PaymentErrorType()

    data class WebPurchase(
        val type: PaymentType,
        val selectedAmount: String
    ) : PaymentErrorType()

    data object None : PaymentErrorType()

    data object PaymentList : PaymentErrorType()
}
