/*
 * Screen state carrying no data; its injectable constructor passes an empty string.
 */
package com.syverix.presentation.emongolia

import javax.inject.Inject

data class EmongoliaAuthState(
        private val empty: String
) {
    @Inject constructor() : this("")
}
