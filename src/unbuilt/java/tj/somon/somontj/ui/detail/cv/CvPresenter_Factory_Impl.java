/*
 * Implements CvPresenter.Factory by passing each create call, with its arguments unchanged, to a
 * CvPresenter_Factory. That factory adds the provided interactor and tracker.
 */
package tj.somon.somontj.ui.detail.cv;

import androidx.lifecycle.LifecycleOwner;

@SuppressWarnings("MissingJavadoc")
public final class CvPresenter_Factory_Impl implements CvPresenter.Factory {
    private CvPresenter_Factory delegateFactory;

    public CvPresenter_Factory_Impl(CvPresenter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public CvPresenter create(LifecycleOwner mLifecycleOwner, CvMVP.View mView, CvMVP.Model mModel) {
        return delegateFactory.get(mLifecycleOwner, mView, mModel);
    }
}
