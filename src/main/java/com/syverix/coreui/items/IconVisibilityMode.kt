/*
 * Selects how ContactItem hides a missing icon: keep its space or remove it.
 */
package com.syverix.coreui.items

enum class IconVisibilityMode { INVISIBLE, GONE }
