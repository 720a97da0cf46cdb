/*
 * Parcelable screen argument holding an optional LocationFilter and a default-constructed
 * LocationFilterTable.
 */
package com.syverix.presentation.locationfilter

import com.syverix.domain.LocationFilter
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
data class LocationFilterInfo(
    val locationFilter: LocationFilter? = null,
    val filtersTable: LocationFilterTable = LocationFilterTable()
) : DomainModel
