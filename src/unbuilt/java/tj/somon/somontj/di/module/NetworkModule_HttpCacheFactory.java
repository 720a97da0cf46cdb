/*
 * Dagger Provider of the OkHttp Cache that calls NetworkModule.httpCache() on each get() through
 * the static httpCache.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class NetworkModule_HttpCacheFactory implements Factory<Cache> {
    private final NetworkModule module;

    public NetworkModule_HttpCacheFactory(NetworkModule module) {
        this.module = module;
    }

    @Override public Cache get() {
        return httpCache(module);
    }

    public static NetworkModule_HttpCacheFactory create(NetworkModule module) {
        return new NetworkModule_HttpCacheFactory(module);
    }

    public static Cache httpCache(NetworkModule instance) {
        // A null cache stops here with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.httpCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
