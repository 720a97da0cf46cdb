package tj.somon.somontj.retrofit.response

/** The messages for each field of a rejected car-check purchase; a field without messages is null. */
data class CarCheckBuyError(val phone: List<String>? = null, val name: List<String>? = null, val email: List<String>? = null)
