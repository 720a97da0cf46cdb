package com.syverix.repository.locationfilter

import com.syverix.domain.LocationFilter
import io.reactivex.Single

interface LocationFilterRepository {

    /**
     * A null parentId is passed unchanged down to the API call.
     */
    fun getLocationFilters(parentId: Long? = null): Single<List<LocationFilter>>

    fun getLocationSuggested(query: String?): Single<List<LocationFilter>>

    suspend fun getLocation(id: Long): LocationFilter
}
