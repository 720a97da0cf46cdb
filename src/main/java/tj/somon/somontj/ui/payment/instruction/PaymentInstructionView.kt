package tj.somon.somontj.ui.payment.instruction

import tj.somon.somontj.ui.payment.BasePaymentView

/** The manual payment instructions: a static page with the common payment view commands. */
interface PaymentInstructionView : BasePaymentView
