/*
 * Declares the remote source for new-building data: paged lists by filter or by a next-page path,
 * one card by slug, statistic and similar-deal cards by numeric id, developer blocks, and a
 * statistic call per slug. Every call except the map query returns an RxJava Single. The map query
 * is a suspend function that returns the page directly.
 */
package com.syverix.repository.remote

import com.syverix.data.newbuilding.NewBuildingPageRemote
import com.syverix.data.newbuilding.card.NewBuildingCardRemote
import com.syverix.data.newbuilding.developer.DeveloperBlockRemote
import com.syverix.data.statistic.RealEstateSimilarDealCardRemote
import com.syverix.data.statistic.RealEstateStatisticCardRemote
import com.syverix.domain.ListingFilter
import io.reactivex.Single
import tj.somon.somontj.ui.filter.MapRegion

interface RemoteNewBuildingRepository {

    fun getNewBuildings(filter: ListingFilter, developerId: Long?): Single<NewBuildingPageRemote>

    fun getNewBuildingsByUrl(nextPage: String): Single<NewBuildingPageRemote>

    fun getNewBuildingCard(slug: String): Single<NewBuildingCardRemote>

    fun sendNewBuildingStatistic(slug: String): Single<Unit>

    fun getRealEstateStatisticCard(id: Int): Single<RealEstateStatisticCardRemote>

    fun getRealEstateSimilarCard(id: Int): Single<RealEstateSimilarDealCardRemote>

    fun getDeveloperCard(developerId: Long): Single<List<DeveloperBlockRemote>>

    suspend fun getMapNewBuildings(filter: ListingFilter, region: MapRegion?): NewBuildingPageRemote
}
