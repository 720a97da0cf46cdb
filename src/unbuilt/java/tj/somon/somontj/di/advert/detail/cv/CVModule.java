/*
 * Dagger module that keeps the view, lifecycle owner and ad id passed to its constructor and
 * serves them to the graph. The model combines an injected Context with the stored ad id. The
 * presenter combines the stored owner and view with the model Dagger supplies.
 */
package tj.somon.somontj.di.advert.detail.cv;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import dagger.Module;
import dagger.Provides;

import tj.somon.somontj.ui.detail.cv.CvMVP;
import tj.somon.somontj.ui.detail.cv.CvModel;
import tj.somon.somontj.ui.detail.cv.CvPresenter;

@Module
public class CVModule {

    private final CvMVP.View mView;
    private final LifecycleOwner mLifecycleOwner;
    private final int mAdId;

    public CVModule(CvMVP.View view, LifecycleOwner lifecycleOwner, int adId) {
        mView = view;
        mLifecycleOwner = lifecycleOwner;
        mAdId = adId;
    }

    @Provides
    public CvMVP.View getView() {
        return mView;
    }

    @Provides
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    @Provides
    @CVScope
    public CvMVP.Model getModel(Context context) {
        // Builds a new CvModel on each call, and @CVScope makes a component of that scope reuse
        // one.
        return new CvModel(context, mAdId);
    }

    @Provides
    @CVScope
    public CvPresenter providePresenter(CvMVP.Model model) {
        return new CvPresenter(mLifecycleOwner, mView, model);
    }
}
