/*
 * Dagger Provider of ApiService. Each get() resolves a RetrofitApiClient from clientProvider and
 * passes it to NetworkModule.provideApiService, whose result is null-checked.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.retrofit.ApiService;
import tj.somon.somontj.retrofit.RetrofitApiClient;

public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
    private final NetworkModule module;

    /**
     * Holds the client this service is built from; the payment and translate service factories
     * here take the same type.
     */
    private final Provider<RetrofitApiClient> clientProvider;

    public NetworkModule_ProvideApiServiceFactory(NetworkModule module,
            Provider<RetrofitApiClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override public ApiService get() {
        return provideApiService(module, clientProvider.get());
    }

    public static NetworkModule_ProvideApiServiceFactory create(NetworkModule module,
            Provider<RetrofitApiClient> clientProvider) {
        return new NetworkModule_ProvideApiServiceFactory(module, clientProvider);
    }

    public static ApiService provideApiService(NetworkModule instance, RetrofitApiClient client) {
        // Returns the module's service unchanged when it is non-null, and otherwise throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideApiService(client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
