/*
 * Describes REST endpoints for adverts, rubrics, cities, favorites, saved searches, user settings,
 * push tokens and image uploads as a Retrofit interface, which Retrofit.create turns into a
 * client. Paths have no leading slash, so they resolve against the builder's base URL, which must
 * end in "/". Return types decide how errors arrive. Single<T> and Completable signal a non-2xx
 * status as an HttpException error. Single<Response<T>> delivers it as a value that keeps the
 * status and headers. Call<T> does nothing until the caller executes or enqueues it.
 */
package tj.somon.somontj.retrofit;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tj.somon.somontj.domain.favorites.searches.PostSearchModel;
import tj.somon.somontj.domain.favorites.searches.PushActive;
import tj.somon.somontj.domain.favorites.searches.SavedSearchResponse;
import tj.somon.somontj.domain.remote.HistoryLogModel;
import tj.somon.somontj.domain.remote.MyAdModel;
import tj.somon.somontj.domain.remote.MyAdvertRemote;
import tj.somon.somontj.domain.remote.ProfileModel;
import tj.somon.somontj.domain.remote.RecommendationPage;
import tj.somon.somontj.model.BaseServerModel;
import tj.somon.somontj.model.LiteAdsPage;
import tj.somon.somontj.model.Suggested;
import tj.somon.somontj.model.TopAdsPage;
import tj.somon.somontj.model.advert.AdType;
import tj.somon.somontj.model.advert.AdTypeInfo;
import tj.somon.somontj.model.advert.SuggestCategoryResponse;
import tj.somon.somontj.model.data.server.DeviceInfo;
import tj.somon.somontj.model.data.server.response.CategoryResponse;
import tj.somon.somontj.model.data.server.response.CountResponse;
import tj.somon.somontj.model.data.server.response.CurrencyParams;
import tj.somon.somontj.retrofit.request.AdCounter;
import tj.somon.somontj.retrofit.request.Claim;
import tj.somon.somontj.retrofit.request.FavoriteList;
import tj.somon.somontj.retrofit.request.RemoveReason;
import tj.somon.somontj.retrofit.request.Settings;
import tj.somon.somontj.retrofit.request.Token;
import tj.somon.somontj.retrofit.response.AccessToken;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.retrofit.response.DeleteResponse;
import tj.somon.somontj.retrofit.response.FavoriteEntity;
import tj.somon.somontj.retrofit.response.RestoreResponse;
import tj.somon.somontj.retrofit.response.UploadedImage;
import tj.somon.somontj.retrofit.response.UserSettings;

public interface ApiService {

    /**
     * With RxJava2CallAdapterFactory.create(), a Single runs its HTTP call synchronously on the
     * subscribing thread, so subscribers choose the scheduler.
     */
    @GET("items/")
    @Headers("Content-Type: application/json")
    Single<LiteAdsPage> getAdvertsRx(@Query("ids") String ids, @Query("page_size") int pageSize, @Query("mode") String mode);

    /**
     * Each map entry becomes one name=value query parameter. A null key or value makes Retrofit
     * throw IllegalArgumentException, so unset filters must be left out of the map.
     */
    @GET("items/")
    @Headers("Content-Type: application/json")
    Single<Response<LiteAdsPage>> getAdverts(@QueryMap Map<String, String> rubrics);

    /**
     * A Call runs only once and needs clone() to run again. A ResponseBody result is buffered in
     * full and left unparsed, so the caller decodes the JSON itself.
     */
    @GET("items/{ad_id}/")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getAdvert(@Path("ad_id") int id);

    @GET("items/{ad_id}/")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> getAdvertRx(@Path("ad_id") int id);

    /**
     * Integer parameters passed as null are omitted from the query string, so page or pageSize can
     * be left out of the request.
     */
    @GET("items/favorite/items/")
    Single<LiteAdsPage> favorites(@Query("page") Integer page, @Query("page_size") Integer pageSize, @Query("mode") String mode);

    @GET("items/favorite/items/")
    Single<List<Integer>> favoritesId(@Query("ids") int ids);

    @GET("items/favorite/searches/")
    @Headers("Content-Type: application/json")
    Single<SavedSearchResponse> favoriteSearch(@Query("page_size") int pageSize);

    @GET("items/simple_rubrics_form/")
    Single<List<Suggested>> getSimpleItemsTreeByType(@Query("rubric_type") int type);

    /**
     * Wrapped in Response, so a non-2xx status arrives as a value rather than an error, with
     * headers still available.
     */
    @GET("items/tree_v2/")
    Single<Response<List<CategoryResponse>>> getFullTree();

    @GET("items/tree_light/")
    Single<Response<ResponseBody>> getLiteTree();

    @GET("items/rubric_types/")
    Single<List<AdType>> rubricTypes();

    @GET("items/rubric_form/{rubric_id}/")
    Single<AdTypeInfo> rubricTypeInfo(@Path("rubric_id") int id);

    @GET("items/count/")
    Single<List<CountResponse>> itemsCount(@Query("cities") String cities, @Query("district") String district);

    /**
     * HEAD returns only a status and headers, hence Call<Void>. Array parameters expand into one
     * repeated key per element: cities {3, 7} gives cities=3&cities=7. A null array or null object
     * parameter adds nothing.
     */
    @HEAD("items/")
    Call<Void> countAdverts(@Query("rubric") Integer rubric,
                            @Query("cities") int[] cities,
                            @Query("city_districts") int[] city_districts,
                            @Query("price_min") BigDecimal price_min,
                            @Query("price_max") BigDecimal price_max,
                            @Query("q") String q,
                            @Query("only_exchange") Integer withExchange,
                            @Query("business") String business,
                            @Query("sw_lat") Double sw_lat,
                            @Query("sw_lon") Double sw_lon,
                            @Query("ne_lat") Double ne_lat,
                            @Query("ne_lon") Double ne_lon);

    @GET("items/all_cities_districts/")
    Call<ResponseBody> requestCityWithDistricts();

    @GET("items/all_cities_districts/")
    Single<ResponseBody> requestCityWithDistrictsRx();

    @GET("items/cities/")
    Call<ResponseBody> getCities(@Query("page_size") int pageSize);

    @GET("items/cities/")
    Single<ResponseBody> getCitiesRx(@Query("page_size") int pageSize);

    @GET("items/user_settings/")
    @Headers("Content-Type: application/json")
    Single<UserSettings> userSettings();

    /**
     * page is a primitive, so it is always sent. status and userId are dropped when null.
     */
    @GET("items/my/")
    Call<ResponseBody> myAdvertises(@Query("page_size") int size,
                                    @Query("page") int page,
                                    @Query("status") Integer status,
                                    @Query("mode") String mode,
                                    @Query("c") Integer userId);

    @POST("items/device_api_key/")
    Single<DeviceInfo> getDeviceInfo();

    /**
     * The key is percent-encoded into the URL path. A null key makes Retrofit throw
     * IllegalArgumentException.
     */
    @POST("items/device_api_key/{device_api_key}/")
    Single<DeviceInfo> updateDeviceInfoRx(@Path("device_api_key") String deviceId, @Body DeviceInfo fcmToken);

    @Headers("Content-Type: application/json")
    @POST("items/push_token/")
    Call<ResponseBody> sendToken(@Body Token fcmToken);

    @Headers("Content-Type: application/json")
    @POST("items/push_token/delete/")
    Single<ResponseBody> deleteToken(@Body Token fcmToken);

    @Headers("Content-Type: application/json")
    @POST("items/to_remove/{ad_id}/")
    Single<DeleteResponse> removeAdRx(@Path("ad_id") int adId, @Body RemoveReason reason);

    @Headers("Content-Type: application/json")
    @POST("items/cancel_remove/{ad_id}/")
    Single<RestoreResponse> cancelRemovingAdRx(@Path("ad_id") int adId);

    /**
     * Hits the same endpoint as activateRx, but parses the reply into MyAdModel while activateRx
     * leaves it raw.
     */
    @Headers("Content-Type: application/json")
    @POST("items/toggle_active/{ad_id}/")
    Single<MyAdModel> activateAd(@Path("ad_id") int adId, @Body RemoveReason reason);

    @Headers("Content-Type: application/json")
    @POST("items/toggle_active/{ad_id}/")
    Single<ResponseBody> activateRx(@Path("ad_id") int adId, @Body RemoveReason reason);

    @POST("items/inc_counters/")
    Call<ResponseBody> viewCounts(@Body AdCounter adCounter);

    @POST("items/inc_counters/")
    Single<BaseServerModel> viewCountsRx(@Body AdCounter adCounter);

    @GET("items/currency/")
    Call<List<CurrencyParams>> currency();

    @GET("items/currency/")
    Single<List<CurrencyParams>> currencyRx();

    /**
     * Multipart String parts go through the scalars converter, so the name is sent as plain text,
     * not JSON-quoted.
     */
    @Multipart
    @POST("items/user_settings/")
    Single<Response<Settings>> saveUserName(@Part("name") String name);

    @Multipart
    @POST("items/send_cv/{ad_id}/")
    Single<ResponseBody> sendCV(@Path("ad_id") int adId, @Part("sender_email") String senderEmail, @Part("sender_phone") String senderPhone, @Part("text") String message, @Part MultipartBody.Part cv);

    @Headers("Content-Type: application/json")
    @POST("items/pickup/{ad_id}/")
    Call<ResponseBody> riseMyAd(@Path("ad_id") int adId);

    @GET("items/my/{ad_id}/")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getMyAdvertRaw(@Path("ad_id") int adId);

    @GET("items/my/{ad_id}/")
    @Headers("Content-Type: application/json")
    Single<MyAdModel> getMyAd(@Path("ad_id") int adId);

    @GET("items/my/{ad_id}/")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> myAdvertRx(@Path("ad_id") int adId);

    @GET("items/my/{ad_id}/")
    @Headers("Content-Type: application/json")
    Single<MyAdvertRemote> getMyAdvert(@Path("ad_id") int adId);

    @GET("messenger/access-token/")
    Call<AccessToken> chatToken();

    @GET("items/api_settings/")
    Call<ApiSetting> getAPISettings();

    @GET("items/user/{user_id}/")
    @Headers("Content-Type: application/json")
    Single<LiteAdsPage> advertByUserRx(@Path("user_id") int userId,
                                       @Query("page") Integer page,
                                       @Query("page_size") Integer pageSize,
                                       @Query("mode") String mode,
                                       @Query("c") Integer user);

    @GET("items/allpremium/")
    @Headers("Content-Type: application/json")
    Single<TopAdsPage> premiumAdverts(@QueryMap Map<String, String> options);

    @GET("items/alltop/")
    @Headers("Content-Type: application/json")
    Single<TopAdsPage> topAdverts(@QueryMap Map<String, String> options);

    /**
     * removeFavorites uses the same path and FavoriteList body and differs only in using PATCH.
     */
    @POST("items/favorite/items/")
    Single<Response<FavoriteEntity>> addToFavorites(@Body FavoriteList favoriteList);

    @PATCH("items/favorite/items/")
    Single<Response<FavoriteEntity>> removeFavorites(@Body FavoriteList favoriteList);

    @GET("items/similar/adverts/{ad_id}/ ")
    @Headers("Content-Type: application/json")
    Single<RecommendationPage> recommendations(@Path("ad_id") int adId);

    @GET("items/api_settings/")
    Single<ApiSetting> getAPISettingsRx();

    @GET("items/profile/")
    Single<ProfileModel> profile();

    /**
     * The part name embeds a filename clause, so the Content-Disposition becomes name="img";
     * filename="img" and the body is sent as a file part. The RequestBody's media type becomes the
     * part's Content-Type.
     */
    @Multipart
    @POST("items/pics/")
    Single<UploadedImage> uploadImageRx(@Part("img\"; filename=\"img" ) RequestBody image);

    /**
     * Sends the same image part as uploadImageRx plus is_flatplan, which the scalars converter
     * writes as the text true or false.
     */
    @Multipart
    @POST("items/pics/")
    Single<UploadedImage> uploadFloorPlanImage(@Part("img\"; filename=\"img" ) RequestBody image, @Part("is_flatplan") boolean isFlatplan);

    /**
     * Null String parts are skipped. disabledNotifications sends one disabled_notifications part
     * per element, so {1, 4} gives two parts and a null array sends none.
     */
    @Multipart
    @POST("items/user_settings/")
    Single<Response<Settings>> saveSettings(@Part("name") String name,
                                            @Part("email") String email,
                                            @Part("facebook") String facebook,
                                            @Part("company_name") String company,
                                            @Part("instagram") String instagram,
                                            @Part("legal_name") String legal,
                                            @Part("ok") String ok,
                                            @Part("telegram") String telegram,
                                            @Part("viber") String viber,
                                            @Part("website") String website,
                                            @Part("whatsapp") String whatsapp,
                                            @Part("contact_phone ") String phone,
                                            @Part("disabled_notifications") int[] disabledNotifications,
                                            @Part MultipartBody.Part image);

    /**
     * Gson parses the reply object into a map from each key to its integer value.
     */
    @GET("items/my/count/")
    Single<Map<String, Integer>> countsByStatusRx();

    @PATCH("items/favorite/searches/{id}/")
    Completable cleanFavoriteSearchNewAds(@Path("id") int id);

    @PATCH("items/favorite/searches/{id}/")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> switchNotification(@Path("id") int id, @Body PushActive isPushActive);

    @POST("items/favorite/searches/")
    @Headers("Content-Type: application/json")
    Completable saveSearches(@Body PostSearchModel searchModel);

    @DELETE("items/favorite/searches/{id}/")
    Completable deleteFavoriteSearch(@Path("id") int id);

    @POST("validate_ad/")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> validateAdItem(@Body String ad);

    /**
     * Uses the same raw-JSON body handling as validateAdItem.
     */
    @POST("items/")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> createAdItemRx(@Body String ad);

    @GET("items/item-log/{pk_ad}/")
    Single<List<HistoryLogModel>> history(@Path("pk_ad") int pk_ad);

    /**
     * options adds arbitrary query parameters alongside the image id in the path.
     */
    @GET("items/image-suggestions/{imageId}/")
    Single<List<Suggested>> suggestedByImage(@Path("imageId") int imageId, @QueryMap Map<String, String> options);

    @GET("items/search-suggestions/")
    Single<SuggestCategoryResponse> suggestedByText(@Query("q") String query, @Query("rubric_type") int rubricType);

    @Headers("Content-Type: application/json")
    @POST("items/claim/{ad_id}/")
    Call<ResponseBody> claim(@Path("ad_id") int adId, @Body Claim claim);

    /**
     * Edits with a POST to the item's own path, using the same raw-JSON body handling as
     * createAdItemRx.
     */
    @POST("items/{ad_id}/")
    @Headers("Content-Type: application/json")
    Single<ResponseBody> editAdItem(@Path("ad_id") int adId, @Body String ad);

    /**
     * Takes no parameters, so the request carries only the headers the client's interceptors add.
     */
    @DELETE("items/user_delete/")
    Single<ResponseBody> deleteAccountRx();
}
