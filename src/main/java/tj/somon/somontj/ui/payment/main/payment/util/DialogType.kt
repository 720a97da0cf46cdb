package tj.somon.somontj.ui.payment.main.payment.util

/** What the payment bottom sheet asks for: a top-up amount or a promo code. */
enum class DialogType {
    ADD_MONEY,
    PROMO_CODE,
}
