/*
 * Closed set of user-chat events dispatched by ChatViewModel.processEvent; MessageAdded carries a
 * Firebase message and whether a progress indicator is still shown.
 */
package tj.somon.somontj.ui.chat.user

import tj.somon.somontj.model.chat.FirebaseChatMessage

sealed class ChatEvent {
    object LoadSuggested : ChatEvent()
    class MessageAdded(
        val messageId: String,
        val message: FirebaseChatMessage,
        val isProgressVisible: Boolean,
    ) : ChatEvent()

    object ProgressHided : ChatEvent()
    class SendChatCreatedAnalyticsEvent(val userId: Int) : ChatEvent()

    object ComplainClicked : ChatEvent()
}
