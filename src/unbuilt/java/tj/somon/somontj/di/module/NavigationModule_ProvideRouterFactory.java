/*
 * Dagger Provider of Cicerone's Router that passes each get() to NavigationModule.provideRouter()
 * through the static provideRouter.
 */
package tj.somon.somontj.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Router;

public final class NavigationModule_ProvideRouterFactory implements Factory<Router> {
    private final NavigationModule module;

    public NavigationModule_ProvideRouterFactory(NavigationModule module) {
        this.module = module;
    }

    @Override public Router get() {
        return provideRouter(module);
    }

    public static NavigationModule_ProvideRouterFactory create(NavigationModule module) {
        return new NavigationModule_ProvideRouterFactory(module);
    }

    public static Router provideRouter(NavigationModule instance) {
        // This class keeps no state beyond the module reference, and a null router triggers a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
