/*
 * Defines the three user events that the verify phone view model receives from its screen.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.verify

sealed class VerifyPhoneEvent {
    data class PhoneData(val rawPhone: String, val maskedPhone: String) : VerifyPhoneEvent()

    data class VerifyCode(val pin: String) : VerifyPhoneEvent()

    object ResendCode : VerifyPhoneEvent()
}
