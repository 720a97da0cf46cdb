/*
 * Holds a shop's title and URL, both required and non-null.
 */
package tj.somon.somontj.model

data class Shop(val title: String, val url: String)
