/*
 * Credit details sent by the server as text fields, each of which may be null.
 */
package tj.somon.somontj.model.data.server.response

data class CreditAttributeRemote(
    val alifAccount: String?,
    val commission: String?,
    val term: String?,
    val prepay: String?,
    val monthlyPayment: String?
)
