/*
 * Lets the Moxy library fill MenuFragment's presenter field: the single descriptor builds the
 * presenter through the fragment's own providePresenter() and then writes it back.
 */
package tj.somon.somontj.ui.menu

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import tj.somon.somontj.presentation.menu.MenuPresenter

class `MenuFragment$$PresentersBinder` : moxy.PresenterBinder<MenuFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<in MenuFragment>> {
		// Capacity 1 matches the one field descriptor added below.
		val presenterBinders = ArrayList<PresenterField<in MenuFragment>>(1)
		presenterBinders.add(PresenterBinder())
		return presenterBinders
	}

	inner class PresenterBinder : PresenterField<MenuFragment>("presenter", null, MenuPresenter::class.java) {
		override fun bind(target: MenuFragment, presenter: MvpPresenter<*>) {
			// The cast throws ClassCastException if anything other than a MenuPresenter arrives
			// here.
			target.presenter = presenter as MenuPresenter
		}

		override fun providePresenter(target: MenuFragment): MvpPresenter<*> = target.providePresenter()
	}
}
