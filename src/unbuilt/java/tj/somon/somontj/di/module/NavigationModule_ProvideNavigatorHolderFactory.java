/*
 * Dagger Provider of Cicerone's NavigatorHolder that calls
 * NavigationModule.provideNavigatorHolder() on every get() through the static
 * provideNavigatorHolder.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class NavigationModule_ProvideNavigatorHolderFactory implements Factory<NavigatorHolder> {
    private final NavigationModule module;

    public NavigationModule_ProvideNavigatorHolderFactory(NavigationModule module) {
        this.module = module;
    }

    @Override public NavigatorHolder get() {
        return provideNavigatorHolder(module);
    }

    public static NavigationModule_ProvideNavigatorHolderFactory create(NavigationModule module) {
        return new NavigationModule_ProvideNavigatorHolderFactory(module);
    }

    public static NavigatorHolder provideNavigatorHolder(NavigationModule instance) {
        // Raises NullPointerException with this message if the module returns null, so injection
        // sites always receive a holder.
        return Preconditions.checkNotNull(instance.provideNavigatorHolder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
