package com.syverix.repository.locationfilter

import com.syverix.domain.LocationFilter
import io.reactivex.Single

interface LocationFilterRepository {

    /**
     * A null region is passed unchanged down to the API call.
     */
    fun getLocationFilters(region: Long? = null): Single<List<LocationFilter>>

    fun getLocationSuggested(query: String?): Single<List<LocationFilter>>

    suspend fun getLocation(id: Long): LocationFilter
}
