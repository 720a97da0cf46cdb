/*
 * Parcelable holder that pairs a title with a list of new-building progress entries so both travel
 * together.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import com.syverix.domain.newbuilding.card.NewBuildingProgress
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
internal class ConstructionInfo(
    val title: String,
    val items: List<NewBuildingProgress>
) : DomainModel
