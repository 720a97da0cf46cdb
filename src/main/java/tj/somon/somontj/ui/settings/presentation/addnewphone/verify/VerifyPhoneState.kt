package tj.somon.somontj.ui.settings.presentation.addnewphone.verify

import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * Effects pass the default isEffect = true to the base. UiState always passes false to the base
 * and keeps its own isLoading field.
 */
sealed class VerifyPhoneState(isEffect: Boolean = true) : BaseState(isEffect) {
    data class UiState(
        val maskedPhone: String,
        val rawPhone: String,
        val isLoading: Boolean = false
    ) : VerifyPhoneState(false)

    object Effect {
        data class ShowResendCodeInfo(val info: String) : VerifyPhoneState()

        object ShowResendCodeFail : VerifyPhoneState()

        object NewPhoneAdded : VerifyPhoneState()

        /**
         * The reason is empty when the request failed with no server message.
         */
        data class SendCodeFail(val reason: String = "") : VerifyPhoneState()
    }
}
