/*
 * Retrofit declarations for new-building listings and cards, location lookups, VIN upload and
 * removal, sales income and real estate statistics. Some methods return an RxJava Single or
 * Completable for callers to subscribe to, while others are suspend functions called from a
 * coroutine. Retrofit builds every request from the annotated paths and query parameters.
 */
package com.syverix.network.api

import com.syverix.data.VinRemote
import com.syverix.data.locationfilter.LocationFilterRemote
import com.syverix.data.newbuilding.NewBuildingPageRemote
import com.syverix.data.newbuilding.card.NewBuildingCardRemote
import com.syverix.data.newbuilding.developer.DeveloperBlockRemote
import com.syverix.data.statistic.RealEstateSimilarDealCardRemote
import com.syverix.data.statistic.RealEstateStatisticCardRemote
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import tj.somon.somontj.retrofit.response.personal.IncomeRemote

interface StaticVersionApiService {
    /** Новостройки: список ЖК по фильтрации */
    @GET("v2/realestate/new_buildings/list/")
    fun getNewBuildings(@QueryMap options: Map<String, String>): Single<NewBuildingPageRemote>
    // запрос к абстрактному адресу
    @GET
    fun getNewBuildingsByUrl(@Url newBuildingsUrl: String): Single<NewBuildingPageRemote>

    /** Новостройки: список ЖК по фильтрации */
    @GET("v2/realestate/new_buildings/apps/list/map/")
    suspend fun getMapNewBuildings(@QueryMap options: Map<String, String>): NewBuildingPageRemote

    /** Новостройки: Карточка ЖК */
    @GET("v2/realestate/new_buildings/{slug}/")
    fun getNewBuildingCard(@Path("slug") slug: String): Single<NewBuildingCardRemote>

    /** Новостройки: отправить статистику о блоке */
    @POST("v2/realestate/new_buildings/view-report/{slug}/")
    fun sendNewBuildingStatistic(@Path("slug") slug: String): Single<Unit>

    /** Новостройки: карточка застройщика */
    @GET("v2/realestate/new_buildings/mobile/developer/{developerId}/")
    fun getDeveloperCard(@Path("developerId") developerId: Long): Single<List<DeveloperBlockRemote>>

    /** Справочник локаций */
    @GET("v2/locations/")
    fun getLocationFilter(@Query("parent_id") parentId: Long?): Single<List<LocationFilterRemote>>

    /**
     * Fetches locations for a rubric; when parentId is null, Retrofit leaves parent_id out of the
     * query, so no parent filter is sent.
     */
    @GET("v2/locations/post/{rubric_id}")
    suspend fun locationFilters(
        @Path("rubric_id") rubricId: Int,
        @Query("parent_id") parentId: Long?,
    ): List<LocationFilterRemote>

    @GET("v2/locations/{id}/")
    suspend fun getLocation(@Path("id") locationId: Long): LocationFilterRemote

    /**
     * Fetches location suggestions for the typed text; a null text leaves the q parameter out
     * entirely.
     */
    @GET("v2/locations/suggests-for-filtering/")
    fun getLocationSuggests(@Query("q") searchText: String?): Single<List<LocationFilterRemote>>

    /**
     * Uploads the VIN as a single multipart part and emits the server's VinRemote response.
     */
    @Multipart
    @POST("v2/motors/vins/new-vin/")
    fun sendVin(@Part vin: MultipartBody.Part?): Single<VinRemote>

    /**
     * Deletes by document id; the Completable only signals success or error and carries no
     * response body.
     */
    @DELETE("v2/motors/vins/delete_vin/")
    fun removeVin(@Query("document_id") documentId: Long): Completable

    /**
     * Suspend call with no parameters that returns sales statistics as IncomeRemote.
     */
    @GET("v2/apps/users/sales-stats/")
    suspend fun income(): IncomeRemote

    /**
     * Fetches the statistics card for one real estate advert, with the Int advert id substituted
     * into the path.
     */
    @GET("v2/realestate/askwire/statistics/{advertId}/")
    fun getRealEstateStatisticCard(@Path("advertId") advertId: Int): Single<RealEstateStatisticCardRemote>

    /**
     * Fetches the similar-deal card, keyed by the same Int advert id as the statistics card.
     */
    @GET("v2/realestate/askwire/similar-transactions/{advertId}/")
    fun getRealEstateSimilarDealCard(@Path("advertId") advertId: Int): Single<RealEstateSimilarDealCardRemote>
}
