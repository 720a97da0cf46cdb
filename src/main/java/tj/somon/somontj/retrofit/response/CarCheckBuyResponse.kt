package tj.somon.somontj.retrofit.response

data class CarCheckBuyResponse(val success: Boolean = false, val redirectUrl: String? = null, val errors: List<String>? = null)
