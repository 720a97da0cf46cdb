/*
 * Builds query parameters from an ad filter and page info, then fetches listing pages, ad counts,
 * top ads and premium ads over Retrofit. Each public method gets an ApiService from getApi and
 * calls one endpoint with the map that createQueryMap produces. getApi passes no token and passes
 * the filter's own query params. getAdverts also reads the "Condition" response header into the
 * returned page's orderType. A PageInfo whose orderType is not NONE sends that order's key back as
 * "condition". The only state is one RetrofitApiClient, created with the instance.
 */
package tj.somon.somontj.domain.advert.repository

import com.google.common.base.Joiner

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.math.BigDecimal

import javax.inject.Inject

import tj.somon.somontj.di.TokenProvider
import tj.somon.somontj.model.AllTypeLiteAdsPage
import tj.somon.somontj.model.LiteAdOrderType
import tj.somon.somontj.model.LiteAdsPage
import tj.somon.somontj.model.TopAdsPage
import tj.somon.somontj.model.interactor.ads.PageInfo
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.RetrofitApiClient
import tj.somon.somontj.ui.recommendation.util.nextPageFromString
import tj.somon.somontj.ui.filter.AdFilter

class RemoteLiteAdsRepositoryImpl @Inject constructor() : RemoteLiteAdsRepository {

    private val retrofitClient: RetrofitApiClient = RetrofitApiClient()

    override fun getAdverts(filter: AdFilter, pageInfo: PageInfo): Single<LiteAdsPage> =
        getApi(filter).getAdverts(createQueryMap(filter, pageInfo))
            .map { response ->
                response.body()?.apply {
                    // A missing header reaches getOrder as an empty string instead of null.
                    val orderHeader = response.headers()["Condition"] ?: ""
                    orderType = LiteAdOrderType.Companion.getOrder(orderHeader)
                }
            }

    /** One page of the listing with its ads, ad blocks, child rubrics and fast filters. */
    fun allTypeAdverts(filter: AdFilter, pageInfo: PageInfo): Single<AllTypeLiteAdsPage> =
        getApi(filter).getAllTypeAdverts(createQueryMap(filter, pageInfo))

    /** The number of adverts the filter finds. */
    fun advertCount(filter: AdFilter): Single<Int> =
        getApi(filter).getAdverts(createQueryMap(filter, PageInfo(1))).map { it.body()?.count ?: 0 }

    /**
     * Runs the Rx count on the IO dispatcher and blocks that thread until the Single emits; an
     * error from the request is rethrown by blockingGet into the calling coroutine.
     */
    suspend fun advCount(filter: AdFilter): Int = withContext(Dispatchers.IO) { advertCount(filter).blockingGet() }

    override fun getTopAdverts(filter: AdFilter, pageInfo: PageInfo): Single<TopAdsPage> =
        getApi(filter).topAdverts(
            createQueryMap(
                filter,
                pageInfo
            )
        )

    /**
     * Sends the same query as getTopAdverts; only the endpoint differs.
     */
    override fun getPremiumAdverts(filter: AdFilter, pageInfo: PageInfo): Single<TopAdsPage> =
        getApi(filter).premiumAdverts(
            createQueryMap(
                filter,
                pageInfo
            )
        )

    /**
     * Most keys are added only when the matching filter or page value is set. ordering,
     * only_exchange, mode, no_limit and page_size are put on every call.
     */
    private fun createQueryMap(
        filter: AdFilter,
        pageInfo: PageInfo
    ): MutableMap<String, String> =
        mutableMapOf<String, String>().apply {
            val city = filter.cities
            val intCities: MutableList<Int> = ArrayList()
            val intDistricts: MutableList<Int> = ArrayList()
            // A city with chosen districts adds only its district ids, and a city without
            // districts adds its own id. For example, city 5 with districts [11, 12] and city 7
            // with none give cities=7 and city_districts=11,12.
            city?.forEach { cities ->
                if (cities.districts.isNotEmpty()) {
                    intDistricts.addAll(cities.districts.toList())
                } else {
                    intCities.add(cities.cityId)
                }
            }
            val onlyExchange = if (filter.isOnlyExchange) "1" else "0"
            val mapRegion = filter.mapRegion

            var minPrice = filter.minPrice
            // A zero or negative price counts as unset and is left out. For example, minPrice 0
            // and maxPrice 500 send only price_max=500.
            if (minPrice != null && minPrice <= BigDecimal.ZERO) minPrice = null
            var maxPrice = filter.maxPrice
            if (maxPrice != null && maxPrice <= BigDecimal.ZERO) maxPrice = null

            // A category of -1 means no rubric is sent.
            if (filter.category != -1) {
                put(
                    "rubric",
                    filter.category.toString()
                )
            }
            if (intCities.isNotEmpty()) {
                put(
                    "cities",
                    Joiner.on(",").join(intCities)
                )
            }
            if (intDistricts.isNotEmpty()) {
                put("city_districts", Joiner.on(",").join(intDistricts))
            }
            // The places chosen on the location filter screen, as the new-buildings listing sends them.
            filter.locationFilter?.selectableIds?.takeIf { it.isNotEmpty() }?.let { put("location", it.joinToString(",")) }
            // The point and radius chosen on the place bar's screen, or the area drawn there (its encoded polyline);
            // the other-region page asks for the ads outside them.
            filter.location?.let { put("lat", it.latitude.toString()); put("lng", it.longitude.toString()); put("radius", it.radius.toString()) }
            filter.mapPolygon?.let { put("polygon", it.polygon) }
            if (filter.isOtherRegion) put("other_regions", "1")
            put("ordering", filter.order)
            if (minPrice != null) {
                put(
                    "price_min",
                    minPrice.toString()
                )
            }
            if (maxPrice != null) {
                put(
                    "price_max",
                    maxPrice.toString()
                )
            }
            // q is sent whenever searchString is non-null, even when it is blank.
            if (filter.searchString != null) {
                put("q", filter.searchString)
            }
            put("only_exchange", onlyExchange)
            put("mode", LIST_LOADING_LITE_MODE)
            if (filter.businessType.serverType != null) {
                put("business", filter.businessType.serverType!!)
            }
            // Each corner coordinate is checked on its own, so a region with some null coordinates
            // still sends the others.
            if (mapRegion != null) {
                mapRegion.southWestLatitude?.let { put("sw_lat", it.toString()) }
                mapRegion.southWestLongitude?.let { put("sw_lon", it.toString()) }
                mapRegion.northEastLatitude?.let { put("ne_lat", it.toString()) }
                mapRegion.northEastLongitude?.let { put("ne_lon", it.toString()) }
            }

            put("no_limit", NO_LIMITS)
            put("page_size", pageInfo.pageSize.toString())
            // "page" and "c" are sent only when the page info carries them; after the first page, "page" is the
            // number of the next-page link that the previous page gave.
            (nextPageFromString(pageInfo.nextPage).takeIf { it > 0 } ?: pageInfo.page)?.let { put("page", it.toString()) }
            pageInfo.loadedItemsCount?.let { put("c", it.toString()) }
            // NONE leaves condition out; any other order type sends its key.
            if (pageInfo.orderType != LiteAdOrderType.NONE) put(
                "condition",
                pageInfo.orderType.key
            )
        }

    /**
     * createService is called on every request, with the filter's queryParams passed in alongside
     * the endpoint query map.
     */
    private fun getApi(filter: AdFilter): ApiService =
        retrofitClient.createService(
            ApiService::class.java,
            // Lite listings are requested without an auth token
            object : TokenProvider {
                override fun getToken(): String? = null
            },
            filter.queryParams
        )

    companion object {
        private const val LIST_LOADING_LITE_MODE = "light"

        private const val NO_LIMITS = "1"
    }
}
