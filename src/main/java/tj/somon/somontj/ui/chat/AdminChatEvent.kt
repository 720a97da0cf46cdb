/*
 * Lists the user actions and screen signals that the admin chat view model reacts to.
 */
package tj.somon.somontj.ui.chat

import tj.somon.somontj.retrofit.response.ChatImage

sealed class AdminChatEvent {
    class SendMessage(val text: String) : AdminChatEvent()
    class SendImageMessage(val image: ChatImage) : AdminChatEvent()
    object ProgressHided : AdminChatEvent()
}
