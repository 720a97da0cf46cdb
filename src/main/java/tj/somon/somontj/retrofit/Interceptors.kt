package tj.somon.somontj.retrofit

import android.content.Context
import android.content.pm.ApplicationInfo
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import tj.somon.somontj.di.DeviceIdProvider
import tj.somon.somontj.di.module.OkHttpLogger
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.repository.device.DeviceInfoRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.utils.AppSettings

private const val DEVICE_KEY_HEADER = "device-api-key"
private const val TIMEOUT_SECONDS = 30L

/**
 * Sends the device key with every request. An installation without a key asks the server for one
 * first (through DeviceApiService, whose client has no such interceptor).
 */
class RefreshDeviceInterceptor(
    private val deviceIdProvider: DeviceIdProvider,
    private val deviceInfoRepository: DeviceInfoRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var deviceId = deviceIdProvider.getDeviceId()
        if (deviceId.isEmpty()) {
            deviceId = runCatching { deviceInfoRepository.deviceInfo().blockingFirst().id }.getOrNull().orEmpty()
        }
        val request = chain.request()
        return chain.proceed(
            if (deviceId.isEmpty()) request else request.newBuilder().header(DEVICE_KEY_HEADER, deviceId).build()
        )
    }
}

/** A request sent with a token that the server refuses (401) signs the user out. */
class UnauthorizedInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code == 401 && request.header("Authorization") != null) AppSettings.setToken(null)
        return response
    }
}

/**
 * Sends each request to the server currently chosen in the settings, so a change of the server
 * applies to services built before it.
 */
class ServerUpdateInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = AppCustomization.getServerAddress().toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url
        if (url.scheme == server.scheme && url.host == server.host && url.port == server.port) return chain.proceed(request)
        val newUrl = url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}

/** Logs the HTTP traffic of debuggable builds. */
fun OkHttpClient.Builder.addDebugSettings(context: Context, prefManager: PrefManager): OkHttpClient.Builder {
    if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        addInterceptor(HttpLoggingInterceptor(OkHttpLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC))
    }
    return this
}

fun OkHttpClient.Builder.addTimeouts(): OkHttpClient.Builder = this
    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

/** The file as a multipart image part named [name]. */
fun File.createImagePart(name: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, this.name, asRequestBody("image/*".toMediaTypeOrNull()))
