/*
 * Carries an index that defaults to a fresh random Int per instance.
 */
package tj.somon.somontj.ui.home.compose

import kotlin.random.Random

data class RubricBlockLoadingData(
    val index: Int = Random.nextInt()
)
