/*
 * Models what the add-phone view model sends to its screen. One persistent UiState holds the
 * prefixes, per-prefix formats and a loading flag. One-off effects cover load failures,
 * verification results and navigation.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.add

import tj.somon.somontj.ui.settings.vw.BaseState

/**
 * UiState passes false to BaseState, while every effect keeps the default true.
 */
sealed class AddNewPhoneState(isEffect: Boolean = true) : BaseState(isEffect) {
    data class UiState(
        val prefixes: List<String>,
        val phoneFormats: Map<String, String>,
        val isLoading: Boolean = false
    ) : AddNewPhoneState(false)

    object Effect {
        object LoadingPrefixesError : AddNewPhoneState()
        object LoadingConfirmCodeError : AddNewPhoneState()
        data class ShowVerifyFail(val reason: String) : AddNewPhoneState()
        data class ShowInfo(val info: String, val phone: String) : AddNewPhoneState()
        object OpenVerificationScreen : AddNewPhoneState()
    }
}
