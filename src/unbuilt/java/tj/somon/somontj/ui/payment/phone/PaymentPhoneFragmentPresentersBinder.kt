/*
 * Connects the fragment's single presenter field to the Moxy MVP library: the binder returns one
 * PresenterField, which has the fragment build its PaymentPhonePresenter and later stores that
 * instance in the fragment's presenter property.
 */
package tj.somon.somontj.ui.payment.phone

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PaymentPhoneFragment$$PresentersBinder` : moxy.PresenterBinder<PaymentPhoneFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PaymentPhoneFragment>> {
        val listBinders: MutableList<PresenterField<in PaymentPhoneFragment>> = ArrayList(1)
        listBinders.add(PresenterBinder())
        return listBinders
    }

    inner class PresenterBinder : PresenterField<PaymentPhoneFragment>(
        "presenter", null, PaymentPhonePresenter::class.java
    ) {
        override fun bind(target: PaymentPhoneFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the library passes back the presenter made by providePresenter; any
            // other type would throw here.
            target.presenter = presenter as PaymentPhonePresenter
        }

        override fun providePresenter(delegateTarget: PaymentPhoneFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
