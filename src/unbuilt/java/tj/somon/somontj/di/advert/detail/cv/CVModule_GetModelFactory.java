/*
 * Dagger Provider of the CV model. On each get() it takes a Context from contextProvider and hands
 * it, with the wrapped CVModule, to the static getModel, which calls CVModule.getModel and rejects
 * null.
 */
package tj.somon.somontj.di.advert.detail.cv;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.ui.detail.cv.CvMVP;

public final class CVModule_GetModelFactory implements Factory<CvMVP.Model> {
    private final CVModule module;

    private final Provider<Context> contextProvider;

    public CVModule_GetModelFactory(CVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override public CvMVP.Model get() {
        // CVModule.getModel builds a new CvModel each time, so this class alone does not reuse
        // models; single-instance reuse under @CVScope comes from the component.
        return getModel(module, contextProvider.get());
    }

    public static CVModule_GetModelFactory create(CVModule module,
            Provider<Context> contextProvider) {
        return new CVModule_GetModelFactory(module, contextProvider);
    }

    public static CvMVP.Model getModel(CVModule instance, Context context) {
        return Preconditions.checkNotNull(instance.getModel(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
