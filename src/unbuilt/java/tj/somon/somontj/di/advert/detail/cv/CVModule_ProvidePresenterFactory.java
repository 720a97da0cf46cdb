/*
 * Dagger Provider of the CV presenter. get() first resolves a model from modelProvider, then
 * passes it to the static providePresenter, which calls CVModule.providePresenter to pair it with
 * the module's stored lifecycle owner and view.
 */
package tj.somon.somontj.di.advert.detail.cv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.ui.detail.cv.CvMVP;
import tj.somon.somontj.ui.detail.cv.CvPresenter;

public final class CVModule_ProvidePresenterFactory implements Factory<CvPresenter> {
    private final CVModule module;

    private final Provider<CvMVP.Model> modelProvider;

    public CVModule_ProvidePresenterFactory(CVModule module,
            Provider<CvMVP.Model> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override public CvPresenter get() {
        // The model comes from the provider, not the module, so a scoped model provider lets the
        // presenter share the instance other consumers receive.
        return providePresenter(module, modelProvider.get());
    }

    public static CVModule_ProvidePresenterFactory create(CVModule module,
            Provider<CvMVP.Model> modelProvider) {
        return new CVModule_ProvidePresenterFactory(module, modelProvider);
    }

    public static CvPresenter providePresenter(CVModule instance, CvMVP.Model model) {
        return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
