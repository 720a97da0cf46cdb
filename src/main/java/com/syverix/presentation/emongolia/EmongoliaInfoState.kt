package com.syverix.presentation.emongolia

import javax.inject.Inject

/**
 * showLinkButton: the "link my account" button is shown; verifyMsg: since when the seller is
 * verified (no row when null).
 */
data class EmongoliaInfoState(
    val showLinkButton: Boolean = false,
    val verifyMsg: String? = null,
) {
    @Inject constructor() : this(false, null)
}
