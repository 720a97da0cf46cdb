/*
 * Builds CvPresenter objects by combining two provided dependencies, ProfileInteractor and
 * EventTracker, with a lifecycle owner, view and model that the caller passes on each call.
 */
package tj.somon.somontj.ui.detail.cv;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.statistic.EventTracker;

@SuppressWarnings("MissingJavadoc")
public final class CvPresenter_Factory {
    private Provider<ProfileInteractor> profileInteractorProvider;

    private Provider<EventTracker> eventTrackerProvider;

    public CvPresenter_Factory(Provider<ProfileInteractor> profileInteractorProvider, Provider<EventTracker> eventTrackerProvider) {
        this.profileInteractorProvider = profileInteractorProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public CvPresenter get(LifecycleOwner mLifecycleOwner, CvMVP.View mView, CvMVP.Model mModel) {
        // Each provider is asked for a value on every call, so whether presenters share an
        // interactor or tracker depends on how those providers are scoped.
        return newInstance(profileInteractorProvider.get(), eventTrackerProvider.get(), mLifecycleOwner, mView, mModel);
    }

    /**
     * This static path takes every argument directly and involves no providers.
     */
    public static CvPresenter newInstance(ProfileInteractor profileInteractor, EventTracker eventTracker, LifecycleOwner mLifecycleOwner, CvMVP.View mView, CvMVP.Model mModel) {
        return new CvPresenter(profileInteractor, eventTracker, mLifecycleOwner, mView, mModel);
    }
}
