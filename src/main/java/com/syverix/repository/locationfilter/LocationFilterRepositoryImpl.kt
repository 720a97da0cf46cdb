/*
 * Turns remote location filter data into domain LocationFilter objects. The two list queries
 * return Rx Singles that subscribe on the io scheduler and deliver results on the ui scheduler.
 * getLocation is a suspend call that converts its result directly, with no scheduler switch.
 */
package com.syverix.repository.locationfilter

import com.syverix.domain.LocationFilter
import com.syverix.domain.toDomain
import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.model.system.SchedulersProvider

internal class LocationFilterRepositoryImpl @Inject constructor(
        private val remoteRepository: RemoteLocationFilterRepository,
        private val schedulers: SchedulersProvider
) : LocationFilterRepository {
    override fun getLocationFilters(parentId: Long?): Single<List<LocationFilter>> {
        return remoteRepository.getLocationFilters(parentId)
                .map { filters -> filters.map { it.toDomain() } }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }

    override fun getLocationSuggested(query: String?): Single<List<LocationFilter>> {
        return remoteRepository.getLocationSuggests(query)
                .map { filters -> filters.map { it.toDomain() } }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
    }

    override suspend fun getLocation(id: Long): LocationFilter {
        return remoteRepository.getLocation(id).toDomain()
    }
}
