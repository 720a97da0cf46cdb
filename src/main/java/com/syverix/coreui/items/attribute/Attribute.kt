/*
 * Holds one attribute's optional icon URL, value, unit and separator text.
 */
package com.syverix.coreui.items.attribute

data class Attribute(
    val iconUrl: String?,
    val value: String,
    val measureUnit: String,
    val splitter: String,
)
