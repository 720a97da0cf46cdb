/*
 * Tells Moxy that PaymentMainFragment has one presenter field, named "presenter", with no tag and
 * type PaymentMainPresenter. The presenter is created by the fragment's providePresenter and
 * assigned back into fragment.presenter.
 */
package tj.somon.somontj.ui.payment.main

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class PaymentMainFragmentPresentersBinder : moxy.PresenterBinder<PaymentMainFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PaymentMainFragment>> {
        val presenterFields = ArrayList<PresenterField<in PaymentMainFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<PaymentMainFragment>(
        "presenter",
        null,
        PaymentMainPresenter::class.java
    ) {
        override fun bind(fragment: PaymentMainFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as PaymentMainPresenter
        }
        override fun providePresenter(fragment: PaymentMainFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
