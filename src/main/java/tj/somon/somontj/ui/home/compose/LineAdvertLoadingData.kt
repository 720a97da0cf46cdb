/*
 * Holds a loading placeholder whose equality and hash rest only on index, which defaults to a
 * random Int so default instances rarely collide.
 */
package tj.somon.somontj.ui.home.compose

import kotlin.random.Random

class LineAdvertLoadingData(
    val index: Int = Random.nextInt()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineAdvertLoadingData) return false
        return index == other.index
    }

    override fun hashCode(): Int = index.hashCode()

    override fun toString(): String = "LineAdvertLoadingData(index=$index)"
}
