package tj.somon.somontj.model.chat

import com.google.firebase.database.ServerValue
import tj.somon.somontj.retrofit.response.ChatImage

/**
 * A chat message as it is written to Firebase; it is read back as FirebaseChatMessage. The
 * timestamp is set by the server at write time.
 */
class NewChatMessage {
    @JvmField var text: String? = null
    @JvmField var senderId: Int = -1
    @JvmField var read: Boolean = false
    @JvmField var type: String = ""
    @JvmField var image: ChatImage? = null
    @JvmField val timestamp: Map<String, String> = ServerValue.TIMESTAMP
}
