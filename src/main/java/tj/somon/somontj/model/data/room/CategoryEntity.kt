/*
 * Room row for one category: its identity, its place in the tree through parent and rootParentId,
 * display data, and flags that switch per-category behaviour, with the later flags defaulting to
 * false or null.
 */
package tj.somon.somontj.model.data.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.ArrayList

@Entity(tableName = "category")
data class CategoryEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val slug: String,
    val path: String?,
    val image: String?,
    @ColumnInfo(name = "count") val advertsCount: Int,
    val autoTitle: Boolean,
    val allowFreeStuff: Boolean,
    val freeStuffRubric: Boolean,
    val priceRequired: Boolean,
    val jobRubric: Boolean,
    val serverOrder: Int,
    val parent: Int?,
    val defaultViewType: String,
    val availableViewTypes: ArrayList<String>,
    val outdated: Boolean = false,
    val rootParentId: Int,
    val isDeliveryRubric: Boolean,
    val isVirtualTourRubric: Boolean,
    val hasItemLinkRubric: Boolean,
    val isFloorPlanEnable: Boolean,
    val isPhoneHide: Boolean,
    val isCloudinaryVideoEnabled: Boolean = false,
    val logo: String? = null,
    val isImeiCheckEnabled: Boolean = false,
    val isExchangePossible: Boolean = false,
    val isShowOtherRegionsAdverts: Boolean = false,
    val isPanoramaEnabled: Boolean = false,
    val isCollectVinsEnabled: Boolean = false,
) {
    // Kept out of the constructor, so not part of equals/hashCode/toString/copy
    var features: String? = null
}
