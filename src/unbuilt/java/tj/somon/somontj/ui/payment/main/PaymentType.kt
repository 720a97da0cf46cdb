/*
 * Maps the localized name shown for a payment method to one of a fixed set of kinds, each tied to
 * a string resource. NONE stands for any name that matches no kind.
 */
package tj.somon.somontj.ui.payment.main

import android.content.Context
import tj.somon.somontj.R

enum class PaymentType(val resource: Int) {
    NONE(R.string.app_name),
    TERMINAL(R.string.payment_terminal_purchase),
    IN_APP(R.string.payment_inapp_purchase),
    Q_PAY(R.string.payment_qpay_purchase),
    MEGAFON(R.string.refill_payment_megafon);

    fun isNotNone(): Boolean {
        return this != NONE
    }

    companion object {
        /**
         * Compares value with each kind's text in the context's current language, in declaration
         * order, and returns the first match. Text stored in another language therefore gives
         * NONE.
         */
        fun valueOf(ctx: Context, value: String): PaymentType {
            for (type in values()) {
                if (ctx.getString(type.resource) == value) {
                    return type
                }
            }
            return NONE
        }
    }
}
