/*
 * A static facade over the app's HTTP endpoints. Each public method gets a service from
 * RetrofitApiClient and returns that service's Call or Single without running it, so the caller
 * executes or subscribes. Most methods pass in the token that AppSettings holds at that moment.
 * countAdvertises first cleans its filter arguments through AdvertQueryParameters and sends any
 * extra query pairs to a client that appends them to the request. The cities methods pick their
 * endpoint from build flags. Only activateRx and orderService choose a scheduler themselves; every
 * other Single runs wherever the caller subscribes it.
 */
package tj.somon.somontj.retrofit;

import android.content.Context;
import android.os.SystemClock;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.primitives.Ints;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.Application;
import tj.somon.somontj.BuildConfig;
import tj.somon.somontj.Environment;
import tj.somon.somontj.extension.CommonExtensionsKt;
import tj.somon.somontj.model.Tariff;
import tj.somon.somontj.model.data.server.response.CurrencyParams;
import tj.somon.somontj.model.data.server.response.UserSettingsRemote;
import tj.somon.somontj.retrofit.request.AdCounter;
import tj.somon.somontj.retrofit.request.Claim;
import tj.somon.somontj.retrofit.request.FavoriteList;
import tj.somon.somontj.retrofit.request.OrderTariff;
import tj.somon.somontj.retrofit.request.PurchasePost;
import tj.somon.somontj.retrofit.request.RemoveReason;
import tj.somon.somontj.retrofit.request.Settings;
import tj.somon.somontj.retrofit.request.Token;
import tj.somon.somontj.retrofit.response.AccessToken;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.retrofit.response.FavoriteEntity;
import tj.somon.somontj.retrofit.response.OrderTariffResponse;
import tj.somon.somontj.retrofit.response.UserSettings;
import tj.somon.somontj.ui.filter.MapRegion;
import tj.somon.somontj.ui.listing.AdListMVP;
import tj.somon.somontj.utils.AppSettings;

import vigo.sdk.VigoSession;

/**
 * Сервис для серверных запросов
 */
@Deprecated
public class Requests {

    public static final int CLOSURE_REASON_SOLD_ON_SITE = 1;
    public static final int CLOSURE_REASON_SOLD_ON_ANOTHER_SERVICE = 2;
    public static final int CLOSURE_REASON_CHANGED_MY_MIND = 3;
    public static final int CLOSURE_REASON_OTHER_REASON = 4;

    public static final String ORDERING_NEWEST = "newest";
    public static final String ORDERING_CHEAPEST = "cheapest";
    public static final String ORDERING_EXPENSIVE = "expensive";

    /**
     * Sent as the loading-mode argument of the my-adverts list request in myAdvertises.
     */
    private static final String LIST_LOADING_LITE_MODE = "light";

    /**
     * Instances are never created from outside, so every public entry point is static.
     */
    private Requests() {
    }

    public static Single<ResponseBody> createAdRx(String multipartBody) {
        // The token is read once, when this method is called, and captured in the provider; a
        // login or logout after this call does not change what this service was given.
        return apiService(getToken()).createAdItemRx(multipartBody);
    }

    public static Single<ResponseBody> validateAdItem(String multipartBody) {
        return apiService(getToken()).validateAdItem(multipartBody);
    }

    public static Single<ResponseBody> editAdvert(int advertId, String multipartBody) {
        return apiService(getToken()).editAdItem(advertId, multipartBody);
    }

    public static Call<ResponseBody> getAdvert(int id) {
        return apiService(getToken()).getAdvert(id);
    }

    public static Single<ResponseBody> getAdvertRx(int id) {
        return apiService(getToken()).getAdvertRx(id);
    }

    public static Call<ApiSetting> apiSettings() {
        return apiService(getToken()).getAPISettings();
    }

    public static Single<ApiSetting> apiSettingsRx() {
        return apiService(getToken()).getApiSettings();
    }

    /**
     * hasDistricts() decides this on build flags alone: if any second-level geo flag is on, the
     * list with districts is requested, otherwise the plain city list.
     */
    public static Call<ResponseBody> cities() {
        Call<ResponseBody> call;
        if (hasDistricts()) {
            call = createCityWithDistrictsCall();
        } else {
            call = createCitiesCall();
        }
        return call;
    }

    /**
     * Rx twin of cities() with the same flag-based choice of endpoint.
     */
    public static Single<ResponseBody> citiesRx() {
        Single<ResponseBody> single;
        if (hasDistricts()) {
            single = createCityWithDistrictsRx();
        } else {
            single = createCitiesRx();
        }
        return single;
    }

    public static Single<UserSettingsRemote> saveSettings(UserSettingsRemote settings, File logoFile) {
        final ApiService apiService = apiService(getToken());
        // The logo is optional; a null part is skipped by Retrofit, so leaving logoFile null keeps
        // the existing logo field out of the multipart body.
        final MultipartBody.Part choosePhoto = logoFile == null ? null :
                MultipartBody.Part.createFormData("logo", logoFile.getName(),
                        RequestBody.create(MediaType.parse("image/*"), logoFile));
        return apiService.saveSettings(settings.getName(), settings.getEmail(),
                settings.getCompanyName(), settings.getLegalName(), settings.getWebsite(),
                settings.getShowPriceChanging(), settings.getCreditAllowed(), settings.getContactPhone(),
                settings.getDisabledNotifications() == null ? new int[0] : Ints.toArray(settings.getDisabledNotifications()),
                settings.getCityId(), settings.getDistrictId(), choosePhoto);
    }

    /**
     * Overload for the older Settings model; it returns the whole Response, so the caller can read
     * the HTTP status as well as the body.
     */
    public static Single<Response<Settings>> saveSettings(Settings settings, File logoFile) {
        final MultipartBody.Part choosePhoto = logoFile == null ? null :
                MultipartBody.Part.createFormData("logo", logoFile.getName(),
                        RequestBody.create(MediaType.parse("image/*"), logoFile));
        return apiService(getToken()).saveSettings(settings.getName(), settings.getEmail(),
                settings.getFacebook(), settings.getCompany_name(), settings.getInstagram(),
                settings.getLegal_name(), settings.getOk(), settings.getTelegram(), settings.getViber(),
                settings.getWebsite(), settings.getWhatsapp(), settings.getContact_phone(),
                settings.getDisabled_notifications(), choosePhoto);
    }

    public static Single<Response<UserSettings>> saveUserName(String userName) {
        final ApiService apiService = apiService(getToken());
        return apiService.saveUserName(userName);
    }

    public static Single<ResponseBody> sendCV(int advertId, String name, String email, String message,
                                              File filePath) {
        ApiService apiService = apiService(getToken());

        // Same optional-part pattern as saveSettings: with no file the "cv_file" part is left out
        // and only the text fields are sent.
        MultipartBody.Part choosePhoto = (filePath == null)
                ? null
                : MultipartBody.Part.createFormData("cv_file", filePath.getName(),
                        RequestBody.create(MediaType.parse("file/*"), filePath));

        return apiService.sendCV(advertId, email, name, message, choosePhoto);
    }

    public static Single<UserSettingsRemote> userSettings() {
        ApiService apiService = apiService(getToken());
        return apiService.userSettings();
    }

    /**
     * Unlike the other methods, this one builds a service whose client appends additionalQueries
     * to the request, and passes Requests::getToken rather than a fixed token string.
     */
    public static Call<Void> countAdvertises(  Integer category,
                                               int[] cities,
                                               int[] districts,
                                               BigDecimal minPrice, BigDecimal maxPrice,
                                               String searchQuery, AdListMVP.BusinessType type,
                                               boolean onlyExchange,
                                               HashMultimap<String, String> additionalQueries,
                                               MapRegion region) {
        final RetrofitApiClient retrofitApiClient = new RetrofitApiClient();

        // invoke() must run before any getter; it sets the city and district arrays and turns zero
        // or empty filters into null. Null query values are dropped by Retrofit, so those filters
        // never reach the URL.
        final AdvertQueryParameters f = new AdvertQueryParameters(minPrice,
                maxPrice, searchQuery, onlyExchange, type, additionalQueries).invoke(cities, districts);

        final ApiService apiService = retrofitApiClient.createService(ApiService.class, Requests::getToken,
                f.getHashMultimap());

        return apiService.countAdverts(category, f.getCity(), f.getDistricts(), f.getMinPrice(),
                f.getMaxPrice(), f.getSearchString(), f.getOnlyExchange(), f.getBusinessType(),
                region == null ? null : region.getSouthWestLatitude(),
                region == null ? null : region.getSouthWestLongitude(),
                region == null ? null : region.getNorthEastLatitude(),
                region == null ? null : region.getNorthEastLongitude());
    }

    public static Call<ResponseBody> claim(int advertId, Claim body) {
        return apiService(getToken()).claim(advertId, body);
    }

    /**
     * This Single is already bound to the io scheduler, so the request runs off the calling thread
     * even if the caller sets no subscribeOn.
     */
    public static Single<ResponseBody> activateRx(int advertId, Integer reason, String comment) {
        return apiService(getToken())
                .activateRx(advertId, new RemoveReason(reason, comment))
                .subscribeOn(Schedulers.io());
    }

    /**
     * With no ids the body carries an empty list, and the request is still sent.
     */
    public static Single<Response<FavoriteEntity>> addFavorite(int ... ids) {
        final FavoriteList entity = new FavoriteList(ids);
        return apiService(getToken()).addToFavorites(entity);
    }

    public static Single<List<Integer>> favoriteIds() {
        return apiService(getToken()).favoritesId(1);
    }

    public static Single<Response<FavoriteEntity>> removeFavorite(int ... ids) {
        final FavoriteList entity = new FavoriteList(ids);
        return apiService(getToken()).removeFavorites(entity);
    }

    public static Call<ResponseBody> myAdvertises(int page, int perPage,
                                                  Integer status, Integer loadedCount) {
        // The service takes perPage before page, which is the reverse of this method's own
        // parameter order.
        return apiService(getToken()).myAdvertisesCall(perPage, page, status, LIST_LOADING_LITE_MODE, loadedCount);
    }

    public static Call<ResponseBody> myAdvertise(int adId) {
        return apiService(getToken()).getMyAdvertRaw(adId);
    }

    public static Single<ResponseBody> myAdvertiseRx(int adId) {
        return apiService(getToken()).myAdvertRx(adId);
    }

    public static Single<ResponseBody> deleteAccountRx() {
        return apiService(getToken()).deleteAccountRx();
    }

    public static Call<ResponseBody> riseMyAdvertise(int adId) {
        return apiService(getToken()).riseMyAd(adId);
    }

    public static Call<ResponseBody> viewCounters(AdCounter ids) {
        return apiService(getToken()).viewCounts(ids);
    }

    public static Call<List<Tariff>> payServiceTariffs(String service, int advertId) {
        return paymentService().payServiceTariff(service, advertId);
    }

    @Deprecated
    public static Single<OrderTariffResponse> orderService(String service, int advertId, long tariffId) {
        // Subscription is moved to the io scheduler here, as in activateRx.
        return paymentService()
                .orderSlug(service, advertId, new OrderTariff(tariffId))
                .subscribeOn(Schedulers.io());
    }

    public static Call<ResponseBody> payments() {
        return paymentService().payments();
    }

    public static Call<ResponseBody> cancelPayment(long paymentId) {
        return paymentService().cancelPayment(paymentId);
    }

    public static Call<ResponseBody> verifyPurchase(PurchasePost purchase) {
        return paymentService().verifyPurchase(purchase);
    }

    public static Call<ResponseBody> sendToken(String registrationId) {
        return apiService(getToken()).sendToken(new Token(registrationId));
    }

    public static Single<ResponseBody> deleteToken(String registrationId) {
        return apiService(getToken()).deleteToken(new Token(registrationId));
    }

    public static Call<List<String>> skuList() {
        return paymentService().sku();
    }

    public static Call<List<CurrencyParams>> currency() {
        return apiService(getToken()).currency();
    }

    public static Call<AccessToken> chatToken() {
        return apiService(getToken()).chatToken();
    }

    public static Single<Map<String, Integer>> countsByStatusRx() {
        return apiService(getToken()).countsByStatusRx();
    }


    //Получаем PaymentApiService
    public static PaymentApiService paymentService() {
        RetrofitApiClient retrofitApiClient = new RetrofitApiClient();
        return retrofitApiClient.createPayService(PaymentApiService.class, Requests::getToken);
    }

    //Получаем ApiService (обычный)
    public static ApiService apiService(String token) {
        final RetrofitApiClient retrofitApiClient = new RetrofitApiClient();
        return retrofitApiClient.createService(ApiService.class, () -> token);
    }

    /**
     * With this naming policy a Java field legalName maps to the JSON key "legal_name", and
     * companyName maps to "company_name".
     */
    private Gson gson() {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create();
    }

    private OkHttpClient okhttpClient() {
        final Context context = Application.getInstance().getBaseContext();

        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // The response cache lives in the app's cache directory and is capped at
        // Environment.CACHE_SIZE_BYTES.
        okHttpClientBuilder.cache(new Cache(context.getCacheDir(), Environment.CACHE_SIZE_BYTES));
        okHttpClientBuilder.retryOnConnectionFailure(true);
        okHttpClientBuilder.followRedirects(true);
        okHttpClientBuilder.followSslRedirects(true);
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);

        // Application interceptors run in the order they are added, so ServerTimeInterceptor sees
        // the request after this one has added the Accept header.
        okHttpClientBuilder.addInterceptor(chain -> {
            Request request = chain.request();

            // elapsedRealtime is monotonic, so the duration measured from this point is not thrown
            // off by a change to the wall clock.
            long start = SystemClock.elapsedRealtime();

            Request req = request.newBuilder()
                    .addHeader("Accept", "application/json")
                    .build();

            // With no session the request still goes ahead; only the reporting is skipped.
            final VigoSession session = Application.getInstance().getSession();
            try {
                okhttp3.Response response = chain.proceed(req);
                if (session != null) {
                    CommonExtensionsKt.handleResponse(session, response, start);
                }
                return response;
            } catch (SocketTimeoutException e) {
                if (session != null) {
                    CommonExtensionsKt.handleTimeOutErrorForVigo(session, req);
                }
                // повторяем запрос после таймаута
                return chain.proceed(req);
            }
        });

        okHttpClientBuilder.addInterceptor(new ServerTimeInterceptor());

        return okHttpClientBuilder.build();
    }

    // Логируем сообщение, если оно короче 102400 символов, иначе обрезаем "хвост" сообщения
    private static void logOkHttpMessage(String message) {
        // A message of exactly 102400 characters takes the substring branch, and substring(0,
        // 102400) returns it whole.
        if (message.length() < 102400) {
            Timber.tag("OkHttp").v(message);
        } else {
            Timber.tag("OkHttp").v(message.substring(0, 102400));
        }
    }

    /**
     * Holds the filter arguments for countAdvertises and turns values that mean "no filter" into
     * null, so those query parameters are left out.
     */
    private static class AdvertQueryParameters {
        private int[] mCity = null;
        private int[] mDistricts;
        private BigDecimal mMinPrice;
        private BigDecimal mMaxPrice;
        private String mSearchString;
        private Integer mOnlyExchange;
        private HashMultimap<String, String> mHashMultimap;
        private String mOrder;
        private String mBusinessType;

        AdvertQueryParameters(BigDecimal minPrice, BigDecimal maxPrice, String searchString,
                              boolean onlyExchange, AdListMVP.BusinessType businessType,
                              HashMultimap<String, String> hashMultimap) {
            mMinPrice = minPrice;
            mMaxPrice = maxPrice;
            mSearchString = searchString;
            // true is sent as 1; false becomes null, so the parameter is left out rather than sent
            // as 0.
            mOnlyExchange = onlyExchange ? 1 : null;
            mHashMultimap = hashMultimap;

            // Comparing from the enum constant makes a null businessType safe: it falls through to
            // null, and the business-type filter is not sent.
            if (AdListMVP.BusinessType.BUSINESS.equals(businessType)) {
                mBusinessType = "business";
            } else if (AdListMVP.BusinessType.PRIVATE.equals(businessType)) {
                mBusinessType = "not_business";
            } else {
                mBusinessType = null;
            }
        }

        public String getBusinessType() {
            return mBusinessType;
        }

        public Integer getOnlyExchange() {
            return mOnlyExchange;
        }

        public int[] getCity() {
            return mCity;
        }

        public int[] getDistricts() {
            return mDistricts;
        }

        public HashMultimap<String, String> getHashMultimap() {
            return mHashMultimap;
        }

        BigDecimal getMaxPrice() {
            return mMaxPrice;
        }

        BigDecimal getMinPrice() {
            return mMinPrice;
        }

        String getSearchString() {
            return mSearchString;
        }

        String getOrder() {
            return mOrder;
        }

        /**
         * Returns this so that construction and normalisation fit in one expression.
         */
        AdvertQueryParameters invoke(int[] cities, int[] districtId) {
            // An empty cities array leaves mCity at its initial null, so {} and null both mean
            // "all cities".
            if (cities != null && cities.length > 0) {
                mCity = cities;
            }

            // Districts are reset on each call, so calling invoke a second time with no districts
            // clears any earlier value.
            mDistricts = null;
            if (districtId != null && districtId.length > 0) {
                mDistricts = districtId;
            }

            invokeParam();
            return this;
        }

        private void invokeParam() {
            // compareTo ignores scale, so 0 and 0.00 both count as zero and become null; 1500.00
            // is kept as it is. A negative price is dropped the same way.
            mMaxPrice = mMaxPrice != null && mMaxPrice.compareTo(BigDecimal.ZERO) > 0 ? mMaxPrice : null;
            mMinPrice = mMinPrice != null && mMinPrice.compareTo(BigDecimal.ZERO) > 0 ? mMinPrice : null;
            // "" becomes null, but a string of spaces is kept and sent as it stands.
            mSearchString = Strings.emptyToNull(mSearchString);
            // The order is set to newest on every invoke, whatever the caller wanted; the
            // constructor takes no ordering argument.
            mOrder = ORDERING_NEWEST;
        }
    }

    /**
     * Gives out a service for the token at this moment, for callers that use ApiService directly.
     */
    public static ApiService getApiService() {
        return apiService(getToken());
    }

    /**
     * Read on every call, so each new service reflects the current login state.
     */
    private static String getToken() {
        return AppSettings.getToken();
    }

    /**
     * true when any one of the four build flags is set; all four must be off for the plain city
     * list to be used.
     */
    public static boolean hasDistricts() {
        return BuildConfig.VIEW_SECOND_GEO_LEVEL ||
                BuildConfig.START_SECOND_GEO_LEVEL ||
                BuildConfig.FILTER_SECOND_GEO_LEVEL ||
                BuildConfig.CREATE_AD_SECOND_GEO_LEVEL;
    }

    private static Call<ResponseBody> createCityWithDistrictsCall() {
        return apiService(getToken()).requestCityWithDistrictsCall();
    }

    private static Call<ResponseBody> createCitiesCall() {
        return apiService(getToken()).getCities(10000);
    }

    private static Single<ResponseBody> createCityWithDistrictsRx() {
        return apiService(getToken()).requestCityWithDistrictsRx();
    }

    private static Single<ResponseBody> createCitiesRx() {
        return apiService(getToken()).getCitiesRx(10000);
    }
}
