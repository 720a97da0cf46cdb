/*
 * Builds Retrofit service proxies for three base URLs over one OkHttpClient kept in a static
 * field. Every create method first makes sure the shared client exists, creating it on the first
 * call with the token provider and the device id stored in preferences. Each create method then
 * writes the current device id into the shared client's DeviceInfoInterceptor and builds a
 * Retrofit instance for its base URL. The overload that takes additionalQueries builds a derived
 * client with one extra interceptor, which appends those query pairs to every request.
 */
package tj.somon.somontj.retrofit;

import com.google.common.collect.HashMultimap;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

import tj.somon.somontj.Application;
import tj.somon.somontj.di.TokenProvider;
import tj.somon.somontj.model.AppCustomization;
import tj.somon.somontj.model.system.PrefManager;

public class RetrofitApiClient {

    /**
     * Created once per process and shared by every instance; the token provider and device id from
     * the call that created it are the ones baked in.
     */
    private static OkHttpClient sApiClient;
    /**
     * A per-instance lock, so it only orders calls on the same object; Requests builds a new
     * instance per call, so creation of the shared client relies on the class lock instead.
     */
    private final Object mLock = new Object();

    // Службы разных частей API
    public <S> S createTranslateService(Class<S> serviceClass, TokenProvider tokenProvider) {
        synchronized (mLock) {
            String deviceId = getDefaultHttpClient(tokenProvider);
            return provideApiClient(AppCustomization.getServerAddress(), sApiClient, deviceId).create(serviceClass);
        }
    }

    public <S> S createService(Class<S> serviceClass, TokenProvider tokenProvider) {
        synchronized (mLock) {
            String deviceId = getDefaultHttpClient(tokenProvider);
            return provideApiClient(AppCustomization.getBaseUrl(), sApiClient, deviceId).create(serviceClass);
        }
    }

    public <S> S createPayService(Class<S> serviceClass, TokenProvider tokenProvider) {
        synchronized (mLock) {
            String deviceId = getDefaultHttpClient(tokenProvider);
            return provideApiClient(AppCustomization.getPaymentsBaseUrl(), sApiClient, deviceId).create(serviceClass);
        }
    }

    // Служба с использованием Retrofit, но с добавлением "направляющих" queries
    // (например, для сортировки и пагинации)
    public <S> S createService(Class<S> serviceClass, TokenProvider tokenProvider,
                               HashMultimap<String, String> additionalQueries) {
        synchronized (mLock) {
            String deviceId = getDefaultHttpClient(tokenProvider);
            // The multimap is copied here, so changes the caller makes later do not change what
            // the interceptor appends.
            return provideApiClient(AppCustomization.getBaseUrl(), sApiClient,
                    additionalQueries == null ? null : HashMultimap.create(additionalQueries),
                    deviceId).create(serviceClass);
        }
    }

    private static String getDeviceId() {
        PrefManager prefManager = new PrefManager(Application.getInstance(), new Gson());
        return prefManager.getDeviceInfo().getId();
    }

    // Создаем интерсептор, добавляющий Query параметры в любые запросы
    // (например, для направления, пагинации и сортировки)
    private static Interceptor makeQueriesInterceptor(Map<String, Collection<String>> queryMap) {
        return chain -> {
            // A fresh copy for each request keeps the map captured by the interceptor untouched.
            Map<String, Collection<String>> mutableMap = new HashMap<>(queryMap);
            HttpUrl url = addQueryParametersToUrl(chain.request().url(), mutableMap);
            Request newRequest = chain.request().newBuilder().url(url).build();
            return chain.proceed(newRequest);
        };
    }

    /**
     * Values are added, not replaced: with {"sort": ["price"]} and a URL that already has
     * sort=date, the result carries both sort=date and sort=price. For a key with several values,
     * the order follows the multimap's set iteration, which is not fixed.
     */
    private static synchronized HttpUrl addQueryParametersToUrl(HttpUrl url,
                                                                Map<String, Collection<String>> map) {
        if (map == null) {
            return url;
        }
        final HttpUrl.Builder builder = url.newBuilder();

        for (Map.Entry<String, Collection<String>> entry : map.entrySet()) {
            final String key = entry.getKey();
            for (String value : entry.getValue()) {
                builder.addQueryParameter(key, value);
            }
        }

        return builder.build();
    }

    /**
     * Interceptors of any other type are left alone, and nothing is done if no
     * DeviceInfoInterceptor is present.
     */
    private static void updateInterceptors(List<Interceptor> interceptors, String deviceId) {
        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof DeviceInfoInterceptor) {
                ((DeviceInfoInterceptor) interceptor).updateDeviceId(deviceId);
            }
        }
    }

    /**
     * The device id is read from preferences on every call, even when the shared client already
     * exists; tokenProvider is used only when the client is being created.
     */
    private String getDefaultHttpClient(TokenProvider tokenProvider) {
        final String deviceId = getDeviceId();
        synchronized (RetrofitApiClient.class) {
            if (sApiClient == null) {
                sApiClient = DefaultHttpClient.create(tokenProvider, deviceId);
            }
        }
        return deviceId;
    }

    private Retrofit provideApiClient(String baseUrl, OkHttpClient okHttpClient, String deviceId) {
        final Retrofit.Builder builder = DefaultRetrofitBuilder.create(baseUrl);
        synchronized (mLock) {
            // OkHttp's builder copies the list but holds the same interceptor objects, so updating
            // them changes the device id that the shared client sends from now on.
            List<Interceptor> interceptors = okHttpClient.newBuilder().interceptors();
            updateInterceptors(interceptors, deviceId);
            builder.client(okHttpClient);
        }
        return builder.build();
    }

    private Retrofit provideApiClient(String baseUrl, OkHttpClient okHttpClient,
                                      HashMultimap<String, String> additionalQueries, String deviceId) {
        final Retrofit.Builder builder = DefaultRetrofitBuilder.create(baseUrl);
        synchronized (mLock) {
            // A derived client shares the connection pool and settings of the shared client but
            // gets its own interceptor list, so the query interceptor added below never reaches
            // sApiClient.
            final OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
            List<Interceptor> interceptors = clientBuilder.interceptors();
            updateInterceptors(interceptors, deviceId);

            // Если были заданы дополнительные queries, то создадим интерсептор,
            // который добавляет queries к любому запросу
            if (additionalQueries != null) {
                clientBuilder.addInterceptor(
                        RetrofitApiClient.makeQueriesInterceptor(additionalQueries.asMap()));
            }

            builder.client(clientBuilder.build());
        }
        return builder.build();
    }

}
