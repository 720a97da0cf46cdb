package tj.somon.somontj.di.payment

import dagger.Subcomponent
import tj.somon.somontj.ui.payment.instruction.PaymentInstructionFragment
import tj.somon.somontj.ui.payment.phone.PaymentCodeFragment

/** Injects the payment screens whose presenters are built per screen. */
@Subcomponent
interface PaymentComponent {
    fun inject(fragment: PaymentCodeFragment)

    fun inject(fragment: PaymentInstructionFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): PaymentComponent
    }
}
