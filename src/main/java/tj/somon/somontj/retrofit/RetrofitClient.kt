/*
 * Singleton factory for Retrofit service proxies. Every service it creates shares the one injected
 * OkHttp client and Gson, but each gets its own base URL.
 */
package tj.somon.somontj.retrofit

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Builds the Retrofit services on the app's HTTP client and Gson. */
@Singleton
class RetrofitClient @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson
) {
    /**
     * Builds a new Retrofit for each call. The scalars converter comes first, so String and
     * primitive bodies go and come raw, and other types fall through to Gson. The RxJava 2 adapter
     * serves Single and Observable returns. The URL must end in "/" or Retrofit throws.
     */
    fun <T> createService(url: String, service: Class<T>): T = Retrofit.Builder()
        .baseUrl(url)
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(service)
}
