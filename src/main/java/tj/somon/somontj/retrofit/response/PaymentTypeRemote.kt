package tj.somon.somontj.retrofit.response

/** A way to pay offered by the server (GET payment-types/). */
data class PaymentTypeRemote(val slug: String?, val name: String?)
