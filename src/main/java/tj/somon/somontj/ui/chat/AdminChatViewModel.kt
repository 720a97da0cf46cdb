/*
 * Runs the user's chat with the admin over Firebase Realtime Database and merges the user's own
 * thread with the shared mass-message feed into one list sorted by time. When it is created, one
 * child listener attaches to the last 100 children of both nodes, and the user's view time on the
 * mass feed is stamped. Each message that arrives becomes an item in the inherited list. That list
 * is sorted and published only after the screen sends ProgressHided. Outgoing text and images are
 * pushed as new children, and database errors go through finishIfChatTokenInvalidated, which can
 * clear the chat token and ask the screen to close.
 */
package tj.somon.somontj.ui.chat

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.core.util.ObjectsCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.cyteto.mobile.sdk.im.util.SingleLiveEvent
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.helper.SimpleChildEventListener
import tj.somon.somontj.model.chat.FirebaseChatMessage
import tj.somon.somontj.model.chat.NewChatMessage
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.response.ChatImage
import tj.somon.somontj.ui.chat.adapter.BaseMessageItem
import tj.somon.somontj.ui.chat.common.ChatMessageFactory
import tj.somon.somontj.ui.chat.common.MessageModel
import tj.somon.somontj.ui.chat.translate.TranslateModel
import tj.somon.somontj.utils.AppSettings

@HiltViewModel
class AdminChatViewModel @Inject constructor(
    preferences: PrefManager,
    messageFactory: ChatMessageFactory,
    settingsRepository: SettingsRepository,
    schedulers: SchedulersProvider
) : BaseChatViewModel(preferences, messageFactory, settingsRepository, schedulers) {

    private val messages = mutableListOf<FirebaseChatMessage>()
    /**
     * One-shot signal that the screen should close, posted after an expired or invalid chat token
     * is cleared.
     */
    private val closeScreenLiveData by lazy { SingleLiveEvent<Unit>() }
    /**
     * Posted when a send completes, whether or not it failed: false after an image send, true
     * after a text send.
     */
    private val imageSendLiveData by lazy { SingleLiveEvent<Boolean>() }
    /**
     * This user's own thread; new messages are pushed here and incoming ones get their read flag
     * set here.
     */
    private var adminChatMessagesRef = FirebaseDatabase.getInstance().reference
            .child("adminMessages")
            .child(userId.toString())
            .child("messages")
    /**
     * Shared by both queries, so messages from either node go through the same add path.
     */
    private val childEventListener: SimpleChildEventListener = object : SimpleChildEventListener() {
        override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
            // Children that cannot be mapped to FirebaseChatMessage are dropped without any
            // signal.
            val newMessage: FirebaseChatMessage = dataSnapshot.getValue(FirebaseChatMessage::class.java)
                    ?: return
            messages.add(newMessage)
            // A null key becomes an empty id, and before ProgressHided the item is only collected,
            // not published.
            messageAdded(dataSnapshot.key.orEmpty(), newMessage, isProgressHided)
            markMessageLikeUnread(dataSnapshot, newMessage)
        }

        override fun onCancelled(error: DatabaseError) {
            finishIfChatTokenInvalidated(error)
        }
    }
    /**
     * Feed shared by all users; its messages never get their read flag set by this class.
     */
    private val massAdminChatMessagesRef = FirebaseDatabase.getInstance().reference
            .child("adminMassMessages")
            .child("messages")
    /**
     * Keyed by user id; each value is that user's last view time of the mass feed.
     */
    private val massAdminMessagesViewRef = FirebaseDatabase.getInstance().reference
            .child("adminMassMessages")
            .child("views")
    /**
     * Stays false until ProgressHided, so the initial history builds up silently and is sorted and
     * posted once, after which each new message posts on its own.
     */
    private var isProgressHided = false

    init {
        // Each query loads only the latest 100 children, so older history is never fetched.
        adminChatMessagesRef.limitToLast(100).addChildEventListener(childEventListener)
        massAdminChatMessagesRef.limitToLast(100).addChildEventListener(childEventListener)
        markMassMessagesAsRead()
    }

    fun processEvent(event: AdminChatEvent) {
        when (event) {
            is AdminChatEvent.SendMessage -> handleSendMessage(event.text)
            is AdminChatEvent.SendImageMessage -> handleSendImageMessage(event.image)
            AdminChatEvent.ProgressHided -> {
                // Set before publishing, so every later message triggers its own update.
                isProgressHided = true
                updateMessages()
            }
        }
    }

    private fun handleSendImageMessage(image: ChatImage) {
        // push() creates a unique, time-ordered key on the client before anything is written.
        val messageRef = adminChatMessagesRef.push()
        val message = NewChatMessage().apply {
            senderId = userId
            read = false
            type = "image"
            this.image = image
            // image.origin is copied into text as well.
            text = image.origin
        }

        // The child listener on this node also receives the new child as onChildAdded, and that is
        // how a sent message enters the list.
        messageRef.setValue(message) { databaseError, _ ->
            if (databaseError != null) {
                finishIfChatTokenInvalidated(databaseError)
                Timber.e(databaseError.toException(), "Failed to create chat message: %s", databaseError.details)
            }
            imageSendLiveData.postValue(false)
        }
    }

    private fun handleSendMessage(text: String) {
        val messageRef = adminChatMessagesRef.push()
        val message = NewChatMessage().apply {
            senderId = userId
            read = false
            this.text = text
        }

        messageRef.setValue(message) { databaseError, _ ->
            if (databaseError != null) {
                finishIfChatTokenInvalidated(databaseError)
                Timber.e(databaseError.toException(), "Failed to create chat message: %s", databaseError.details)
            }
            imageSendLiveData.postValue(true)
        }
    }

    private fun messageAdded(key: String, message: FirebaseChatMessage, noUpdates: Boolean) {
        // Appends at the end; time order is restored only by updateMessages.
        items.add(createMessageItem(key, message))
        if (noUpdates) updateMessages()
    }

    private fun updateMessages() {
        if (items.size > 1) {
            // Sorting ascending by timestamp interleaves both feeds: a mass message with timestamp
            // 5 ends up before a thread message with timestamp 9, even if it arrived later.
            items.sortBy { it.timestamp }
        }
        // Posts the same mutable list instance each time.
        itemsLiveData.postValue(items)
    }

    private fun createMessageItem(key: String, message: FirebaseChatMessage): BaseMessageItem<*> {
        // The avatar is shown only when translation is enabled, and tapping translate goes to
        // openTranslateDialog.
        return messageFactory.createMessageItem(
                currentUserId = userId,
                messageId = key,
                message = message,
                showAvatar = isTranslateEnable(),
                translateAction = this::openTranslateDialog
        )
    }

    private fun markMessageLikeUnread(snapshot: DataSnapshot, message: FirebaseChatMessage) {
        Timber.v("TAG markMessageLikeUnread %s", message.read)

        // Compares the parent with the mass-feed reference, so mass messages and messages already
        // read are left untouched.
        if (message.read || snapshot.ref.parent == massAdminChatMessagesRef) {
            return
        }

        // Messages sent by this user are skipped; only incoming thread messages get read set to
        // true.
        if (ObjectsCompat.equals(message.senderId, userId)) {
            Timber.v("TAG Свое чат-сообщение не отмечаем прочтенным %s", message)
            return
        }

        Timber.v("TAG Отмечаем прочтенным сообщение %s", message)

        // Writes only the read child and leaves the other fields as they are.
        snapshot.ref.child("read").setValue(true)
    }

    private fun markMassMessagesAsRead() {
        val updates = HashMap<String, Any>()
        // ServerValue.TIMESTAMP is filled in by the server, so the stored view time does not
        // depend on the device clock.
        updates[userId.toString()] = ServerValue.TIMESTAMP
        massAdminMessagesViewRef.updateChildren(updates) { databaseError: DatabaseError?, _: DatabaseReference? ->
            if (databaseError != null) {
                Timber.e(databaseError.message)
                finishIfChatTokenInvalidated(databaseError)
            } else {
                Timber.v("Mass messages marked as read for userId=%d", userId)
            }
        }
    }

    private fun openTranslateDialog(item: MessageModel) {
        translateLiveData.postValue(TranslateModel(message = item))
    }

    /**
     * A null error is ignored; every write callback and the listener's onCancelled route their
     * errors here.
     */
    fun finishIfChatTokenInvalidated(databaseError: DatabaseError?) {
        if (databaseError == null) return
        val code: Int = databaseError.code
        // Permission denied and disconnection are not reported as warnings; every other code is.
        when (code) {
            DatabaseError.PERMISSION_DENIED -> {
                // not reported as a warning
            }
            DatabaseError.DISCONNECTED -> {
                // not reported as a warning
            }
            else -> {
                ErrorHandling.handleWarningException(databaseError.toException())
            }
        }
        // Only an expired or invalid token clears the stored token and closes the screen; other
        // errors are just logged or reported.
        if (DatabaseError.EXPIRED_TOKEN == code || DatabaseError.INVALID_TOKEN == code) {
            Timber.e(
                    "Chat token is %s. Clearing it and finishing current activity %s",
                    if (DatabaseError.EXPIRED_TOKEN == code) "expired" else "invalid",
                    "Admin chat screen"
            )
            AppSettings.setChatToken(null)
            closeScreenLiveData.postValue(Unit)
        }
    }

    fun peekCloseScreenEvent(): SingleLiveEvent<Unit> {
        return closeScreenLiveData
    }

    fun peekImageSendLiveDataEvent(): SingleLiveEvent<Boolean> {
        return imageSendLiveData
    }

    override fun onCleared() {
        // Detaches the listener from both references before the base cleanup.
        adminChatMessagesRef.removeEventListener(childEventListener)
        massAdminChatMessagesRef.removeEventListener(childEventListener)

        super.onCleared()
    }
}
