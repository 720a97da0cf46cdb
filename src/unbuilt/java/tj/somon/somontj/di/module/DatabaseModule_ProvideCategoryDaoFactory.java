/*
 * Dagger Provider of the CategoryDao that, on each get(), takes a Context from contextProvider and
 * passes it with the wrapped DatabaseModule to provideCategoryDao.
 */
package tj.somon.somontj.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.model.repository.categories.CategoryDao;

public final class DatabaseModule_ProvideCategoryDaoFactory implements Factory<CategoryDao> {
    private final DatabaseModule module;

    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvideCategoryDaoFactory(DatabaseModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override public CategoryDao get() {
        // The DAO here depends only on the Context, not on the AppDatabase binding from
        // DatabaseModule_GetFactory, so any link between the two is decided inside
        // DatabaseModule.provideCategoryDao.
        return provideCategoryDao(module, contextProvider.get());
    }

    public static DatabaseModule_ProvideCategoryDaoFactory create(DatabaseModule module,
            Provider<Context> contextProvider) {
        return new DatabaseModule_ProvideCategoryDaoFactory(module, contextProvider);
    }

    public static CategoryDao provideCategoryDao(DatabaseModule instance, Context context) {
        // A null from the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideCategoryDao(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
