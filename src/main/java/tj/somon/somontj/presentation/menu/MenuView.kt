package tj.somon.somontj.presentation.menu

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/** The menu tab: its entries and the signed-in user's name and balance. */
@AddToEndSingle
interface MenuView : MvpView {
    fun showDebugVersion(visible: Boolean, text: String?)
    fun showMyAds(visible: Boolean, adCount: Int)
    fun showSettings(visible: Boolean)
    fun showPayments(visible: Boolean)
    fun showUserWelcome(userName: String)
    fun showBalance(visible: Boolean, balance: String)

    @OneExecution
    fun sendLog()
    fun openPaymentScreen()

    @OneExecution
    fun showLoading(show: Boolean)
}
