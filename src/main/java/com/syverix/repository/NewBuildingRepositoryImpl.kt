package com.syverix.repository

import com.google.gson.Gson
import com.syverix.domain.ListingFilter
import com.syverix.domain.toDomain
import com.syverix.repository.remote.RemoteNewBuildingRepository
import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.ui.filter.MapRegion

class NewBuildingRepositoryImpl @Inject constructor(
    private val remoteRepository: RemoteNewBuildingRepository,
    private val schedulers: SchedulersProvider,
    private val gson: Gson,
) : NewBuildingRepository {

    override fun getNewBuildings(filter: ListingFilter, id: Long?) = remoteRepository
        .getNewBuildings(
            filter, id
        )
        .map { it.toDomain() }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    override fun getNewBuildingsByUrl(nextPage: String) = remoteRepository
        .getNewBuildingsByUrl(nextPage)
        .map { it.toDomain() }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    override fun getNewBuildingCard(slug: String) = remoteRepository
        .getNewBuildingCard(slug)
        .map { it.toDomain() }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    override fun getDeveloperCard(id: Long) = remoteRepository
        .getDeveloperCard(id)
        .map { blocks -> blocks.map { it.toDomain() } }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    override fun getRealEstateStatisticCard(id: Int) = remoteRepository
        .getRealEstateStatisticCard(id)
        .map { it.toDomain() }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    override fun getRealEstateSimilarCard(id: Int) = remoteRepository
        .getRealEstateSimilarCard(id)
        .map { it.toDomain(gson) }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())

    override suspend fun getMapNewBuildings(filter: ListingFilter, region: MapRegion?) = remoteRepository
        .getMapNewBuildings(filter, region)
        .toDomain()

    /**
     * There is no mapping step here: the remote Single<Unit> only has its threading set to io and
     * then ui.
     */
    override fun sendNewBuildingStatistic(slug: String): Single<Unit> = remoteRepository
        .sendNewBuildingStatistic(slug)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.ui())
}
