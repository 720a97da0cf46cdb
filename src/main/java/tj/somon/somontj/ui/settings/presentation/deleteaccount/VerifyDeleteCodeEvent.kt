/*
 * Events a view sends to the delete-account code screen: resend, masked phone, entered code.
 */
package tj.somon.somontj.ui.settings.presentation.deleteaccount

sealed class VerifyDeleteCodeEvent {
    object ResendCode : VerifyDeleteCodeEvent()

    data class PhoneData(val maskedPhone: String) : VerifyDeleteCodeEvent()

    data class VerifyDeleteCode(val code: String) : VerifyDeleteCodeEvent()
}
