package tj.somon.somontj.presentation.menu

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import tj.somon.somontj.domain.entity.Profile

/** The menu tab: its entries, the signed-in user's profile card and the my-ads count. */
@AddToEndSingle
interface MenuView : MvpView {
    fun showDebugVersion(isVisible: Boolean, version: String?)
    fun showMyAds(count: Int, limit: Int)
    fun showSettings(isVisible: Boolean)
    fun showPayments(isVisible: Boolean)
    fun showProfile(profile: Profile)

    @OneExecution
    fun sendLog()

    @OneExecution
    fun showLoading(isLoading: Boolean)
}
