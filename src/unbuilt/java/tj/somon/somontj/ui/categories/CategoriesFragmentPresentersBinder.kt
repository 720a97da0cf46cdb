/*
 * Lets Moxy inject CategoriesFragment's presenter. The one PresenterField creates the presenter
 * through the fragment's providePresenter and then assigns it to the fragment's presenter
 * property.
 */
package tj.somon.somontj.ui.categories

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import tj.somon.somontj.presentation.categoies.CategoryPresenter

class `CategoriesFragment$$PresentersBinder` : moxy.PresenterBinder<CategoriesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CategoriesFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<CategoriesFragment>(
            "presenter",
            null,
            CategoryPresenter::class.java
    ) {

        override fun bind(target: CategoriesFragment, presenter: MvpPresenter<*>) {
            // If Moxy supplies a presenter of another type, this cast throws a ClassCastException.
            target.presenter = presenter as CategoryPresenter
        }

        override fun providePresenter(delegateTarget: CategoriesFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
