/*
 * Actions for adding a phone: loading prefixes or retrying that load, and sending a confirmation
 * code or retrying the send.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.add

sealed class AddNewPhoneEvent {
    object LoadPrefixes : AddNewPhoneEvent()
    object RetryLoadPrefixes : AddNewPhoneEvent()
    data class SendConfirmCode(
        val phone: String,
    ) : AddNewPhoneEvent()

    object RetrySendConfirmCode : AddNewPhoneEvent()
}
