/*
 * Declares the remote source of location filters, which returns the raw LocationFilterRemote form
 * before any domain conversion.
 */
package com.syverix.repository.locationfilter

import com.syverix.data.locationfilter.LocationFilterRemote
import io.reactivex.Single

interface RemoteLocationFilterRepository {

    fun getLocationFilters(parentId: Long?): Single<List<LocationFilterRemote>>

    fun getLocationSuggests(query: String?): Single<List<LocationFilterRemote>>

    suspend fun getLocation(id: Long): LocationFilterRemote
}
