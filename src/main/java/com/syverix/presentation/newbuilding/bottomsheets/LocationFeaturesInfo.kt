/*
 * Parcelable data class pairing a sheet title with its location features;
 * LocationFeaturesBottomSheetFragment writes it into its arguments and reads it back.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import com.syverix.domain.newbuilding.card.NewBuildingLocationFeature
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
internal data class LocationFeaturesInfo(
    val title: String,
    val items: List<NewBuildingLocationFeature>
) : DomainModel
