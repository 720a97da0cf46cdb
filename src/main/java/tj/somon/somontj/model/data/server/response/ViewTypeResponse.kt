/*
 * Immutable record of one default string and a list of available strings.
 */
package tj.somon.somontj.model.data.server.response

data class ViewTypeResponse(
    val default: String,
    val available: List<String>
)
