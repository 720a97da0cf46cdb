package tj.somon.somontj.retrofit.response

/** State of a messenger sign-in; the token appears once the user confirmed it. */
data class IMStateResponse(val status: String?, val token: String?)
