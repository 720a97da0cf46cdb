/*
 * Dagger Provider of the CV view that returns the view stored in the wrapped CVModule, through
 * both get() and the static getView.
 */
package tj.somon.somontj.di.advert.detail.cv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tj.somon.somontj.ui.detail.cv.CvMVP;

public final class CVModule_GetViewFactory implements Factory<CvMVP.View> {
    private final CVModule module;

    public CVModule_GetViewFactory(CVModule module) {
        this.module = module;
    }

    @Override public CvMVP.View get() {
        return getView(module);
    }

    public static CVModule_GetViewFactory create(CVModule module) {
        return new CVModule_GetViewFactory(module);
    }

    public static CvMVP.View getView(CVModule instance) {
        // Fails with a NullPointerException and this message if the module was built with a null
        // view.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
