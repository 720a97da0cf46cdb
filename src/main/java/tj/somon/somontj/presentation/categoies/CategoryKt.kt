@file:JvmName("CategoryKt")

package tj.somon.somontj.presentation.categoies

import android.content.res.Resources
import com.syverix.uneguimn.R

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

/**
 * The new-buildings entry put first in the all-categories list; -111 is the id the home screen's
 * rubric row gives it.
 */
@Suppress("FunctionName")
fun ALL_NEW_BUILDING_CATEGORY(resources: Resources): LiteCategory =
    LiteCategory(-111, resources.getString(R.string.new_buildings_category), null, null, 0)
