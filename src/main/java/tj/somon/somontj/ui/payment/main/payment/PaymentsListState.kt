package tj.somon.somontj.ui.payment.main.payment

import tj.somon.somontj.ui.payment.main.PaymentType
import tj.somon.somontj.ui.payment.main.RemotePaymentType
import tj.somon.somontj.ui.payment.main.payment.util.PaymentDialogState
import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * Subclasses pass false to mark a state with no network error; those using the default report one.
 */
sealed class PaymentsListState(
    hasNetworkError: Boolean = true
) : BaseState(hasNetworkError) {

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
     * Members extend PaymentsListState rather than Effect, so they take the default network-error
     * flag of true.
     */
    interface Effect {
        data object CloseScreen : PaymentsListState()
        data class VivaOrJccCheckErrorDialog(val type: PaymentErrorType) : PaymentsListState()
        data class RedirectToViva(val redirectUrl: String, val transactionId: Int) : PaymentsListState()
    }
}
