/*
 * Server form of a shop. Unlike Shop, both title and URL may be null here.
 */
package tj.somon.somontj.model.data.server.response

data class ShopRemote(val title: String?, val url: String?)
