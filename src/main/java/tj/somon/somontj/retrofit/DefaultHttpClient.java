/*
 * Builds the app's OkHttpClient with a shared 25 MiB disk cache, 30-second timeouts and a stack of
 * application interceptors. Those interceptors add headers, report timing to a VigoSession, retry
 * a timed-out call, and attach auth and device headers. Interceptors run in the order they are
 * added, so each one wraps every interceptor added after it. When the timing interceptor retries,
 * the auth, device and logging interceptors therefore run again. cleanUpCache empties the same
 * cache that every created client writes to.
 */
package tj.somon.somontj.retrofit;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

import tj.somon.somontj.Application;
import tj.somon.somontj.di.TokenProvider;
import tj.somon.somontj.extension.CommonExtensionsKt;
import tj.somon.somontj.model.data.server.CurlLoggingInterceptor;

import vigo.sdk.VigoSession;

public final class DefaultHttpClient {
    /**
     * 26214400 = 25 * 1024 * 1024 bytes, i.e. 25 MiB.
     */
    private static final long CACHE_SIZE_BYTES = 26214400;
    private static final long READ_TIMEOUT = 30;
    private static final long WRITE_TIMEOUT = 30;
    /**
     * Created when the class loads, so Application.getInstance() must already return the app.
     * Every client from create() shares this one "okhttp" directory.
     */
    private static Cache sCache =
            new Cache(new File(Application.getInstance().getCacheDir(), "okhttp"), CACHE_SIZE_BYTES);

    private DefaultHttpClient() {
    }

    public static OkHttpClient create(TokenProvider tokenProvider, String deviceId) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.retryOnConnectionFailure(true);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.cache(sCache);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        // The connect timeout reuses READ_TIMEOUT, so it is also 30 seconds.
        builder.connectTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> {
            Request newRequest = chain.request().newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("connection", "keep-alive")
                    .build();
            return chain.proceed(newRequest);
        });
        builder.addInterceptor(chain -> {
            Request originalRequest = chain.request();
            // The start time feeds handleResponse, so the reported duration covers the downstream
            // interceptors as well as the network.
            long start = SystemClock.elapsedRealtime();
            Request newRequest = originalRequest.newBuilder().addHeader("Accept", "application/json").build();
            VigoSession vigoSession = Application.getInstance().getSession();
            Response response;

            try {
                response = chain.proceed(newRequest);
                if (vigoSession != null) {
                    CommonExtensionsKt.handleResponse(vigoSession, response, start);
                }
            } catch (SocketTimeoutException ex) {
                if (vigoSession != null) {
                    CommonExtensionsKt.handleTimeOutErrorForVigo(vigoSession, newRequest);
                }
                // Retry once after a timeout
                response = chain.proceed(newRequest);
            }
            return response;
        });
        builder.addInterceptor(new AuthorizationInterceptor(tokenProvider));
        builder.addInterceptor(new DeviceInfoInterceptor(deviceId));
        builder.addInterceptor(new UnauthorizedInterceptor());
        builder.addInterceptor(new ServerUpdateInterceptor());
        builder.addInterceptor(new ServerTimeInterceptor());
        builder.addInterceptor(new CurlLoggingInterceptor());

        return builder.build();
    }

    /**
     * Bodies shorter than 100 * 1024 = 102400 characters are logged whole. A 150000-character body
     * logs only its first 102400.
     */
    private static void logBody(final String body) {
        int maxLength = 100 * 1024;
        if (body.length() < maxLength) {
            Timber.tag("OkHttp").v(body);
        } else {
            Timber.tag("OkHttp").v(body.substring(0, maxLength));
        }
    }

    public static void cleanUpCache() {
        try {
            sCache.evictAll();
        } catch (IOException e) {
            // An eviction failure is only logged, not rethrown.
            Timber.e(e);
        }
    }
}
