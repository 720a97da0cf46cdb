/*
 * Dagger Provider of the OkHttpClient. get() pulls a Cache from cacheProvider and a PrefManager
 * from prefManagerProvider, then the static okhttpClient passes both to NetworkModule.okhttpClient
 * and null-checks the result.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import tj.somon.somontj.model.system.PrefManager;

public final class NetworkModule_OkhttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    /**
     * Supplies the HTTP cache that is handed to the module as its first argument.
     */
    private final Provider<Cache> cacheProvider;

    private final Provider<PrefManager> prefManagerProvider;

    public NetworkModule_OkhttpClientFactory(NetworkModule module, Provider<Cache> cacheProvider,
            Provider<PrefManager> prefManagerProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.prefManagerProvider = prefManagerProvider;
    }

    @Override public OkHttpClient get() {
        // Java evaluates arguments left to right, so the Cache is resolved before the PrefManager,
        // and a failure in either provider ends the call before the module runs.
        return okhttpClient(module, cacheProvider.get(), prefManagerProvider.get());
    }

    public static NetworkModule_OkhttpClientFactory create(NetworkModule module,
            Provider<Cache> cacheProvider, Provider<PrefManager> prefManagerProvider) {
        return new NetworkModule_OkhttpClientFactory(module, cacheProvider, prefManagerProvider);
    }

    public static OkHttpClient okhttpClient(NetworkModule instance, Cache cache,
            PrefManager prefManager) {
        return Preconditions.checkNotNull(instance.okhttpClient(cache, prefManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
