/*
 * Dagger Provider of the RetrofitApiClient that passes each get() to
 * NetworkModule.retrofitClient(), which takes no inputs here, and rejects a null client.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.retrofit.RetrofitApiClient;

public final class NetworkModule_RetrofitClientFactory implements Factory<RetrofitApiClient> {
    private final NetworkModule module;

    public NetworkModule_RetrofitClientFactory(NetworkModule module) {
        this.module = module;
    }

    @Override public RetrofitApiClient get() {
        return retrofitClient(module);
    }

    public static NetworkModule_RetrofitClientFactory create(NetworkModule module) {
        return new NetworkModule_RetrofitClientFactory(module);
    }

    public static RetrofitApiClient retrofitClient(NetworkModule instance) {
        // This class stores no client, so each call reaches the module again unless the component
        // caches the binding.
        return Preconditions.checkNotNull(instance.retrofitClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
