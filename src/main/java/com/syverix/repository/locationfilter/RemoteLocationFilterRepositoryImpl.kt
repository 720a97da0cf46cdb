/*
 * Passes each location request straight to StaticVersionApiService with no conversion. Results and
 * errors come back as the service produces them. The Singles are returned without subscribeOn, so
 * threading is set by the caller.
 */
package com.syverix.repository.locationfilter

import com.syverix.data.locationfilter.LocationFilterRemote
import com.syverix.network.api.StaticVersionApiService
import io.reactivex.Single
import javax.inject.Inject

internal class RemoteLocationFilterRepositoryImpl @Inject constructor(
    private val apiService: StaticVersionApiService
) : RemoteLocationFilterRepository {
    override fun getLocationFilters(parentId: Long?): Single<List<LocationFilterRemote>> {
        return apiService.getLocationFilter(parentId)
    }

    override fun getLocationSuggests(query: String?): Single<List<LocationFilterRemote>> {
        // A null query goes to the API unchanged.
        return apiService.getLocationSuggests(query)
    }

    override suspend fun getLocation(id: Long): LocationFilterRemote {
        return apiService.getLocation(id)
    }
}
