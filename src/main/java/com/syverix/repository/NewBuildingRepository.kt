/*
 * Contract for new-building data: listing pages by filter or by next-page URL, building and
 * developer cards, real-estate statistics and similar-deal cards, map results for an optional
 * region, and sending a statistic for a building slug. Most methods return RxJava Singles, while
 * the map lookup is a suspend function.
 */
package com.syverix.repository

import com.syverix.domain.ListingFilter
import com.syverix.domain.newbuilding.NewBuildingPage
import com.syverix.domain.newbuilding.card.NewBuildingCard
import com.syverix.domain.newbuilding.developer.DeveloperBlock
import com.syverix.domain.newbuilding.statistic.RealEstateSimilarDealCard
import com.syverix.domain.newbuilding.statistic.RealEstateStatisticCard
import io.reactivex.Single
import tj.somon.somontj.ui.filter.MapRegion

interface NewBuildingRepository {

    fun getNewBuildings(filter: ListingFilter, id: Long? = null): Single<NewBuildingPage>

    fun getNewBuildingsByUrl(nextPage: String): Single<NewBuildingPage>

    fun getNewBuildingCard(slug: String): Single<NewBuildingCard>

    fun getDeveloperCard(id: Long): Single<List<DeveloperBlock>>

    fun getRealEstateStatisticCard(id: Int): Single<RealEstateStatisticCard>

    fun getRealEstateSimilarCard(id: Int): Single<RealEstateSimilarDealCard>

    suspend fun getMapNewBuildings(filter: ListingFilter, region: MapRegion?): NewBuildingPage

    fun sendNewBuildingStatistic(slug: String) : Single<Unit>
}
