/*
 * Lets Moxy attach a QPayPaymentInstructionPresenter to QPayPaymentInstructionFragment: the one
 * declared field has the fragment build the presenter, then stores it in the fragment's presenter
 * property.
 */
package tj.somon.somontj.ui.payment.instruction

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `QPayPaymentInstructionFragment$$PresentersBinder` : moxy.PresenterBinder<QPayPaymentInstructionFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in QPayPaymentInstructionFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<QPayPaymentInstructionFragment>(
        "presenter",
        null,
        QPayPaymentInstructionPresenter::class.java,
    ) {

        override fun bind(
            target: QPayPaymentInstructionFragment,
            presenter: MvpPresenter<*>,
        ) {
            // Throws ClassCastException if handed a presenter of any other class.
            target.presenter = presenter as QPayPaymentInstructionPresenter
        }

        override fun providePresenter(delegateTag: QPayPaymentInstructionFragment): MvpPresenter<*> {
            // Construction is left to the fragment's own providePresenter.
            return delegateTag.providePresenter()
        }
    }
}
