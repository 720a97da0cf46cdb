/*
 * Lets Moxy fill FavoriteListFragment's presenter field: getPresenterFields returns a single field
 * descriptor, whose providePresenter asks the fragment to build the presenter and whose bind casts
 * the supplied instance and stores it in the fragment.
 */
package tj.somon.somontj.ui.favorites.list

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import tj.somon.somontj.presentation.favorites.list.FavoriteListPresenter

class `FavoriteListFragment$$PresentersBinder` : moxy.PresenterBinder<FavoriteListFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in FavoriteListFragment>> {
        val list = ArrayList<PresenterField<in FavoriteListFragment>>(1)
        list.add(PresenterBinder())
        return list
    }

    inner class PresenterBinder : PresenterField<FavoriteListFragment>("presenter", null, FavoriteListPresenter::class.java) {
        override fun bind(fragment: FavoriteListFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type makes this cast throw ClassCastException.
            fragment.presenter = presenter as FavoriteListPresenter
        }

        override fun providePresenter(fragment: FavoriteListFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
