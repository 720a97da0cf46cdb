package tj.somon.somontj.retrofit.response

/** The answer to buying a car-check report: on success the page (a path on the server) that takes the payment, else the fields' errors. */
data class CarCheckBuyResponse(val success: Boolean = false, val redirect: String? = null, val errors: CarCheckBuyError? = null)
