/*
 * Parcelable location filter entry whose hierarchy depth is kept as a private integer level and
 * exposed only through four boolean checks.
 */
package com.syverix.domain

import com.syverix.domain.common.Coordinates
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
data class LocationFilter(
    val id: Long,
    val name: String,
    private val slug: String,
    val parentId: Long? = null,
    val isFinal: Boolean,
    private val level: Int,
    val displayName: String,
    val coordinates: Coordinates? = null
) : DomainModel {
    /**
     * The checks cover levels 0 to 3 only, so a level such as 4 or -1 makes all four false.
     */
    val isFirstLevel: Boolean
        get() = level == 0
    val isSecondLevel: Boolean
        get() = level == 1
    val isThirdLevel: Boolean
        get() = level == 2
    val isFourthLevel: Boolean
        get() = level == 3
}
