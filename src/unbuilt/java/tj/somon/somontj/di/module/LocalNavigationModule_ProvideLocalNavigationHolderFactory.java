/*
 * Dagger Provider of the LocalCiceroneHolder that passes each get() to
 * LocalNavigationModule.provideLocalNavigationHolder() and refuses null.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.di.LocalCiceroneHolder;

public final class LocalNavigationModule_ProvideLocalNavigationHolderFactory implements Factory<LocalCiceroneHolder> {
    private final LocalNavigationModule module;

    public LocalNavigationModule_ProvideLocalNavigationHolderFactory(
            LocalNavigationModule module) {
        this.module = module;
    }

    /**
     * Nothing is cached here, and whether callers share one holder is decided by the module method
     * or by scoping in the component.
     */
    @Override public LocalCiceroneHolder get() {
        return provideLocalNavigationHolder(module);
    }

    public static LocalNavigationModule_ProvideLocalNavigationHolderFactory create(
            LocalNavigationModule module) {
        return new LocalNavigationModule_ProvideLocalNavigationHolderFactory(module);
    }

    public static LocalCiceroneHolder provideLocalNavigationHolder(LocalNavigationModule instance) {
        // A null holder fails at once with this message.
        return Preconditions.checkNotNull(instance.provideLocalNavigationHolder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
