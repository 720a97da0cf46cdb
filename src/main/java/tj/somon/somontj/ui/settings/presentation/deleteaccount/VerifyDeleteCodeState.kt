/*
 * Defines what the delete-account verification screen can receive: one persistent UiState holding
 * the masked phone and a loading flag, plus one-off effects for deletion success, code failure,
 * resend info and resend failure. UiState and ShowResendCodeInfo pass false to BaseState, while
 * the other effects take the default true.
 */
package tj.somon.somontj.ui.settings.presentation.deleteaccount

import tj.somon.somontj.ui.settings.vw.BaseState

sealed class VerifyDeleteCodeState(
    isEffect: Boolean = true
) : BaseState(isEffect) {

    data class UiState(
        val maskedPhone: String,
        val isLoading: Boolean = false
    ) : VerifyDeleteCodeState(false)

    object Effect {

        data class AccountDeleted(val message: String) : VerifyDeleteCodeState()

        /**
         * reason stays empty when no server message exists, as on the view model's error path.
         */
        data class SendCodeFail(val reason: String = ""): VerifyDeleteCodeState()

        class ShowResendCodeInfo protected constructor(): VerifyDeleteCodeState(false) {
            lateinit var info : String
                private set

            /**
             * Equality, hashing and toString all read info, so calling them before info is set
             * throws UninitializedPropertyAccessException.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowResendCodeInfo) return false
                return info == other.info
            }

            override fun hashCode(): Int = info.hashCode()

            override fun toString(): String = "ShowResendCodeInfo(info=$info)"
        }

        object ShowResendCodeFail : VerifyDeleteCodeState()
    }
}
