/*
 * Moxy binder declaring that DebugFragment has one presenter field, named "presenter", of type
 * LaunchPresenter. providePresenter creates a new instance, and bind assigns it to the fragment.
 */
package tj.somon.somontj.ui.launch

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import tj.somon.somontj.presentation.launch.LaunchPresenter

/** Binds the LaunchPresenter to DebugFragment.presenter */
class `DebugFragment$$PresentersBinder` : moxy.PresenterBinder<DebugFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DebugFragment>> {
        // Builds a new list on each call, holding the single binder.
        val presenterBinders = mutableListOf<PresenterField<in DebugFragment>>()
        presenterBinders.add(PresenterBinder())
        return presenterBinders
    }

    inner class PresenterBinder :
        PresenterField<DebugFragment>("presenter", null, LaunchPresenter::class.java) {
        override fun providePresenter(delegateTarget: DebugFragment): MvpPresenter<*> =
            LaunchPresenter()

        override fun bind(delegateTarget: DebugFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter being the one providePresenter created.
            delegateTarget.presenter = presenter as LaunchPresenter
        }
    }
}
