/*
 * Dagger Provider of the Application that passes every get() to AppModule.application() through
 * the static application method.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.Application;

public final class AppModule_ApplicationFactory implements Factory<Application> {
    private final AppModule module;

    public AppModule_ApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override public Application get() {
        return application(module);
    }

    public static AppModule_ApplicationFactory create(AppModule module) {
        return new AppModule_ApplicationFactory(module);
    }

    public static Application application(AppModule instance) {
        // A null from the module becomes a NullPointerException with this message instead of being
        // injected.
        return Preconditions.checkNotNull(instance.application(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
