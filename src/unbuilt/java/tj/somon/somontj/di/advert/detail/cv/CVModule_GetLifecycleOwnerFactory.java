/*
 * Dagger Provider of the CV screen's LifecycleOwner, where get() and the static getLifecycleOwner
 * both read it from the wrapped CVModule.
 */
package tj.somon.somontj.di.advert.detail.cv;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CVModule_GetLifecycleOwnerFactory implements Factory<LifecycleOwner> {
    private final CVModule module;

    public CVModule_GetLifecycleOwnerFactory(CVModule module) {
        this.module = module;
    }

    @Override public LifecycleOwner get() {
        return getLifecycleOwner(module);
    }

    public static CVModule_GetLifecycleOwnerFactory create(CVModule module) {
        return new CVModule_GetLifecycleOwnerFactory(module);
    }

    public static LifecycleOwner getLifecycleOwner(CVModule instance) {
        // A null owner given to the CVModule constructor shows up here, when it is injected, as a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.getLifecycleOwner(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
