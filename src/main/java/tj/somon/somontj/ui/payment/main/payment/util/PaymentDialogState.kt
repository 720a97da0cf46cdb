package tj.somon.somontj.ui.payment.main.payment.util

/**
 * The payment bottom sheet: its input [value], the support or error [message] below it, and
 * whether confirming is allowed or a request runs.
 */
data class PaymentDialogState(
    val type: DialogType = DialogType.ADD_MONEY,
    val title: String = "",
    val value: String = "",
    val hint: String = "",
    val message: String = "",
    val currency: String = "",
    val isError: Boolean = false,
    val isConfirmEnabled: Boolean = false,
    val isLoading: Boolean = false,
)
