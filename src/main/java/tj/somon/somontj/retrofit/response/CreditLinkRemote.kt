/*
 * Credit link reply holding a success flag, a redirect URL and a transaction id.
 */
package tj.somon.somontj.retrofit.response

data class CreditLinkRemote(val isSuccess: Boolean?, val redirectUrl: String?, val transactionId: Int?)
