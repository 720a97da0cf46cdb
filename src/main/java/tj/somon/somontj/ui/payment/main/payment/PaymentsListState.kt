package tj.somon.somontj.ui.payment.main.payment

import tj.somon.somontj.ui.payment.main.PaymentType
import tj.somon.somontj.ui.payment.main.RemotePaymentType
import tj.somon.somontj.ui.payment.main.payment.util.PaymentDialogState
import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * Subclasses pass false to mark a plain state; those using the default are effects.
 */
sealed class PaymentsListState(
    isEffect: Boolean = true
) : BaseState(isEffect) {

    data class UiState(
        val paymentTypes: List<PaymentType> = emptyList(),
        private val selectedPaymentType: RemotePaymentType = RemotePaymentType.NONE,
        private val currency: String = "",
        val isLoading: Boolean = false,
        val error: PaymentErrorType = PaymentErrorType.None,
        val isDialogVisible: Boolean = false,
        val dialog: PaymentDialogState = PaymentDialogState(),
    ) : PaymentsListState(false)

    /**
     * Members extend PaymentsListState rather than Effect, so they take the default isEffect flag
     * of true.
     */
    interface Effect {
        data object CloseScreen : PaymentsListState()
        data class VivaOrJccCheckErrorDialog(val type: PaymentErrorType) : PaymentsListState()
        data class RedirectToViva(val redirectUrl: String, val transactionId: Int) : PaymentsListState()
    }
}
