/*
 * Dagger Provider of the AppDatabase. Each get() takes a Context from contextProvider and calls
 * the static proxyGet, which invokes DatabaseModule.get(Context) and rejects a null database.
 */
package tj.somon.somontj.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.model.data.room.AppDatabase;

public final class DatabaseModule_GetFactory implements Factory<AppDatabase> {
    private final DatabaseModule module;

    private final Provider<Context> contextProvider;

    public DatabaseModule_GetFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override public AppDatabase get() {
        // The Context is resolved first, so a failing context binding ends the request before
        // DatabaseModule.get runs.
        return proxyGet(module, contextProvider.get());
    }

    public static DatabaseModule_GetFactory create(DatabaseModule module,
            Provider<Context> contextProvider) {
        return new DatabaseModule_GetFactory(module, contextProvider);
    }

    public static AppDatabase proxyGet(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNull(instance.get(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
