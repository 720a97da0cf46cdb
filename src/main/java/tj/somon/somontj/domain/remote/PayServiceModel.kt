/*
 * Same shape as PayService: an int id with nullable name and slug.
 */
package tj.somon.somontj.domain.remote

data class PayServiceModel(val id: Int, val name: String?, val slug: String?)
