package tj.somon.somontj.model.data.server.response

/** Answer of the phone-number actions: status 0 is success; errors and info carry the server's messages. */
data class ManagerPhoneResponse(
    val status: Int = 0,
    val errors: List<String>? = null,
    val info: List<String>? = null
)
