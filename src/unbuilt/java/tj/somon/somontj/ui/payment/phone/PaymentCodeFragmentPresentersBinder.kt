/*
 * Binds the fragment's presenter for Moxy: it registers a single field named "presenter", gets the
 * instance from the fragment's providePresenter and stores it back into that field by cast.
 */
package tj.somon.somontj.ui.payment.phone

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PaymentCodeFragment$$PresentersBinder` : moxy.PresenterBinder<PaymentCodeFragment>() {

	inner class PresenterBinder : PresenterField<PaymentCodeFragment>(
		"presenter",
		null,
		PaymentCodePresenter::class.java
	) {

		override fun bind(target: PaymentCodeFragment, presenter: MvpPresenter<*>) {
			target.presenter = presenter as PaymentCodePresenter
		}

		override fun providePresenter(target: PaymentCodeFragment) =
			target.providePresenter()
	}

	override fun getPresenterFields(): List<PresenterField<in PaymentCodeFragment>> =
		mutableListOf<PresenterField<in PaymentCodeFragment>>(
			PresenterBinder()
		)
}
