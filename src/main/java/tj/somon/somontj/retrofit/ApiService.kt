/*
 * Declares the Retrofit endpoints of the classifieds API, grouped into start-up, catalogue,
 * adverts, favourites, posting, own ads and e-Mongolia. The paths are relative and are appended to
 * the base URL's path. Many paths are declared more than once with different return types: Single,
 * Observable and Completable send a request on each subscription, Call sends only when executed or
 * enqueued, and suspend functions run inside a coroutine. Where a Single wraps Response, HTTP
 * error codes arrive as a value to inspect rather than as an error.
 */
package tj.somon.somontj.retrofit

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import tj.somon.somontj.domain.favorites.searches.PostSearchModel
import tj.somon.somontj.domain.favorites.searches.PushActive
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.domain.favorites.searches.SavedSearchResponse
import tj.somon.somontj.domain.remote.AdModel
import tj.somon.somontj.domain.remote.BaseResponseRemote
import tj.somon.somontj.domain.remote.ClaimRemote
import tj.somon.somontj.domain.remote.HistoryLogModel
import tj.somon.somontj.domain.remote.MyAdModel
import tj.somon.somontj.domain.remote.ProfileModel
import tj.somon.somontj.model.AllTypeLiteAdsPage
import tj.somon.somontj.model.BaseServerModel
import tj.somon.somontj.model.LiteAdsPage
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.TopAdsPage
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.AdTypeInfo
import tj.somon.somontj.model.data.server.DeviceInfo
import tj.somon.somontj.model.data.server.request.AdminChatTranslateRequest
import tj.somon.somontj.model.data.server.request.ChatTranslateRequest
import tj.somon.somontj.model.data.server.request.DeletePhoneRequest
import tj.somon.somontj.model.data.server.request.ManagerPhoneRequest
import tj.somon.somontj.model.data.server.response.CategoryLiteResponse
import tj.somon.somontj.model.data.server.response.CategoryResponse
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.model.data.server.response.CountResponse
import tj.somon.somontj.model.data.server.response.CurrencyParams
import tj.somon.somontj.model.data.server.response.DeleteAccountCodeResponse
import tj.somon.somontj.model.data.server.response.LiteCategoryRemote
import tj.somon.somontj.model.data.server.response.ManagerPhoneResponse
import tj.somon.somontj.model.data.server.response.RecentSearchesRemote
import tj.somon.somontj.model.data.server.response.SendDeleteAccountCodeResponse
import tj.somon.somontj.model.data.server.response.SuggestCategoryRemote
import tj.somon.somontj.model.data.server.response.SuggestedRemote
import tj.somon.somontj.model.data.server.response.UserSettingsRemote
import tj.somon.somontj.retrofit.request.AdCounter
import tj.somon.somontj.retrofit.request.CarCheckBuyRequest
import tj.somon.somontj.retrofit.request.CarCheckRequestBody
import tj.somon.somontj.retrofit.request.Claim
import tj.somon.somontj.retrofit.request.ClaimRequest
import tj.somon.somontj.retrofit.request.CreditLinkRequest
import tj.somon.somontj.retrofit.request.FavoriteList
import tj.somon.somontj.retrofit.request.FindCategoryIdRequest
import tj.somon.somontj.retrofit.request.LogEvent
import tj.somon.somontj.retrofit.request.MyAdsRemote
import tj.somon.somontj.retrofit.request.PhoneRemote
import tj.somon.somontj.retrofit.request.RemoveReason
import tj.somon.somontj.retrofit.request.Settings
import tj.somon.somontj.retrofit.request.Token
import tj.somon.somontj.retrofit.response.AccessToken
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.retrofit.response.CollectionResponse
import tj.somon.somontj.retrofit.response.CarCheckBuyResponse
import tj.somon.somontj.retrofit.response.CreditLinkRemote
import tj.somon.somontj.retrofit.response.DeleteResponse
import tj.somon.somontj.retrofit.response.EmongoliaStatusesResponse
import tj.somon.somontj.retrofit.response.FavoriteEntity
import tj.somon.somontj.retrofit.response.FindCategoryIdResponse
import tj.somon.somontj.retrofit.response.RestoreResponse
import tj.somon.somontj.retrofit.response.UploadedImage
import tj.somon.somontj.retrofit.response.UserSettings
import tj.somon.somontj.ui.detail.TranslationDescriptionRemote
import tj.somon.somontj.ui.personal.detail.FeedbackModel

/** The classifieds API (`<server>/[<lang>/]api/<version>/`). */
interface ApiService {

    // start-up, device and settings

    @get:POST("items/device_api_key/")
    val deviceInfo: Observable<DeviceInfo>

    /**
     * The device key is URL-encoded into the path segment, and the same DeviceInfo shape is both
     * sent and returned.
     */
    @POST("items/device_api_key/{device_api_key}/")
    fun updateDeviceInfoRx(@Path("device_api_key") deviceId: String, @Body info: DeviceInfo): Observable<DeviceInfo>

    /**
     * Same endpoint as getAPISettings below, as a Single instead of a Call.
     */
    @GET("items/api_settings/")
    fun getApiSettings(): Single<ApiSetting>

    @GET
    fun getApiSettingsByUrl(@Url url: String): Single<ApiSetting>

    @GET("items/api_settings/")
    fun getAPISettings(): Call<ApiSetting>

    @GET("items/user_settings/")
    fun userSettings(): Single<UserSettingsRemote>

    @Multipart
    @POST("items/user_settings/")
    fun saveSettings(
        @Part("name") name: String?,
        @Part("email") email: String?,
        @Part("company_name") companyName: String?,
        @Part("legal_name") legalName: String?,
        @Part("website") website: String?,
        @Part("show_price_changing") priceChanging: Boolean,
        @Part("credit_allowed") creditAllowed: Boolean,
        @Part("contact_phone") contactPhone: String?,
        @Part("disabled_notifications") disabledNotifications: IntArray,
        @Part("city") city: Int?,
        @Part("district") district: Int?,
        @Part file: MultipartBody.Part?
    ): Single<UserSettingsRemote>

    /** The old settings screen's form: contacts and messengers, answered with the raw response. */
    @Multipart
    @POST("items/user_settings/")
    fun saveSettings(
        @Part("name") name: String?,
        @Part("email") email: String?,
        @Part("facebook") facebook: String?,
        @Part("company_name") company: String?,
        @Part("instagram") instagram: String?,
        @Part("legal_name") legal: String?,
        @Part("ok") ok: String?,
        @Part("telegram") telegram: String?,
        @Part("viber") viber: String?,
        @Part("website") website: String?,
        @Part("whatsapp") whatsapp: String?,
        @Part("contact_phone") phone: String?,
        @Part("disabled_notifications") disabledNotifications: IntArray,
        @Part image: MultipartBody.Part?
    ): Single<Response<Settings>>

    /**
     * Sends only the name field. The result is a Response, so the caller reads the status and
     * error body itself.
     */
    @Multipart
    @POST("items/user_settings/")
    fun saveUserName(@Part("name") name: String): Single<Response<UserSettings>>

    @Multipart
    @POST("items/user_settings/logo/")
    fun updateLogo(@Part file: MultipartBody.Part): Single<UserSettings>

    @Multipart
    @HTTP(method = "DELETE", path = "items/user_settings/logo/", hasBody = true)
    fun deleteLogo(@Part file: MultipartBody.Part): Single<UserSettings>

    /**
     * Call form of ApiCurrencyService.currencyRx on the same path.
     */
    @GET("items/currency/")
    fun currency(): Call<List<CurrencyParams>>

    /**
     * sendPushToken and sendToken post the same Token body. The first reports the status through
     * Response; the second sends nothing until its caller executes or enqueues it.
     */
    @POST("items/push_token/")
    fun sendPushToken(@Body token: Token): Single<Response<ResponseBody>>

    @POST("items/push_token/")
    fun sendToken(@Body token: Token): Call<ResponseBody>

    /**
     * Deletion has its own POST path instead of an HTTP DELETE and uses the same Token body.
     */
    @POST("items/push_token/delete/")
    fun deleteToken(@Body token: Token): Single<ResponseBody>

    @GET("messenger/access-token/")
    fun chatToken(): Call<AccessToken>

    /**
     * Completable: the reply body is ignored, and only success or failure reaches the subscriber.
     */
    @POST("items/log_event/")
    fun logEvent(@Body event: LogEvent): Completable

    // categories, cities and home

    @GET("items/tree_v2/")
    fun getFullTree(): Single<Response<List<CategoryResponse>>>

    /**
     * tree_light is read in two forms. This one keeps the HTTP response and its own item type; the
     * suspend one below returns the parsed list and throws on an HTTP error.
     */
    @GET("items/tree_light/")
    fun getLiteTree(): Single<Response<List<CategoryLiteResponse>>>

    @GET("items/tree_light/")
    suspend fun liteTree(): List<LiteCategoryRemote>

    /**
     * rubric_type goes into the query, and the answer parses into the same Suggested model that
     * the suggestion presenter shows.
     */
    @GET("items/simple_rubrics_form/")
    fun getSimpleItemsTreeByType(@Query("rubric_type") type: Int): Single<List<Suggested>>

    /**
     * A null filter is left out of the query string.
     */
    @GET("items/count/")
    fun itemsCount(@Query("cities") cities: String?, @Query("district") district: String?): Single<List<CountResponse>>

    @POST("items/rubric_by_url/")
    fun getCategoryIdByLink(@Body request: FindCategoryIdRequest): Single<FindCategoryIdResponse>

    @GET("items/rubric_permissions/{id}/")
    fun getCategoryPermissions(@Path("id") categoryId: Int): Single<UserPermissionsRemote>

    /**
     * all_cities_districts is declared five times with different parse targets: a collection
     * wrapper, a bare list, a suspend collection, and two raw bodies for callers that parse the
     * JSON themselves.
     */
    @GET("items/all_cities_districts/")
    fun requestCityWithDistricts(): Observable<CollectionResponse<CityRemote>>

    @GET("items/all_cities_districts/")
    fun getAllCities(): Observable<List<CityRemote>>

    @GET("items/all_cities_districts/")
    suspend fun citiesWithDistricts(): CollectionResponse<CityRemote>

    @GET("items/cities/")
    suspend fun allCities(): List<CityRemote>

    /**
     * Sends the coordinate as lat and lng query values. The suspend twin below throws on an HTTP
     * error instead of failing a Single.
     */
    @GET("items/point_name/")
    fun pointName(@Query("lat") lat: Double, @Query("lng") lng: Double): Single<List<CityRemote>>

    @GET("items/point_name/")
    suspend fun geoPointName(@Query("lat") lat: Double, @Query("lng") lng: Double): List<CityRemote>

    @GET("items/all_cities_districts/")
    fun requestCityWithDistrictsRx(): Single<ResponseBody>

    @GET("items/all_cities_districts/")
    fun requestCityWithDistrictsCall(): Call<ResponseBody>

    /**
     * page_size is the only query value, and the body is left raw for the caller to parse.
     */
    @GET("items/cities/")
    fun getCities(@Query("page_size") pageSize: Int): Call<ResponseBody>

    @GET("items/cities/")
    fun getCitiesRx(@Query("page_size") pageSize: Int): Single<ResponseBody>

    // adverts

    @GET("items/")
    fun getAdvertsRx(@Query("ids") ids: String, @Query("page_size") pageSize: Int, @Query("mode") mode: String): Single<LiteAdsPage>

    /**
     * Each map entry becomes one query parameter, so the caller builds the whole filter; Response
     * keeps non-2xx answers as values.
     */
    @GET("items/")
    fun getAdverts(@QueryMap options: Map<String, String>): Single<Response<LiteAdsPage>>

    @GET("items/")
    fun getAllTypeAdverts(@QueryMap options: Map<String, String>): Single<AllTypeLiteAdsPage>

    /**
     * A HEAD request returns headers only, so Call<Void> carries no body. Array filters expand to
     * one query parameter per element, and null filters are dropped, so only the filters that are
     * set reach the server.
     */
    @HEAD("items/")
    fun countAdverts(
        @Query("rubric") rubric: Int?,
        @Query("cities") cities: IntArray?,
        @Query("city_districts") cityDistricts: IntArray?,
        @Query("price_min") priceMin: BigDecimal?,
        @Query("price_max") priceMax: BigDecimal?,
        @Query("q") q: String?,
        @Query("only_exchange") withExchange: Int?,
        @Query("business") business: String?,
        @Query("sw_lat") swLat: Double?,
        @Query("sw_lon") swLon: Double?,
        @Query("ne_lat") neLat: Double?,
        @Query("ne_lon") neLon: Double?
    ): Call<Void>

    /**
     * Advert detail as an untouched body, as a Call here and as a Single below.
     */
    @GET("items/{ad_id}/")
    fun getAdvert(@Path("ad_id") id: Int): Call<ResponseBody>

    @GET("items/{ad_id}/")
    fun getAdvertRx(@Path("ad_id") id: Int): Single<ResponseBody>

    /**
     * Response<Unit> gives the caller the status of the check with no body to parse.
     */
    @GET("items/check/{id}/")
    fun checkAdvert(@Path("id") id: Int): Single<Response<Unit>>

    /**
     * Every paging parameter is nullable and left out when null, so the server applies its own
     * behaviour for whichever ones are missing.
     */
    @GET("items/user/{user_id}/")
    fun advertByUserRx(
        @Path("user_id") userId: Int,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?,
        @Query("mode") mode: String?,
        @Query("c") loadedCount: Int?
    ): Single<LiteAdsPage>

    @GET("items/allpremium/")
    fun premiumAdverts(@QueryMap options: Map<String, String>): Single<TopAdsPage>

    @GET("items/alltop/")
    fun topAdverts(@QueryMap options: Map<String, String>): Single<TopAdsPage>

    @GET("items/similar/adverts/{ad_id}/")
    fun recommendations(@Path("ad_id") adId: Int): Single<List<AdModel>>

    /**
     * inc_counters is posted either as a raw Call here or, in viewCountsRx, as a Single parsed
     * into the shared base model.
     */
    @POST("items/inc_counters/")
    fun viewCounts(@Body adCounter: AdCounter): Call<ResponseBody>

    @POST("items/inc_counters/")
    fun viewCountsRx(@Body adCounter: AdCounter): Single<BaseServerModel>

    @GET("items/{id}/phone/")
    fun getPhone(@Path("id") id: Int): Single<PhoneRemote>

    @GET("items/{id}/whatsapp/")
    fun getWhatsAppPhone(@Path("id") id: Int): Single<PhoneRemote>

    /**
     * Multipart form for sending a CV to an ad. The file part is optional and, like the text
     * fields, is left out when null.
     */
    @Multipart
    @POST("items/send_cv/{ad_id}/")
    fun sendCV(
        @Path("ad_id") adId: Int,
        @Part("sender_email") senderEmail: String?,
        @Part("sender_phone") senderPhone: String?,
        @Part("text") message: String?,
        @Part cv: MultipartBody.Part?
    ): Single<ResponseBody>

    @GET("items/claims/")
    fun getClaims(): Single<List<ClaimRemote>>

    /**
     * There are two ways to post a claim to the same path: a typed request with a parsed answer,
     * or the Claim body with a raw Call.
     */
    @POST("items/claim/{ad_id}/")
    fun sendClaim(@Path("ad_id") adId: Int, @Body request: ClaimRequest): Single<BaseResponseRemote>

    @POST("items/claim/{ad_id}/")
    fun claim(@Path("ad_id") adId: Int, @Body claim: Claim): Call<ResponseBody>

    @GET("items/{id}/translate/")
    fun translateDescription(@Path("id") adId: Int, @Query("lang") lang: String): Single<TranslationDescriptionRemote>

    /**
     * The target language travels in the query and the message in the body. The admin variant
     * differs only in its path and request type.
     */
    @POST("messenger/translate/")
    fun translateChatMessage(@Query("lang") lang: String, @Body request: ChatTranslateRequest): Single<TranslationDescriptionRemote>

    @POST("messenger/admin/translate/")
    fun translateAdminChatMessage(@Query("lang") lang: String, @Body request: AdminChatTranslateRequest): Single<TranslationDescriptionRemote>

    @POST("items/carcheck/")
    fun requestCarCheck(@Body body: CarCheckRequestBody): Single<String>

    @POST("items/carcheck/buy/")
    fun buyCarCheckReport(@Body body: CarCheckBuyRequest): Single<CarCheckBuyResponse>

    @POST("items/credit_link/")
    fun getCreditZeelmeLink(@Body body: CreditLinkRequest): Single<CreditLinkRemote>

    // favourites and saved searches

    @GET("items/favorite/items/")
    fun favorites(@Query("page") page: Int?, @Query("page_size") pageSize: Int?, @Query("mode") mode: String?): Single<LiteAdsPage>

    @GET("items/favorite/items/")
    fun favoritesId(@Query("ids") ids: Int): Single<List<Int>>

    /**
     * Adding is a POST and removal is a PATCH of the same path, both with a FavoriteList body;
     * Response leaves HTTP errors to the caller.
     */
    @POST("items/favorite/items/")
    fun addToFavorites(@Body favoriteList: FavoriteList): Single<Response<FavoriteEntity>>

    @PATCH("items/favorite/items/")
    fun removeFavorites(@Body favoriteList: FavoriteList): Single<Response<FavoriteEntity>>

    @GET("items/favorite/searches/")
    fun favoriteSearch(@Query("page_size") pageSize: Int): Single<SavedSearchResponse>

    @GET("items/favorite/searches/{id}/")
    fun getSavedSearch(@Path("id") id: Int): Single<SavedSearchModel>

    @POST("items/favorite/searches/")
    fun saveSearches(@Body searchModel: PostSearchModel): Completable

    /**
     * Both PATCH calls target one saved search by id. This one sends the push flag; the next sends
     * no body of its own and reports only success or failure.
     */
    @PATCH("items/favorite/searches/{id}/")
    fun switchNotification(@Path("id") id: Int, @Body isPushActive: PushActive): Single<ResponseBody>

    @PATCH("items/favorite/searches/{id}/")
    fun cleanFavoriteSearchNewAds(@Path("id") id: Int): Completable

    @DELETE("items/favorite/searches/{id}/")
    fun deleteFavoriteSearch(@Path("id") id: Int): Completable

    // posting and editing

    @GET("items/rubric_types/")
    fun rubricTypes(): Single<List<AdType>>

    /**
     * Fetches the form for one rubric, keyed by the rubric id in the path.
     */
    @GET("items/rubric_form/{rubric_id}/")
    fun rubricTypeInfo(@Path("rubric_id") id: Int): Single<AdTypeInfo>

    /**
     * Suggestions for an uploaded image id, with extra values passed as a query map.
     */
    @GET("items/image-suggestions/{imageId}/")
    fun suggestedByImage(@Path("imageId") imageId: Int, @QueryMap options: Map<String, String>): Single<List<SuggestedRemote>>

    @GET("items/search-suggestions/")
    fun suggestedByText(@Query("q") query: String, @Query("rubric_type") rubricType: Int): Single<SuggestCategoryRemote>

    @GET("items/suggestions/")
    fun querySuggested(@Query("q") query: String): Single<SuggestCategoryRemote>

    @GET("items/recent_searches/")
    fun recentSearches(): Single<List<RecentSearchesRemote>>

    /**
     * The quoted part name makes the Content-Disposition header read name img with filename img,
     * so the server sees a file upload. The two calls below send the same part plus one more field
     * each.
     */
    @Multipart
    @POST("items/pics/")
    fun uploadImageRx(@Part("img\"; filename=\"img") image: RequestBody): Single<UploadedImage>

    @Multipart
    @POST("items/pics/")
    fun uploadFloorPlanImage(@Part("img\"; filename=\"img") image: RequestBody, @Part("is_flatplan") isFlatplan: Boolean): Single<UploadedImage>

    /**
     * chat_id is left out when null.
     */
    @Multipart
    @POST("items/pics/")
    fun uploadChatImageRx(@Part("img\"; filename=\"img") image: RequestBody, @Part("chat_id") chatId: String?): Single<UploadedImage>

    /**
     * Unlike most paths here, this one has no items prefix. The fixed Content-Type header replaces
     * whatever media type the converter gives the String body, so the request is declared as JSON.
     */
    @POST("validate_ad/")
    @Headers("Content-Type: application/json")
    fun validateAdItem(@Body ad: String): Single<ResponseBody>

    /**
     * Uses the same String body and JSON header as validateAdItem; creation posts to items and
     * editing posts to the ad's own path.
     */
    @POST("items/")
    @Headers("Content-Type: application/json")
    fun createAdItemRx(@Body ad: String): Single<ResponseBody>

    @POST("items/{ad_id}/")
    @Headers("Content-Type: application/json")
    fun editAdItem(@Path("ad_id") adId: Int, @Body ad: String): Single<ResponseBody>

    // my adverts and profile

    @GET("items/my/")
    suspend fun myAdvertises(
        @Query("page_size") size: Int,
        @Query("page") page: Int,
        @Query("status") status: Int?,
        @Query("mode") mode: String,
        @Query("c") loadedCount: Int?
    ): MyAdsRemote

    /**
     * Same query as myAdvertises above, but as a Call with a raw body. status and c are dropped
     * when null, while page_size, page and mode are always sent.
     */
    @GET("items/my/")
    fun myAdvertisesCall(
        @Query("page_size") size: Int,
        @Query("page") page: Int,
        @Query("status") status: Int?,
        @Query("mode") mode: String,
        @Query("c") loadedCount: Int?
    ): Call<ResponseBody>

    /**
     * The reply is read as a map from string keys to integer counts.
     */
    @GET("items/my/count/")
    fun countsByStatusRx(): Single<Map<String, Int>>

    /**
     * items/my/{ad_id} is read three ways: parsed, raw as a Call, and raw as a Single.
     */
    @GET("items/my/{ad_id}/")
    fun getMyAd(@Path("ad_id") adId: Int): Single<MyAdModel>

    @GET("items/my/{ad_id}/")
    fun getMyAdvertRaw(@Path("ad_id") adId: Int): Call<ResponseBody>

    @GET("items/my/{ad_id}/")
    fun myAdvertRx(@Path("ad_id") adId: Int): Single<ResponseBody>

    /**
     * Removal and its cancellation use separate POST paths, and only removal carries a reason
     * body.
     */
    @POST("items/to_remove/{ad_id}/")
    fun removeAdRx(@Path("ad_id") adId: Int, @Body reason: RemoveReason): Single<DeleteResponse>

    @POST("items/cancel_remove/{ad_id}/")
    fun cancelRemovingAdRx(@Path("ad_id") adId: Int): Single<RestoreResponse>

    /**
     * toggle_active takes the same RemoveReason body as removal. One variant parses the ad; the
     * other leaves the body raw.
     */
    @POST("items/toggle_active/{ad_id}/")
    fun activateAd(@Path("ad_id") adId: Int, @Body reason: RemoveReason): Single<MyAdModel>

    @POST("items/toggle_active/{ad_id}/")
    fun activateRx(@Path("ad_id") adId: Int, @Body reason: RemoveReason): Single<ResponseBody>

    /**
     * pickup is posted without a body, either as a Single here or as a Call below.
     */
    @POST("items/pickup/{id}/")
    fun pickUpAd(@Path("id") adId: Int): Single<ResponseBody>

    @POST("items/pickup/{id}/")
    fun riseMyAd(@Path("id") adId: Int): Call<ResponseBody>

    @GET("items/item-log/{pk_ad}/")
    fun history(@Path("pk_ad") adId: Int): Single<List<HistoryLogModel>>

    @POST("items/feedback/")
    fun sendFeedbackRx(@Body request: FeedbackModel): Single<FeedbackModel>

    @GET("items/profile/")
    fun profile(): Single<ProfileModel>

    /**
     * getCode and getConfirmCode put the phone and code in the query, while sendConfirmCode and
     * removeUserPhone post request objects.
     */
    @GET("items/phones/code/")
    fun getCode(@Query("phone") phone: String): Single<ManagerPhoneResponse>

    @GET("items/phones/confirm/")
    fun getConfirmCode(@Query("phone") phone: String, @Query("confirm") confirm: Int): Single<ManagerPhoneResponse>

    @POST("items/phones/confirm/")
    fun sendConfirmCode(@Body request: ManagerPhoneRequest): Single<ManagerPhoneResponse>

    @POST("items/phones/delete/")
    fun removeUserPhone(@Body request: DeletePhoneRequest): Single<ManagerPhoneResponse>

    /**
     * The code request is a POST, and deleteUserAccount then passes that code as a query parameter
     * on a DELETE with no body.
     */
    @POST("items/user_delete/code/")
    fun sendDeleteAccountCode(): Single<SendDeleteAccountCodeResponse>

    @DELETE("items/user_delete/")
    fun deleteUserAccount(@Query("confirmation_code") confirmationCode: String): Single<DeleteAccountCodeResponse>

    /**
     * Same path with no confirmation code, answered with a raw body.
     */
    @DELETE("items/user_delete/")
    fun deleteAccountRx(): Single<ResponseBody>

    // e-Mongolia

    @GET("items/emongolia/auth/")
    suspend fun getEmongoliaAuthRedirect(): Response<Unit>

    /**
     * Response<Unit>, here and in the auth call above, lets the caller read the status and headers
     * without the call throwing on an HTTP error.
     */
    @POST("items/emongolia/unbind/")
    suspend fun unbindEmongoliaAccount(): Response<Unit>

    /**
     * A list query parameter is repeated once per id, as ids=1&ids=2. Because this suspend
     * function returns the parsed type, it throws on an HTTP error.
     */
    @GET("items/emongolia/statuses/")
    suspend fun emongoliaStatuses(@Query("ids") ids: List<Int>): EmongoliaStatusesResponse
}
