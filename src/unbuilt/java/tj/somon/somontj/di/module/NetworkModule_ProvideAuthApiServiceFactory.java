/*
 * Dagger Provider of AuthApiService that calls NetworkModule.provideAuthApiService() with no
 * arguments on each get() and rejects null.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.retrofit.AuthApiService;

public final class NetworkModule_ProvideAuthApiServiceFactory implements Factory<AuthApiService> {
    private final NetworkModule module;

    public NetworkModule_ProvideAuthApiServiceFactory(NetworkModule module) {
        this.module = module;
    }

    /**
     * Unlike the ApiService, payment and translate factories here, it takes no RetrofitApiClient,
     * so it does not depend on NetworkModule_RetrofitClientFactory.
     */
    @Override public AuthApiService get() {
        return provideAuthApiService(module);
    }

    public static NetworkModule_ProvideAuthApiServiceFactory create(NetworkModule module) {
        return new NetworkModule_ProvideAuthApiServiceFactory(module);
    }

    public static AuthApiService provideAuthApiService(NetworkModule instance) {
        return Preconditions.checkNotNull(instance.provideAuthApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
