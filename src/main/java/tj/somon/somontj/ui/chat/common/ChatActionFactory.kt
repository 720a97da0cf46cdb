/*
 * Writes chat moderation flags to Firebase Realtime Database: a user's ban list under bannedUsers
 * and each user's per-chat hidden flag under chats. Every write goes through updateChildren, so
 * only the named keys change and sibling entries are left alone. Callers of the first two methods
 * learn the outcome through a callback that gets null on success, while makeVisibleIfHidden only
 * logs.
 */
package tj.somon.somontj.ui.chat.common

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import timber.log.Timber
import tj.somon.somontj.model.chat.ChatRoom
import javax.inject.Inject

class ChatActionFactory @Inject constructor(
) {
    fun banUserInFirebase(currentUserId: Int,
                          userId: Int,
                          userName: String?,
                          completeAction: (DatabaseError?) -> Unit) {
        val bannedUserRef = FirebaseDatabase.getInstance().reference.child("bannedUsers")
                .child(currentUserId.toString())
        // The entry lands at bannedUsers/currentUserId/userId with the name and a timestamp that
        // Firebase fills with the server's time on write.
        bannedUserRef.updateChildren(
                mapOf(userId.toString()
                        to mapOf("name" to userName, "timestamp" to ServerValue.TIMESTAMP))) { error, _ ->
            completeAction(error)
        }
    }

    fun changeRoomVisibility(userId: Int,
                             chatId: String,
                             hide: Boolean = true,
                             completeAction: (DatabaseError?) -> Unit) {
        val hiddenChat =
                FirebaseDatabase.getInstance().reference.child("chats").child(userId.toString()).child(chatId)
        hiddenChat.updateChildren(mapOf("hidden" to hide)) { error, _ ->
            completeAction(error)
        }
    }

    /**
     * Sets hidden to false whatever its current value; a null room or room id makes no write.
     */
    fun makeVisibleIfHidden(userId: Int, room: ChatRoom?) {
        val chatId = room?.id
        if (chatId != null) {
            val shownChat =
                    FirebaseDatabase.getInstance().reference.child("chats").child(userId.toString()).child(chatId)
            shownChat.updateChildren(HashMap<String, Any>().apply { this["hidden"] = false }) { error, _ ->
                if (error != null) {
                    Timber.e(error.toException(), "Failed to hide chat: %s", error.details)
                } else {
                    Timber.i("Chat %s shown", chatId)
                }
            }
        } else {
            Timber.i("makeVisibleIfHidden: No chatId found")
        }
    }
}
