/*
 * Holds an index that defaults to a random Int when omitted.
 */
package com.syverix.coreui.compose

import kotlin.random.Random

data class TemporaryProblemItem(
    val index: Int = Random.nextInt(),
)
