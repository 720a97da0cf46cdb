/*
 * Data holder whose default random index usually makes separately created instances unequal.
 */
package tj.somon.somontj.ui.home.compose

import kotlin.random.Random

internal data class GridAdvertLoadingData(val index: Int = Random.nextInt())
