/*
 * Answer to sending an account-deletion code: a status, per-field errors and info messages.
 */
package tj.somon.somontj.model.data.server.response

data class SendDeleteAccountCodeResponse(
    val status: Int = 0,
    val errors: Map<String, List<String>>? = null,
    val info: List<String>? = null
)
