package tj.somon.somontj.retrofit.response

/** Answer to restoring a removed advert. */
data class RestoreResponse(val status: Int = 0, val message: String? = null)
