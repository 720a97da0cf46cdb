package tj.somon.somontj.ui.payment.main

/**
 * One payment method the server offers (the current copy; the enum in PaymentType.kt served the
 * old payment screen): its shown name and logo, its type (see RemotePaymentType) and, for
 * manual and web payments, the page to open.
 */
data class PaymentType(
    val paymentName: String,
    val paymentType: String,
    val paymentUrl: String,
    val logo: String?,
)
