/*
 * Supplies Hilt's singleton component with qualified base-URL strings and the Retrofit service
 * interfaces built on them. The URL providers are unscoped, so each is recomputed whenever a
 * service that needs it is created, and the ones that read PrefManager pick up its language prefix
 * at that moment. Each service is a singleton made by RetrofitClient.createService against one of
 * these URLs, so its base URL is fixed when it is first injected. DeviceApiService is instead
 * built by hand on the shared OkHttpClient.Builder, with a call factory that rewrites every
 * request URL at call time.
 */
package tj.somon.somontj.di.module

import com.google.gson.Gson
import com.syverix.network.api.StaticVersionApiService
import com.syverix.network.payments.PaymentsApiService

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import tj.somon.somontj.di.LanguageProvider
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.repository.chat.remote.RemoteChatRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.ApiCurrencyService
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.AuthApiService
import tj.somon.somontj.retrofit.CloudinaryApiService
import tj.somon.somontj.retrofit.CurrencyUrl
import tj.somon.somontj.retrofit.GlobalApiService
import tj.somon.somontj.retrofit.MainScreenApiService
import tj.somon.somontj.retrofit.PaymentApiService
import tj.somon.somontj.retrofit.PaymentUrl
import tj.somon.somontj.retrofit.ProductionUrl
import tj.somon.somontj.retrofit.RetrofitClient
import tj.somon.somontj.retrofit.ServerUrl
import tj.somon.somontj.retrofit.SurveyApiService
import tj.somon.somontj.retrofit.SurveyUrl
import tj.somon.somontj.retrofit.WithoutVersionUrl
import tj.somon.somontj.retrofit.devicekey.DeviceApiService

@Module
@InstallIn(SingletonComponent::class)
class ApiServiceModule {

    /**
     * Builds the base URL from the language prefix in PrefManager; the WithoutVersionUrl provider
     * below calls the same function with false as the second argument.
     */
    @Provides
    @ProductionUrl
    fun getBaseUrl(prefManager: PrefManager): String =
        AppCustomization.getBaseUrl(prefManager.languagePrefix)

    @Provides
    @WithoutVersionUrl
    fun getWithoutVersionUrl(prefManager: PrefManager): String =
        AppCustomization.getBaseUrl(prefManager.languagePrefix, false)

    @Provides
    @CurrencyUrl
    fun getCurrency(): String {
        return AppCustomization.getCurrencyUrl()
    }

    @Provides
    @SurveyUrl
    fun getSurveyUrl(): String {
        return AppCustomization.getBaseWithoutApiUrl()
    }

    /**
     * Unlike the other URL providers, this one hands the whole PrefManager to AppCustomization
     * rather than just the prefix.
     */
    @Provides
    @PaymentUrl
    fun getPaymentBaseUrl(prefManager: PrefManager): String {
        return AppCustomization.getPaymentsBaseUrl(prefManager)
    }

    @Provides
    @ServerUrl
    fun getServerUrl(): String {
        return AppCustomization.getServerAddress()
    }

    @Singleton
    @Provides
    fun provideApiService(
        @ProductionUrl url: String,
        client: RetrofitClient
    ): ApiService {
        return client.createService(url = url, ApiService::class.java)
    }

    @Singleton
    @Provides
    fun provideStaticVersionApiService(
        @WithoutVersionUrl url: String,
        client: RetrofitClient
    ): StaticVersionApiService {
        return client.createService(
            url = url,
            StaticVersionApiService::class.java
        )
    }

    @Singleton
    @Provides
    fun providePaymentsApiService(
        @PaymentUrl url: String,
        client: RetrofitClient
    ): PaymentsApiService {
        return client.createService(url, PaymentsApiService::class.java)
    }

    @Singleton
    @Provides
    fun provideApiCurrencyService(
        @CurrencyUrl url: String,
        client: RetrofitClient
    ): ApiCurrencyService {
        return client.createService(
            url = url,
            ApiCurrencyService::class.java
        )
    }

    /**
     * Cloudinary calls go to the same production base URL as ApiService, not to a separate host.
     */
    @Singleton
    @Provides
    fun provideCloudinaryApiService(
        @ProductionUrl url: String,
        client: RetrofitClient
    ): CloudinaryApiService {
        return client.createService(
            url = url,
            CloudinaryApiService::class.java
        )
    }

    @Singleton
    @Provides
    fun provideStartApiService(
        @WithoutVersionUrl url: String,
        client: RetrofitClient
    ): MainScreenApiService {
        return client.createService(
            url = url,
            MainScreenApiService::class.java
        )
    }

    /**
     * RemoteChatRepository is used directly as a Retrofit interface, created the same way as the
     * services.
     */
    @Singleton
    @Provides
    fun provideRemoteChatRepository(
        @ProductionUrl url: String,
        client: RetrofitClient
    ): RemoteChatRepository = client.createService(url, RemoteChatRepository::class.java)

    @Singleton
    @Provides
    fun provideAuthApiService(
        @ProductionUrl url: String,
        client: RetrofitClient
    ): AuthApiService {
        return client.createService(url = url, AuthApiService::class.java)
    }

    @Singleton
    @Provides
    fun providePaymentApiService(
        @PaymentUrl url: String,
        client: RetrofitClient
    ): PaymentApiService {
        return client.createService(url = url, PaymentApiService::class.java)
    }

    @Singleton
    @Provides
    fun provideSurveyApiService(
        @SurveyUrl url: String,
        client: RetrofitClient
    ): SurveyApiService {
        return client.createService(url = url, SurveyApiService::class.java)
    }

    @Singleton
    @Provides
    fun provideGlobalService(
        @ServerUrl url: String,
        client: RetrofitClient
    ): GlobalApiService {
        return client.createService(url = url, GlobalApiService::class.java)
    }

    /**
     * Kept separate from RetrofitClient so device requests can use the builder whose chain leaves
     * out RefreshDeviceInterceptor, as set up in NetworkModule.
     */
    @Provides
    @Singleton
    fun provideDeviceKeyService(
        @ProductionUrl url: String,
        okHttpClientBuilder: OkHttpClient.Builder,
        languageProvider: LanguageProvider,
        gson: Gson
    ): DeviceApiService {
        // Building does not change the shared builder, so other users of it still get their own
        // clients.
        val okHttpClient = okHttpClientBuilder.build()
        // Retrofit tries converter factories in the order added, so String and primitive bodies go
        // to Scalars and everything else falls through to Gson; the callFactory set after client()
        // replaces it, while calls still run on the same okHttpClient.
        return Retrofit
            .Builder()
            .baseUrl(url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .callFactory { request ->
                val languagePrefix =
                    if (languageProvider.prefix.isNotEmpty()) "/${languageProvider.prefix}" else ""
                // Each call is re-created with SERVER_KEY in the URL replaced by the server
                // address and LANG_KEY replaced by "/" plus the prefix, or removed when the prefix
                // is empty; e.g. prefix "ru" inserts "/ru". The prefix is read per request, so a
                // language change applies without rebuilding the service.
                okHttpClient.newCall(
                    request
                        .newBuilder()
                        .url(
                            request
                                .url
                                .toString()
                                .replace(
                                    AppCustomization.SERVER_KEY,
                                    AppCustomization.getServerAddress()
                                )
                                .replace(
                                    AppCustomization.LANG_KEY,
                                    languagePrefix
                                )
                        )
                        .build()
                )
            }
            .build()
            .create(DeviceApiService::class.java)
    }
}
