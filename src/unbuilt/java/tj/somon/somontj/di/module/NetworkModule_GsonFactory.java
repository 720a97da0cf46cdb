/*
 * Dagger Provider of Gson that passes each get() to NetworkModule.gson() and rejects null.
 */
package tj.somon.somontj.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_GsonFactory implements Factory<Gson> {
    private final NetworkModule module;

    public NetworkModule_GsonFactory(NetworkModule module) {
        this.module = module;
    }

    @Override public Gson get() {
        return gson(module);
    }

    public static NetworkModule_GsonFactory create(NetworkModule module) {
        return new NetworkModule_GsonFactory(module);
    }

    public static Gson gson(NetworkModule instance) {
        // The static form lets callers get the same checked result without building a factory
        // instance.
        return Preconditions.checkNotNull(instance.gson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
