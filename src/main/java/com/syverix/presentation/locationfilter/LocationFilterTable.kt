/*
 * Keeps a user's picks from a four-level location hierarchy, so that picking a place drops any
 * already-picked ancestors and descendants of it. The per-level lists and a selection list in
 * newest-first order are the user's state. The four server sets hold the known hierarchy and are
 * filled by the save…ServerFilters calls; add walks parent ids up and down through them. Those
 * sets must be filled before add, or no relatives are found and nothing is dropped.
 */
package com.syverix.presentation.locationfilter

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.syverix.domain.LocationFilter
import tj.somon.somontj.domain.DomainModel

/**
 * Each pick sits both in its level list and in selected, newest at index 0. The four server sets
 * are only read by add and survive clear. Equality, hashing and parcelling cover all nine
 * collections.
 */
class LocationFilterTable(
    private val firstLevel: MutableList<LocationFilter> = mutableListOf(),
    private val secondLevel: MutableList<LocationFilter> = mutableListOf(),
    private val thirdLevel: MutableList<LocationFilter> = mutableListOf(),
    private val fourthLevel: MutableList<LocationFilter> = mutableListOf(),
    private val selected: MutableList<LocationFilter> = mutableListOf(),
    private val serverFirstLevel: MutableSet<LocationFilter> = mutableSetOf(),
    private val serverSecondLevel: MutableSet<LocationFilter> = mutableSetOf(),
    private val serverThirdLevel: MutableSet<LocationFilter> = mutableSetOf(),
    private val serverFourthLevel: MutableSet<LocationFilter> = mutableSetOf(),
) : DomainModel, Parcelable {

    /**
     * Reads the nine arrays in the order writeToParcel writes them: four level lists, selected,
     * then the four server sets. Changing either order shifts every collection into the wrong
     * field. Server sets come back as sets, so equal entries collapse.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLocationFilters().toMutableList(),
        parcel.readLocationFilters().toMutableList(),
        parcel.readLocationFilters().toMutableList(),
        parcel.readLocationFilters().toMutableList(),
        parcel.readLocationFilters().toMutableList(),
        parcel.readLocationFilters().toMutableSet(),
        parcel.readLocationFilters().toMutableSet(),
        parcel.readLocationFilters().toMutableSet(),
        parcel.readLocationFilters().toMutableSet(),
    )

    // True if any of the given items has the given parent id.
    private fun isServerItemsPredicate(
        parent: Long?,
        serverItems: List<LocationFilter>,
    ): Boolean {
        if (serverItems.isEmpty()) return false
        // return inside the inline forEach leaves the whole function, so the first item whose
        // parentId equals parent ends the scan with true.
        serverItems.forEach { filter ->
            if (filter.parentId == parent) return true
        }
        return false
    }

    /**
     * Compares ids rather than whole objects. An empty searchFor always gives false, so an empty
     * set of matches removes nothing.
     */
    private fun searchPredicate(
        id: Long?,
        searchFor: List<LocationFilter>
    ): Boolean {
        val searchItemsIds = searchFor.map { it.id }
        return searchItemsIds.contains(id)
    }

    // Adds the filter to its level and to the selection, dropping the related
    // server-known filters of the other levels from both.
    fun add(locationFilter: LocationFilter) {
        // For a first-level pick only descendants are looked up: server second-level items whose
        // parentId is the pick's id, then third-level items under those, then fourth-level items
        // under them. Example: picking 1, with server children 10 and 11 and grandchild 100 under
        // 10, drops 10, 11 and 100 if they were picked.
        if (locationFilter.isFirstLevel) {

            val serverSecondLevelItems = buildList {
                serverSecondLevel.forEach {
                    if (it.parentId == locationFilter.id) {
                        add(it)
                    }
                }
            }

            // Each deeper level is matched only against the previous level's matches, so a level
            // missing from the server sets cuts off everything below it.
            val serverThirdLevelItems = buildList {
                serverThirdLevel.forEach {
                    if (searchPredicate(it.parentId, serverSecondLevelItems)) {
                        add(it)
                    }
                }
            }

            val serverFourthLevelItems = buildList {
                serverFourthLevel.forEach {
                    if (searchPredicate(it.parentId, serverThirdLevelItems)) {
                        add(it)
                    }
                }
            }

            // The pick goes to index 0 with no check for an existing equal entry, so adding a
            // filter already present stores it twice.
            firstLevel.add(0, locationFilter)

            // Only relatives found in the server sets are removed; a picked descendant that is
            // absent from those sets stays.
            secondLevel.removeIf {
                searchPredicate(it.id, serverSecondLevelItems)
            }

            thirdLevel.removeIf {
                searchPredicate(it.id, serverThirdLevelItems)
            }

            fourthLevel.removeIf {
                searchPredicate(it.id, serverFourthLevelItems)
            }

            // selected gets the same insertion and removals as the level lists, so its first
            // element is always the latest pick.
            selected.add(0, locationFilter)

            selected.removeIf {
                searchPredicate(it.id, serverSecondLevelItems)
            }

            selected.removeIf {
                searchPredicate(it.id, serverThirdLevelItems)
            }

            selected.removeIf {
                searchPredicate(it.id, serverFourthLevelItems)
            }

        } else if (locationFilter.isSecondLevel) {
            // For a second-level pick, the parent is the server first-level item whose id equals
            // its parentId. The descendants are its third-level children and their fourth-level
            // children; picks at the same level stay.
            val serverFirstLevelItems = buildList {
                serverFirstLevel.forEach {
                    if (it.id == locationFilter.parentId) add(it)
                }
            }

            val serverThirdLevelItems = buildList {
                serverThirdLevel.forEach {
                    if (searchPredicate(it.parentId, listOf(locationFilter))) add(it)
                }
            }

            val serverFourthLevelItems = buildList {
                serverFourthLevel.forEach {
                    if (searchPredicate(it.parentId, serverThirdLevelItems)) add(it)
                }
            }

            secondLevel.add(0, locationFilter)
            firstLevel.removeIf { searchPredicate(it.id, serverFirstLevelItems) }
            thirdLevel.removeIf { searchPredicate(it.id, serverThirdLevelItems) }
            fourthLevel.removeIf { searchPredicate(it.id, serverFourthLevelItems) }

            selected.add(0, locationFilter)
            selected.removeIf { searchPredicate(it.id, serverFirstLevelItems) }
            selected.removeIf { searchPredicate(it.id, serverThirdLevelItems) }
            selected.removeIf { searchPredicate(it.id, serverFourthLevelItems) }

        } else if (locationFilter.isThirdLevel) {
            val serverSecondLevelItems = buildList {
                serverSecondLevel.forEach {
                    if (it.id == locationFilter.parentId) add(it)
                }
            }
            // A first-level item counts as the grandparent when some matched second-level parent
            // names it as parentId. Example: pick 500 with parentId 50, server second-level 50
            // with parentId 5, so first-level 5 is removed.
            val serverFirstLevelItems = buildList {
                serverFirstLevel.forEach {
                    if (isServerItemsPredicate(it.id, serverSecondLevelItems)) add(it)
                }
            }

            val serverFourthLevelItems = buildList {
                serverFourthLevel.forEach {
                    if (searchPredicate(it.parentId, listOf(locationFilter))) add(it)
                }
            }

            thirdLevel.add(0, locationFilter)
            firstLevel.removeIf { searchPredicate(it.id, serverFirstLevelItems) }
            secondLevel.removeIf { searchPredicate(it.id, serverSecondLevelItems) }
            fourthLevel.removeIf { searchPredicate(it.id, serverFourthLevelItems) }

            selected.add(0, locationFilter)
            selected.removeIf { searchPredicate(it.id, serverFirstLevelItems) }
            selected.removeIf { searchPredicate(it.id, serverSecondLevelItems) }
            selected.removeIf { searchPredicate(it.id, serverFourthLevelItems) }

        } else if (locationFilter.isFourthLevel) {
            // For a fourth-level pick only ancestors are removed, climbing from third to second to
            // first level by matching each level's id against the parentId of the level below.
            val serverThirdLevelItems = buildList {
                serverThirdLevel.forEach {
                    if (it.id == locationFilter.parentId) add(it)
                }
            }
            val serverSecondLevelItems = buildList {
                serverSecondLevel.forEach {
                    if (isServerItemsPredicate(it.id, serverThirdLevelItems)) add(it)
                }
            }
            val serverFirstLevelItems = buildList {
                serverFirstLevel.forEach {
                    if (isServerItemsPredicate(it.id, serverSecondLevelItems)) add(it)
                }
            }

            fourthLevel.add(0, locationFilter)

            firstLevel.removeIf { searchPredicate(it.id, serverFirstLevelItems) }
            secondLevel.removeIf { searchPredicate(it.id, serverSecondLevelItems) }
            thirdLevel.removeIf { searchPredicate(it.id, serverThirdLevelItems) }

            selected.add(0, locationFilter)
            selected.removeIf { searchPredicate(it.id, serverFirstLevelItems) }
            selected.removeIf { searchPredicate(it.id, serverSecondLevelItems) }
            selected.removeIf { searchPredicate(it.id, serverThirdLevelItems) }
        }
    }

    /**
     * Removes the first equal entry from the matching level list and from selected. Relatives
     * dropped earlier by add are not restored. A filter with no level flag is still removed from
     * selected.
     */
    fun remove(locationFilter: LocationFilter) {
        if (locationFilter.isFirstLevel) {
            firstLevel.remove(locationFilter)
        } else if (locationFilter.isSecondLevel) {
            secondLevel.remove(locationFilter)
        } else if (locationFilter.isThirdLevel) {
            thirdLevel.remove(locationFilter)
        } else if (locationFilter.isFourthLevel) {
            fourthLevel.remove(locationFilter)
        }
        selected.remove(locationFilter)
    }

    /**
     * Looks only in the list matching the filter's level flag, using LocationFilter equality; a
     * filter with no level flag gives false.
     */
    operator fun contains(locationFilter: LocationFilter): Boolean = when {
        locationFilter.isFirstLevel -> firstLevel.contains(locationFilter)
        locationFilter.isSecondLevel -> secondLevel.contains(locationFilter)
        locationFilter.isThirdLevel -> thirdLevel.contains(locationFilter)
        locationFilter.isFourthLevel -> fourthLevel.contains(locationFilter)
        else -> false
    }

    /**
     * Empties the picks but keeps the server sets, so later add calls still find relatives without
     * saving server filters again.
     */
    fun clear() {
        selected.clear()
        firstLevel.clear()
        secondLevel.clear()
        thirdLevel.clear()
        fourthLevel.clear()
    }

    /**
     * Returns the backing selected list itself, so changes made through it do not reach the level
     * lists.
     */
    val selectedLocationFilters
        get() = selected

    val isNotEmpty
        get() = selectedLocationFilters.isNotEmpty()

    /**
     * Adds to what was saved before, so repeated loads accumulate, and equal filters collapse
     * because the store is a set.
     */
    fun saveFirstLevelServerFilters(filters: List<LocationFilter>) {
        serverFirstLevel.addAll(filters)
    }

    fun saveSecondLevelServerFilters(filters: List<LocationFilter>) {
        serverSecondLevel.addAll(filters)
    }

    fun saveThirdLevelServerFilters(filters: List<LocationFilter>) {
        serverThirdLevel.addAll(filters)
    }

    fun saveFourthLevelServerFilters(filters: List<LocationFilter>) {
        serverFourthLevel.addAll(filters)
    }

    /**
     * Both branches give the newest pick's displayName, and an empty selection gives "". Together
     * with moreDisplayCountText, picks [A, B, C] show A's name and "+2".
     */
    val displayName
        get() = when {
            selectedLocationFilters.size > 1 -> selectedLocationFilters.first().displayName
            else -> selectedLocationFilters.firstOrNull()?.displayName ?: ""
        }

    private val moreDisplayCount
        get() = run {
            // Counts picks beyond the first; the clamp turns -1 for an empty selection into 0.
            val count = selectedLocationFilters.size - 1
            if (count < 0) 0 else count
        }

    val moreDisplayCountText
        get() = when {
            // Empty when at most one filter is picked; four picks give "+3".
            moreDisplayCount == 0 -> ""
            else -> "+${moreDisplayCount}"
        }

    /**
     * Ids of the picks in selection order, newest first.
     */
    val selectableIds
        get() = selectedLocationFilters.map { it.id }

    companion object CREATOR : Parcelable.Creator<LocationFilterTable> {
        override fun createFromParcel(parcel: Parcel): LocationFilterTable {
            return LocationFilterTable(parcel)
        }

        override fun newArray(size: Int): Array<LocationFilterTable?> {
            return arrayOfNulls(size)
        }

        private fun Parcel.readLocationFilters(): List<LocationFilter> {
            // From API 33 the class-checked overload is used; older versions use the deprecated
            // one. A null array reads as an empty list, and the cast is unchecked.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                readParcelableArray(
                    LocationFilter::class.java.classLoader,
                    LocationFilter::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                readParcelableArray(LocationFilter::class.java.classLoader)
            }
            @Suppress("UNCHECKED_CAST")
            return (parcelable?.toList() ?: emptyList()) as List<LocationFilter>
        }
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Sets are written in their iteration order. These nine writes must stay in the order the
        // secondary constructor reads them.
        parcel.writeParcelableArray(firstLevel.toTypedArray(), flags)
        parcel.writeParcelableArray(secondLevel.toTypedArray(), flags)
        parcel.writeParcelableArray(thirdLevel.toTypedArray(), flags)
        parcel.writeParcelableArray(fourthLevel.toTypedArray(), flags)
        parcel.writeParcelableArray(selected.toTypedArray(), flags)
        parcel.writeParcelableArray(serverFirstLevel.toList().toTypedArray(), flags)
        parcel.writeParcelableArray(serverSecondLevel.toList().toTypedArray(), flags)
        parcel.writeParcelableArray(serverThirdLevel.toList().toTypedArray(), flags)
        parcel.writeParcelableArray(serverFourthLevel.toList().toTypedArray(), flags)
    }

    /**
     * Lists compare element by element, so the same picks in another order are unequal; server
     * sets compare regardless of order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationFilterTable) return false
        if (firstLevel != other.firstLevel) return false
        if (secondLevel != other.secondLevel) return false
        if (thirdLevel != other.thirdLevel) return false
        if (fourthLevel != other.fourthLevel) return false
        if (selected != other.selected) return false
        if (serverFirstLevel != other.serverFirstLevel) return false
        if (serverSecondLevel != other.serverSecondLevel) return false
        if (serverThirdLevel != other.serverThirdLevel) return false
        if (serverFourthLevel != other.serverFourthLevel) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the same nine collections that equals compares with the usual 31 multiplier, so
        // equal tables hash equally.
        var result = firstLevel.hashCode()
        result = 31 * result + secondLevel.hashCode()
        result = 31 * result + thirdLevel.hashCode()
        result = 31 * result + fourthLevel.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + serverFirstLevel.hashCode()
        result = 31 * result + serverSecondLevel.hashCode()
        result = 31 * result + serverThirdLevel.hashCode()
        result = 31 * result + serverFourthLevel.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every collection in field order, server sets included.
        return "LocationFilterTable(firstLevel=$firstLevel, secondLevel=$secondLevel, thirdLevel=$thirdLevel, fourthLevel=$fourthLevel, selected=$selected, serverFirstLevel=$serverFirstLevel, serverSecondLevel=$serverSecondLevel, serverThirdLevel=$serverThirdLevel, serverFourthLevel=$serverFourthLevel)"
    }
}
