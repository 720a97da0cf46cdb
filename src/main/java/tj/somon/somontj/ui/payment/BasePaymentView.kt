/*
 * Declares the commands that a payment presenter sends to its screen.
 */
package tj.somon.somontj.ui.payment

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.presentation.global.BaseMvpView

/**
 * Each command is delivered once to an attached view and is not replayed after that.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface BasePaymentView : BaseMvpView {

    fun showProgress(show: Boolean)
    fun sendStatistic(tariff: TariffEntity)
    fun openPersonalAdvert(advertId: Int, tariff: TariffEntity?, slug: String?)
    /**
     * tariff and slug default to null, so callers may pass only advertId.
     */
    fun openPaymentScreen(advertId: Int, tariff: TariffEntity? = null, slug: String? = null)
    fun closeScreen()
}
