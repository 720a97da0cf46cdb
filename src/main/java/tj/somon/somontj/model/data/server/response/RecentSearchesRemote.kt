/*
 * Server form of a recent search: a friendly URL and a title, both of which may be null.
 */
package tj.somon.somontj.model.data.server.response

data class RecentSearchesRemote(val friendlyUrl: String?, val title: String?)
