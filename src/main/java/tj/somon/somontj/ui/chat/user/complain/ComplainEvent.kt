/*
 * Lists the user actions the complaint sheet sends to its view model: a text edit, a submit with
 * the block choice, and close.
 */
package tj.somon.somontj.ui.chat.user.complain

sealed class ComplainEvent {

    data class ComplainChanged(val text: String) : ComplainEvent()
    data class SendReport(val isBlockUser: Boolean) : ComplainEvent()

    object CloseClick : ComplainEvent()
}
