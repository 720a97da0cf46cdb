/*
 * Connects the fragment's presenter field for Moxy. getPresenterFields returns one PresenterField.
 * Its providePresenter asks the fragment to build the presenter, and its bind stores the given
 * presenter in the fragment's lateinit presenter field.
 */
package tj.somon.somontj.ui.categories.select

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import tj.somon.somontj.presentation.categoies.select.SelectCategoryPresenter

class `SelectCategoryFragment$$PresentersBinder`: moxy.PresenterBinder<SelectCategoryFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SelectCategoryFragment>> {
        return ArrayList<PresenterField<in SelectCategoryFragment>>(1).apply {
            add(PresenterBinder())
        }
    }

    inner class PresenterBinder: PresenterField<SelectCategoryFragment>("presenter", null, SelectCategoryPresenter::class.java) {

        override fun bind(target: SelectCategoryFragment, presenter: MvpPresenter<*>) {
            // The cast assumes Moxy passes the presenter this field's providePresenter built.
            target.presenter = presenter as SelectCategoryPresenter
        }

        override fun providePresenter(target: SelectCategoryFragment): MvpPresenter<*> {
            return target.providePresenter()
        }

    }
}
