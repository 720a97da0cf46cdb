/*
 * Parcelable arguments for the developer contacts sheet: the developer is required, while null
 * contacts produce no contact rows and a null building skips click analytics.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import com.syverix.domain.newbuilding.Developer
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.domain.newbuilding.card.NewBuildingContact
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
internal data class ScreenInfo(
    val developer: Developer,
    val contacts: NewBuildingContact?,
    val newBuilding: NewBuilding?,
) : DomainModel
