/*
 * Request body carrying one advert id for a credit link.
 */
package tj.somon.somontj.retrofit.request

data class CreditLinkRequest(val advertId: Int)
