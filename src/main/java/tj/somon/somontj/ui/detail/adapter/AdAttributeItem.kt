/*
 * Holds one label/value row for the attribute list, with the divider shown by default.
 */
package tj.somon.somontj.ui.detail.adapter

internal data class AdAttributeItem(
    val label: String,
    val value: String,
    val isDividerShow: Boolean = true
)
