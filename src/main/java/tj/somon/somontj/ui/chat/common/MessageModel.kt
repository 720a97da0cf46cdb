/*
 * Holds one chat message in the form the chat list items show, and can be passed between Android
 * components as a Parcelable.
 */
package tj.somon.somontj.ui.chat.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.retrofit.response.ChatImage

@Parcelize
data class MessageModel(
    val id: String,
    val text: String,
    val timestamp: Long,
    val senderId: Int,
    val read: Boolean,
    val image: ChatImage? = null
) : DomainModel, Parcelable {

    // Sender id 0 marks messages sent by the system
    val isSystemMessage: Boolean
        get() = senderId == 0

    companion object {
        /**
         * The timestamp is taken once, when the companion is first initialized, and senderId -1
         * keeps isSystemMessage false.
         */
        val EMPTY: MessageModel = MessageModel(
                id = "",
                text = "",
                timestamp = System.currentTimeMillis(),
                senderId = -1,
                read = false
        )
    }
}
