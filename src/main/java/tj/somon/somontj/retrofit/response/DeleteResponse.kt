package tj.somon.somontj.retrofit.response

/** Answer to removing an advert. */
data class DeleteResponse(val status: Int = 0, val message: String? = null)
