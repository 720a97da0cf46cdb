/*
 * Answer about an account-deletion code: status, success flag, per-field errors and a message, all
 * with defaults.
 */
package tj.somon.somontj.model.data.server.response

data class DeleteAccountCodeResponse(
    val status: Int = 0,
    val success: Boolean = false,
    val errors: Map<String, List<String>>? = null,
    val message: String = ""
)
