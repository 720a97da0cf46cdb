/*
 * Parcelable title and feature list that carries a features bottom sheet's content through
 * fragment arguments.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import com.syverix.domain.newbuilding.NewBuildingFeature
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
data class AmenitiesFeaturesInfo(
    val title: String,
    val items: List<NewBuildingFeature>
) : DomainModel
