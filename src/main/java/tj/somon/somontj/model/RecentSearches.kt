/*
 * Holds a recent search as a friendly URL and a title, both of which may be null.
 */
package tj.somon.somontj.model

data class RecentSearches(val friendlyUrl: String?, val title: String?)
