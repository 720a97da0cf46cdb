/*
 * Parcelable arguments for the similar deals screen: the advert id and its optional coordinates.
 */
package com.syverix.presentation.simulardeals

import com.syverix.domain.common.Coordinates
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
internal class SimilarDealsInfo(
    val advertId: Int,
    val coordinates: Coordinates?,
) : DomainModel
