/*
 * Defines the events a payments list can send as a sealed class, so handlers can match every case;
 * a retry event carries the PaymentErrorType being retried.
 */
package tj.somon.somontj.ui.payment.main.payment

import tj.somon.somontj.ui.payment.main.PaymentType

sealed class PaymentsListEvent {
    data class PaymentDialogValueChanged(
        val value: String
    ) : PaymentsListEvent()

    data class OnPaymentClickAction(
        val type: PaymentType
    ) : PaymentsListEvent()

    data class OnRetryClickAction(
        val errorType: PaymentErrorType
    ) : PaymentsListEvent()

    data class PaymentDialogVisibilityChanged(
        val isConfirm: Boolean
    ) : PaymentsListEvent()

    data class VivaCheckPurchase(
        val transactionId: Int
    ) : PaymentsListEvent()

    /**
     * Unlike VivaCheckPurchase, this check carries no transaction id, so one shared object serves.
     */
    data object JccCheckPurchase : PaymentsListEvent()
}
