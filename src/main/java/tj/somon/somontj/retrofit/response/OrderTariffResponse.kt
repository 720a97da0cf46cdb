package tj.somon.somontj.retrofit.response

/** Answer to ordering a paid service. */
data class OrderTariffResponse(val status: Int = 0, val success: Boolean = false, val errors: Map<String, List<String>>? = null)
