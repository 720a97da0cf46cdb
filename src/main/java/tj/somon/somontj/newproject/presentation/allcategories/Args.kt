/*
 * Parcelable screen arguments: the rubrics to show at once and whether to prepend the
 * new-buildings tile.
 */
package tj.somon.somontj.newproject.presentation.allcategories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.presentation.categoies.LiteCategory

@Parcelize
class Args(
    val isShowNewBuildingCategory: Boolean,
    val rubrics: List<LiteCategory>,
) : Parcelable
