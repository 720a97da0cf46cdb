package tj.somon.somontj.ui.payment.main

/**
 * The server's payment_type of a payment method. Unknown values map to NONE.
 */
enum class RemotePaymentType(val value: String) {
    NONE(""),
    MANUAL("manual"),
    IN_APP("in_app"),
    Q_PAY("qpay"),
    VIVA("viva"),
    JCC("jcc"),
    SOCIAL_PAY("social_pay"),
    WEB_VIEW("web_view"),
    WEB_BROWSER("web_browser"),
    PHONE_BALANCE("phone_balance"),
    PROMO_CODE("promo_code");

    companion object {
        fun findOf(value: String?): RemotePaymentType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) && it != NONE } ?: NONE
    }
}
