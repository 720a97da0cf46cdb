/*
 * Binds app-wide helpers in Hilt's singleton component: the application Context, providers for
 * token, device id, language and Vigo session, a view model factory, Android resources, schedulers
 * and a Yandex ad queue. The providers are lambdas or anonymous objects that read PrefManager or
 * the Application on every access, so they return current values rather than ones captured at
 * injection time. NetworkModule takes several of these providers to build its interceptors.
 */
package tj.somon.somontj.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import tj.somon.somontj.ui.categories.viewmodel.MainSearchViewModel
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import tj.somon.somontj.di.DeviceIdProvider
import tj.somon.somontj.di.LanguageProvider
import tj.somon.somontj.di.TokenProvider
import tj.somon.somontj.di.VigoSessionProvider
import tj.somon.somontj.model.system.PrefManager
import vigo.sdk.VigoSession

import tj.somon.somontj.Application
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.helper.YandexAdQueue
import tj.somon.somontj.model.system.AppSchedulers
import tj.somon.somontj.model.system.SchedulersProvider

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * Exposes the Hilt application context as the unqualified Context that the other providers
     * here and in NetworkModule depend on.
     */
    @Provides
    fun context(@ApplicationContext context: Context): Context = context

    @Provides
    @Singleton
    fun tokenProvider(prefManager: PrefManager): TokenProvider = TokenProvider { prefManager.token() }

    @Provides
    @Singleton
    fun deviceIdProvider(prefManager: PrefManager): DeviceIdProvider = object : DeviceIdProvider {
        // A missing device id becomes an empty string, never null.
        override fun getDeviceId(): String = prefManager.deviceInfo.id.orEmpty()
    }

    @Provides
    @Singleton
    fun languageProvider(prefManager: PrefManager): LanguageProvider = object : LanguageProvider {
        // Both getters read PrefManager on each access, so a language change shows up in
        // singletons that hold this provider.
        override val language: String get() = prefManager.language
        override val prefix: String get() = prefManager.languagePrefix
    }

    @Provides
    @Singleton
    fun vigoSessionProvider(): VigoSessionProvider = object : VigoSessionProvider {
        // The session can be null; the Vigo interceptor in NetworkModule then skips reporting but
        // still sends the request.
        override val session: VigoSession? get() = Application.getInstance().session
    }

    /**
     * The factory that screens inject to build the view models that have an @Inject constructor
     * (the search screen's).
     */
    @Provides
    fun viewModelFactory(mainSearch: Provider<MainSearchViewModel>): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // The cast is sound because the when branch matches the exact class; any other class
            // throws IllegalArgumentException.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                MainSearchViewModel::class.java -> mainSearch.get() as T
                else -> throw IllegalArgumentException("No view model $modelClass")
            }
        }

    @Provides
    @Singleton
    fun contentResolver(context: Context): ContentResolver {
        return context.contentResolver
    }

    /**
     * Unscoped, so each injection gets a new Resources built from the assets, display metrics and
     * configuration current at that time.
     */
    @Provides
    fun resourceProvider(application: Context): Resources =
        Resources(
            application.assets,
            application.resources.displayMetrics,
            application.resources.configuration
        )

    @Provides
    fun resourceAssets(resources: Resources): AssetManager = resources.assets

    @Provides
    @Singleton
    fun provideScheduler(): SchedulersProvider = AppSchedulers()

    /**
     * The cast holds because Context here is the Hilt application context; the queue size is 10
     * when the YANDEX_ADS build flag is on and 0 otherwise.
     */
    @Provides
    @Singleton
    fun provideYandexAdQueue(application: Context): YandexAdQueue = YandexAdQueue(
        application = application as Application,
        queueSize = if (BuildConfig.YANDEX_ADS) 10 else 0
    )
}
