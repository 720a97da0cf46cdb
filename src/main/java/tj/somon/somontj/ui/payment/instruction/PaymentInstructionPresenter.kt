package tj.somon.somontj.ui.payment.instruction

import javax.inject.Inject
import moxy.InjectViewState
import tj.somon.somontj.presentation.global.BasePresenter

/**
 * Presenter of the manual payment instructions. The page is static text, so the presenter only
 * keeps the view state of the common payment commands.
 */
@InjectViewState
class PaymentInstructionPresenter @Inject constructor() : BasePresenter<PaymentInstructionView>()
