package tj.somon.somontj.presentation.launch

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/** The debug start screen: starts the app once the device checks pass, or shows why not. */
@OneExecution
interface SplashView : MvpView {
    fun startWorking()
    fun showError(message: String)
}
