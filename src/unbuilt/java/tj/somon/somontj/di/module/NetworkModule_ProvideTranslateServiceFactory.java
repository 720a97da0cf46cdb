/*
 * Dagger Provider of TranslateService. Each get() takes a RetrofitApiClient from clientProvider
 * and passes it, with the wrapped NetworkModule, to the static provideTranslateService, which
 * calls NetworkModule.provideTranslateService and checks for null.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.retrofit.RetrofitApiClient;
import tj.somon.somontj.retrofit.TranslateService;

public final class NetworkModule_ProvideTranslateServiceFactory implements Factory<TranslateService> {
    private final NetworkModule module;

    private final Provider<RetrofitApiClient> clientProvider;

    public NetworkModule_ProvideTranslateServiceFactory(NetworkModule module,
            Provider<RetrofitApiClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override public TranslateService get() {
        // The client is fetched before the module call, so a failing client binding ends the
        // request before NetworkModule.provideTranslateService runs.
        return provideTranslateService(module, clientProvider.get());
    }

    public static NetworkModule_ProvideTranslateServiceFactory create(NetworkModule module,
            Provider<RetrofitApiClient> clientProvider) {
        return new NetworkModule_ProvideTranslateServiceFactory(module, clientProvider);
    }

    public static TranslateService provideTranslateService(NetworkModule instance,
            RetrofitApiClient client) {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideTranslateService(client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
