@file:JvmName("CategoryKt")

package tj.somon.somontj.presentation.categoies

/**
 * Uses -1 for id, parent and rootParentId.
 */
@JvmField
val EMPTY_CATEGORY: Category = Category(id = -1, name = "All Category", parent = -1, rootParentId = -1)

/**
 * Has an empty name and rootParentId -1.
 */
fun createPlaceHolder(id: Int): Category {
    return Category(id = id, name = "", rootParentId = -1)
}
