/*
 * Holds configuration flags passed to listing items.
 */
package tj.somon.somontj.ui.listing.adapter

data class ItemConfig(
    val isEmongoliaEnabled: Boolean,
)
