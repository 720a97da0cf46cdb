/*
 * Lets Moxy attach a SearchPresenter to a SavedSearchFragment: the single listed field creates the
 * presenter through the fragment, and Moxy then passes it back to be stored on the fragment.
 */
package tj.somon.somontj.ui.favorites.search

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import tj.somon.somontj.presentation.favorites.search.SearchPresenter

class `SavedSearchFragment$$PresentersBinder` : moxy.PresenterBinder<SavedSearchFragment>() {

    inner class PresenterBinder : PresenterField<SavedSearchFragment>(
        "presenter",
        null,
        SearchPresenter::class.java
    ) {

        override fun bind(fragment: SavedSearchFragment, presenter: MvpPresenter<*>) {
            // Any presenter type other than SearchPresenter throws ClassCastException here.
            fragment.presenter = presenter as SearchPresenter
        }

        override fun providePresenter(fragment: SavedSearchFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in SavedSearchFragment>> {
        // Builds a fresh one-element list on each call.
        return arrayListOf(
            PresenterBinder()
        )
    }
}
