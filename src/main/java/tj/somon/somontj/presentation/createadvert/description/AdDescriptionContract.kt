/*
 * Declares the view and presenter contract for the ad description step; every view command uses a
 * one-shot strategy, so Moxy delivers each call once rather than replaying it.
 */
package tj.somon.somontj.presentation.createadvert.description

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.createadvert.base.IAdBasePresenter
import tj.somon.somontj.presentation.createadvert.base.IBaseAdView

interface AdDescriptionContract {

    interface Presenter : IAdBasePresenter {
    }

    @StateStrategyType(OneExecutionStateStrategy::class)
    interface View : IBaseAdView {
        fun bindDescription(description: String?)

        fun afterGeoData(id: Int, type: AdType)
    }
}
