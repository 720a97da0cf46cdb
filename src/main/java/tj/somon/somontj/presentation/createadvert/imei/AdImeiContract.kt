/*
 * Declares the view and presenter contract for the IMEI step; @OneExecution makes Moxy deliver
 * each view command once and not replay it.
 */
package tj.somon.somontj.presentation.createadvert.imei

import moxy.viewstate.strategy.alias.OneExecution

import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdImeiContract {

    @OneExecution
    interface View : IBaseAdView {
        fun bindImei(imei: String)

        fun isValidImei(isValid: Boolean)
    }

    interface Presenter : IAdBasePresenter
}
