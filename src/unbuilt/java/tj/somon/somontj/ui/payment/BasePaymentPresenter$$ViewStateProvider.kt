/*
 * Supplies the view state that queues BasePaymentView commands for a presenter.
 */
package tj.somon.somontj.ui.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BasePaymentPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a new, empty state.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BasePaymentView$$State`()
    }
}
