package tj.somon.somontj.model.data.server.response

/** Answer of the phone-number actions: status 0 is success; phones lists the user's numbers. */
data class ManagerPhoneResponse(
    val status: Int = 0,
    val errors: Map<String, List<String>>? = null,
    val phones: List<ManagerPhone>? = null
) {
    data class ManagerPhone(val phone: String?, val isMain: Boolean)
}
