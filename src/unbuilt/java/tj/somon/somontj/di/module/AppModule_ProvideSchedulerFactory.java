/*
 * Dagger Provider of the SchedulersProvider, where get() and the static provideScheduler both call
 * AppModule.provideScheduler() once per request and pass the result through a null check.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.model.system.SchedulersProvider;

public final class AppModule_ProvideSchedulerFactory implements Factory<SchedulersProvider> {
    private final AppModule module;

    public AppModule_ProvideSchedulerFactory(AppModule module) {
        this.module = module;
    }

    @Override public SchedulersProvider get() {
        return provideScheduler(module);
    }

    public static AppModule_ProvideSchedulerFactory create(AppModule module) {
        return new AppModule_ProvideSchedulerFactory(module);
    }

    public static SchedulersProvider provideScheduler(AppModule instance) {
        // No instance is kept here, so any reuse between requests depends on the module or the
        // component.
        return Preconditions.checkNotNull(instance.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
