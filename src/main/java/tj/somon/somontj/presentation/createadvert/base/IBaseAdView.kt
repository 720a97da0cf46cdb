package tj.somon.somontj.presentation.createadvert.base

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution
import org.json.JSONObject
import tj.somon.somontj.model.advert.AdType

/**
 * The commands every ad-posting step shows; each step contract adds its own.
 * Each command runs once.
 */
@OneExecution
interface IBaseAdView : MvpView {
    fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean)
    fun showErrorDialog(msg: String)
    fun checkErrors(errorJson: JSONObject)
    fun showLoadingProgress(showProgress: Boolean)
    fun showNoConnectionError()
}
