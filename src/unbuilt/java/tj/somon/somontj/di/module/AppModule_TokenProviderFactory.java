/*
 * Dagger Provider of the TokenProvider that passes each get() to AppModule.tokenProvider() through
 * the static tokenProvider.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.di.TokenProvider;

public final class AppModule_TokenProviderFactory implements Factory<TokenProvider> {
    private final AppModule module;

    public AppModule_TokenProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override public TokenProvider get() {
        return tokenProvider(module);
    }

    public static AppModule_TokenProviderFactory create(AppModule module) {
        return new AppModule_TokenProviderFactory(module);
    }

    public static TokenProvider tokenProvider(AppModule instance) {
        // The module's result is returned as is once checkNotNull confirms it is non-null;
        // otherwise a NullPointerException with this message is thrown.
        return Preconditions.checkNotNull(instance.tokenProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
