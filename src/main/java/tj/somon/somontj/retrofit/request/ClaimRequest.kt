/*
 * Request body pairing a claim reason with an advert's slug.
 */
package tj.somon.somontj.retrofit.request

data class ClaimRequest(val reason: String, val slug: String)
