/*
 * Connects PaymentInstructionFragment to its Moxy presenter. getPresenterFields returns one field
 * entry, named presenter. That entry gets its presenter from the fragment's providePresenter. Its
 * bind method casts the presenter it receives and stores it in the fragment's presenter property.
 * The cast fails for any other presenter type.
 */
package tj.somon.somontj.ui.payment.instruction

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/** Binds the Moxy presenter field of [PaymentInstructionFragment]. */
open class `PaymentInstructionFragment$$PresentersBinder` : moxy.PresenterBinder<PaymentInstructionFragment>() {

    inner class PresenterBinder : PresenterField<PaymentInstructionFragment>(
        "presenter",
        null,
        PaymentInstructionPresenter::class.java
    ) {
        override fun bind(target: PaymentInstructionFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PaymentInstructionPresenter
        }

        override fun providePresenter(delegateTarget: PaymentInstructionFragment): MvpPresenter<*> =
            delegateTarget.providePresenter()
    }


    override fun getPresenterFields(): MutableList<PresenterField<in PaymentInstructionFragment>> {
        return mutableListOf(
            PresenterBinder()
        )
    }

}
