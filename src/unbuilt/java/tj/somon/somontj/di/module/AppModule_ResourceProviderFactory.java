/*
 * Dagger Provider of Resources that asks AppModule.resourceProvider() on each get() and refuses a
 * null result.
 */
package tj.somon.somontj.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ResourceProviderFactory implements Factory<Resources> {
    private final AppModule module;

    public AppModule_ResourceProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override public Resources get() {
        return resourceProvider(module);
    }

    public static AppModule_ResourceProviderFactory create(AppModule module) {
        return new AppModule_ResourceProviderFactory(module);
    }

    public static Resources resourceProvider(AppModule instance) {
        // Throws NullPointerException with this message when the module returns null, so callers
        // can rely on a non-null Resources.
        return Preconditions.checkNotNull(instance.resourceProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
