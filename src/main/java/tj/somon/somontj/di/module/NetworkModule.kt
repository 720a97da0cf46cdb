/*
 * Builds the HTTP stack: a disk cache, a Gson that maps snake_case JSON and registers custom
 * deserializers, and two OkHttp setups that come from one private helper. The singleton builder
 * leaves out RefreshDeviceInterceptor and is what ApiServiceModule uses for DeviceApiService,
 * while the built client includes it. The helper adds interceptors in a fixed order, which OkHttp
 * runs outermost first on each request. The Vigo interceptor adds an Accept header, times the call
 * and reports the result to the session when one exists.
 */
package tj.somon.somontj.di.module

import android.content.Context
import android.os.SystemClock

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Lazy
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import java.net.SocketTimeoutException
import java.time.LocalDateTime

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import tj.somon.somontj.di.DeviceIdProvider
import tj.somon.somontj.di.TokenProvider
import tj.somon.somontj.di.VigoSessionProvider
import tj.somon.somontj.domain.favorites.searches.Attribute
import tj.somon.somontj.extension.handleResponse
import tj.somon.somontj.extension.handleTimeOutErrorForVigo
import tj.somon.somontj.helper.AttributeDeserializer
import tj.somon.somontj.model.User
import tj.somon.somontj.model.data.server.response.HomeItemRemote
import tj.somon.somontj.model.repository.device.DeviceInfoRepository
import tj.somon.somontj.model.system.FileManager
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.AuthorizationInterceptor
import tj.somon.somontj.retrofit.HomeItemDeserializer
import tj.somon.somontj.retrofit.RefreshDeviceInterceptor
import tj.somon.somontj.retrofit.ServerTimeInterceptor
import tj.somon.somontj.retrofit.ServerUpdateInterceptor
import tj.somon.somontj.retrofit.UnauthorizedInterceptor
import tj.somon.somontj.retrofit.UserDeserializer
import tj.somon.somontj.retrofit.addDebugSettings
import tj.somon.somontj.retrofit.addTimeouts
import tj.somon.somontj.retrofit.deserializer.DateDeserializer

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Singleton
    @Provides
    fun httpCache(fileManager: FileManager): Cache {
        // The cache lives in FileManager's cache directory and is capped at cacheSize bytes.
        return Cache(fileManager.cacheDir(), cacheSize)
    }

    @Singleton
    @Provides
    fun gson(prefManager: Lazy<PrefManager>): Gson {
        // With LOWER_CASE_WITH_UNDERSCORES, a field named firstName maps to the JSON key
        // first_name.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Attribute::class.java, AttributeDeserializer())
            .registerTypeAdapter(
                User::class.java,
                UserDeserializer { prefManager.get().isEmongoliaEnabled }
            )
            .registerTypeAdapter(HomeItemRemote::class.java, HomeItemDeserializer())
            .registerTypeAdapter(LocalDateTime::class.java, DateDeserializer())
            .create()
    }

    @Singleton
    @Provides
    fun okhttpClientBuilder(
        application: Context,
        cache: Cache,
        tokenProvider: TokenProvider,
        deviceIdProvider: DeviceIdProvider,
        prefManager: PrefManager,
        vigoSessionProvider: VigoSessionProvider
    ): OkHttpClient.Builder {
        // With a null repository this chain equals the client below minus
        // RefreshDeviceInterceptor.
        return application.createOkHttpClientBuilder(
            cache = cache,
            tokenProvider = tokenProvider,
            deviceIdProvider = deviceIdProvider,
            vigoSessionProvider = vigoSessionProvider,
            prefManager = prefManager,
            deviceInfoRepository = null // для создания DeviceApiService
        )
    }

    @Singleton
    @Provides
    fun okhttpClient(
        application: Context,
        cache: Cache,
        tokenProvider: TokenProvider,
        deviceIdProvider: DeviceIdProvider,
        prefManager: PrefManager,
        vigoSessionProvider: VigoSessionProvider,
        deviceInfoRepository: DeviceInfoRepository
    ): OkHttpClient {
        // Built once as a singleton; it comes from a separate OkHttpClient.Builder, not from the
        // builder provided above.
        return application.createOkHttpClientBuilder(
            cache = cache,
            tokenProvider = tokenProvider,
            deviceIdProvider = deviceIdProvider,
            vigoSessionProvider = vigoSessionProvider,
            prefManager = prefManager,
            deviceInfoRepository = deviceInfoRepository
        )
            .build()
    }

    private fun Context.createOkHttpClientBuilder(
        cache: Cache,
        tokenProvider: TokenProvider,
        deviceIdProvider: DeviceIdProvider,
        vigoSessionProvider: VigoSessionProvider,
        prefManager: PrefManager,
        deviceInfoRepository: DeviceInfoRepository? = null
    ): OkHttpClient.Builder = OkHttpClient.Builder()
        .apply {
            cache(cache)
            addDebugSettings(context = this@createOkHttpClientBuilder, prefManager)
            addTimeouts()
            // Failed connections are retried automatically, while with redirects off any 3xx
            // response is returned to the caller as it is rather than followed.
            retryOnConnectionFailure(true)
            followRedirects(false)
            followSslRedirects(false)

            // Added first when present, so it is the outermost interceptor: it sees the request
            // before the others change it and the final response after them.
            deviceInfoRepository
                ?.let {
                    addInterceptor(
                        RefreshDeviceInterceptor(
                            deviceIdProvider = deviceIdProvider,
                            deviceInfoRepository = it
                        )
                    )
                }
            addInterceptor(getVigoInterceptor(vigoSessionProvider))
            addInterceptor(ServerTimeInterceptor())
            addInterceptor(AuthorizationInterceptor(tokenProvider))
            addInterceptor(UnauthorizedInterceptor())
            addInterceptor(ServerUpdateInterceptor())
        }

    private fun getVigoInterceptor(provider: VigoSessionProvider): Interceptor
    {
        return Interceptor { chain ->
            val origin = chain.request()
            // elapsedRealtime is monotonic, so the measured duration is unaffected by wall-clock
            // changes.
            val startTime = SystemClock.elapsedRealtime()
            val newRequest = origin.newBuilder()
                .addHeader("Accept", "application/json")
                .build()

            // Read per request, so a session created later is picked up without rebuilding the
            // client.
            val session = provider.session

            try {
                val response = chain.proceed(newRequest)

                session?.let {
                    // The response and start time go to the session extension, which works out the
                    // request timing for Vigo.
                    it.handleResponse(response, startTime)
                }
                response
            } catch (e: SocketTimeoutException) {
                // On a socket timeout the timeout is reported for the rewritten request before one
                // more attempt is made.
                session?.handleTimeOutErrorForVigo(
                    request = newRequest
                )
                // This retry runs once; if it also times out, the exception reaches the caller,
                // and the retry's response is not reported to Vigo.
                chain.proceed(newRequest)
            }
        }
    }

    companion object {
        /**
         * 10L * 1024 * 1024 = 10,485,760 bytes; the L keeps the arithmetic in Long for the Cache
         * constructor.
         */
        private const val cacheSize = 10L * 1024 * 1024 // 10 Mb
    }
}
