/*
 * Turns a domain filter into a string query map and passes each request to
 * StaticVersionApiService, returning its result unchanged. The list and map queries share
 * buildFilterParams. They differ only in whether a developer id or a map region is passed. The
 * other calls pass their single argument straight through.
 */
package com.syverix.repository.remote

import android.content.res.AssetManager
import com.google.gson.Gson
import com.syverix.data.newbuilding.NewBuildingPageRemote
import com.syverix.data.newbuilding.card.NewBuildingCardRemote
import com.syverix.data.newbuilding.developer.DeveloperBlockRemote
import com.syverix.data.statistic.RealEstateSimilarDealCardRemote
import com.syverix.data.statistic.RealEstateStatisticCardRemote
import com.syverix.domain.ListingFilter
import com.syverix.domain.LocationFilter
import com.syverix.network.api.StaticVersionApiService
import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.ui.filter.MapRegion

class RemoteNewBuildingRepositoryImpl @Inject constructor(
    private val apiService: StaticVersionApiService,
    private val assets: AssetManager,
    private val gson: Gson
) : RemoteNewBuildingRepository {

    override fun getNewBuildings(filter: ListingFilter, developerId: Long?): Single<NewBuildingPageRemote> {
        val params = buildFilterParams(filter, developerId)
        return apiService.getNewBuildings(params)
    }

    override fun getNewBuildingsByUrl(nextPage: String): Single<NewBuildingPageRemote> {
        // nextPage is joined after the fixed list path without encoding, so callers pass only the
        // part that comes after that path.
        val url = "v2/realestate/new_buildings/list/$nextPage"
        return apiService.getNewBuildingsByUrl(url)
    }

    override fun getNewBuildingCard(slug: String): Single<NewBuildingCardRemote> {
        return apiService.getNewBuildingCard(slug)
    }

    override fun sendNewBuildingStatistic(slug: String): Single<Unit> {
        return apiService.sendNewBuildingStatistic(slug)
    }

    override fun getRealEstateStatisticCard(id: Int): Single<RealEstateStatisticCardRemote> {
        return apiService.getRealEstateStatisticCard(id)
    }

    override fun getRealEstateSimilarCard(id: Int): Single<RealEstateSimilarDealCardRemote> {
        return apiService.getRealEstateSimilarDealCard(id)
    }

    override fun getDeveloperCard(developerId: Long): Single<List<DeveloperBlockRemote>> {
        return apiService.getDeveloperCard(developerId)
    }

    override suspend fun getMapNewBuildings(filter: ListingFilter, region: MapRegion?): NewBuildingPageRemote {
        // The named argument skips developerId, so map queries never send a developer key.
        val params = buildFilterParams(filter, region = region)
        return apiService.getMapNewBuildings(params)
    }

    /**
     * Keys are added only for values that are present, so a filter with no optional values, query
     * entries or locations yields only page=1.
     */
    private fun buildFilterParams(
        filter: ListingFilter,
        developerId: Long? = null,
        region: MapRegion? = null
    ): Map<String, String> {
        val params = mutableMapOf<String, String>()

        // Always requests the first page; later pages come through getNewBuildingsByUrl.
        params["page"] = "1"
        filter.sorting?.let { params["sorting"] = it }
        filter.minPrice?.let { params["price_min"] = it.toString() }
        filter.maxPrice?.let { params["price_max"] = it.toString() }

        // Null and empty search strings are both skipped, so an empty q is never sent.
        if ((filter.searchString ?: "").isNotEmpty()) {
            params["q"] = filter.searchString ?: ""
        }

        // Each query entry becomes one comma-joined value, so key k with values [1, 2] gives
        // k=1,2. Entries with no values are left out. Because entries are written after sorting
        // and prices, one with the same key replaces the earlier value.
        for ((key, values) in filter.query.asMap()) {
            if (values.isNotEmpty()) {
                val joinedString = values.joinToString(",")

                // This only drops a single empty value: ["", ""] joins to "," and is still sent.
                if (joinedString.isNotEmpty()) {
                    params[key] = joinedString
                }
            }
        }

        // Selected location ids are joined with commas. With none selected the string is empty and
        // no location key is added.
        val locationFilters = filter.locationFilter.selectedLocationFilters.map(LocationFilter::id)
            .joinToString(",")

        if (locationFilters.isNotEmpty()) {
            params["location"] = locationFilters
        }

        developerId?.let { params["developer"] = it.toString() }

        // Each corner is added only when it is non-null, so a partial region sends only the bounds
        // it has.
        region?.let {
            it.southWestLatitude?.let { params["sw_lat"] = it.toDouble().toString() }
            it.southWestLongitude?.let { params["sw_lon"] = it.toDouble().toString() }
            it.northEastLatitude?.let { params["ne_lat"] = it.toDouble().toString() }
            it.northEastLongitude?.let { params["ne_lon"] = it.toDouble().toString() }
        }

        return params
    }
}
