/*
 * Message fields mapped by Firebase; defaults on every property give the no-argument constructor
 * its class mapping needs.
 */
package tj.somon.somontj.model.chat

import com.google.firebase.database.IgnoreExtraProperties
import tj.somon.somontj.retrofit.response.ChatImage

@IgnoreExtraProperties
data class FirebaseChatMessage(
    val text: String = "",
    val timestamp: Long = 0L,
    val read: Boolean = false,
    val type: String = "",
    val senderId: Int = -1,
    val notify: Boolean = false,
    val image: ChatImage? = null
)
