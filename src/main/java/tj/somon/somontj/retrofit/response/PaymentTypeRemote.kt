package tj.somon.somontj.retrofit.response

import tj.somon.somontj.ui.payment.main.PaymentType

/** A way to pay offered by the server (GET payment-types/): its type slug, shown name, page to open and logo. */
data class PaymentTypeRemote(val slug: String?, val name: String?, val url: String? = null, val logo: String? = null) {
    fun toDomain() = PaymentType(paymentName = name.orEmpty(), paymentType = slug.orEmpty(), paymentUrl = url.orEmpty(), logo = logo)
}
