/*
 * Dagger Provider of PaymentApiService. get() resolves a RetrofitApiClient from clientProvider,
 * then the static providePaymentApiService passes it to NetworkModule.providePaymentApiService and
 * null-checks the result.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.retrofit.PaymentApiService;
import tj.somon.somontj.retrofit.RetrofitApiClient;

public final class NetworkModule_ProvidePaymentApiServiceFactory implements Factory<PaymentApiService> {
    private final NetworkModule module;

    /**
     * This client is resolved anew on every get(), so whether each service gets the same client
     * depends on how this provider is scoped.
     */
    private final Provider<RetrofitApiClient> clientProvider;

    public NetworkModule_ProvidePaymentApiServiceFactory(NetworkModule module,
            Provider<RetrofitApiClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override public PaymentApiService get() {
        return providePaymentApiService(module, clientProvider.get());
    }

    public static NetworkModule_ProvidePaymentApiServiceFactory create(NetworkModule module,
            Provider<RetrofitApiClient> clientProvider) {
        return new NetworkModule_ProvidePaymentApiServiceFactory(module, clientProvider);
    }

    public static PaymentApiService providePaymentApiService(NetworkModule instance,
            RetrofitApiClient client) {
        // A null service raises NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.providePaymentApiService(client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
