/*
 * Opens the chat screen between the current user and an ad's author, and reuses an existing room
 * when one is found. The constructor copies the ad and user details into a ChatInfo and points a
 * reference at the user's node under "chats" in Firebase Realtime Database. start() requests a
 * one-shot read. onDataChange looks for a room whose advert id matches, then launches
 * ChatMessagesActivity with that room's id, or with a null id if none matched. cancel() removes
 * the listener and sets a flag so that a late result opens nothing. The activity is held weakly so
 * a pending read does not keep it alive.
 */
package tj.somon.somontj.ui.detail

import android.app.Activity
import androidx.core.util.ObjectsCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.lang.ref.WeakReference
import timber.log.Timber
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.chat.ChatRoom
import tj.somon.somontj.ui.chat.rooms.RoomInfo
import tj.somon.somontj.ui.chat.user.ChatMessagesActivity

class CustomerChatOpener(user: Profile, adItem: AdItem, activity: Activity) : ValueEventListener {

    /**
     * Set by cancel(); onDataChange checks it, so a result delivered after cancelling does not
     * launch the screen.
     */
    private var mCanceled: Boolean = false
    private var mChatsRef: DatabaseReference? = null
    private var mChat: ChatRoom? = null
    /**
     * If the activity has been collected by the time data arrives, showChatMessages silently does
     * nothing.
     */
    private var mActivityRef: WeakReference<Activity>? = null
    private val chatInfo: ChatInfo

    init {
        // Runs before chatInfo is assigned; it needs only the activity and the user id.
        init(activity, user.id)
        chatInfo = ChatInfo(
            adItem.id,
            adItem.title,
            adItem.category,
            user.id,
            user.name,
            adItem.authorId,
            adItem.author.name,
            adItem.images?.firstOrNull()?.url
        )
    }

    private fun init(activity: Activity, userId: Int) {
        val rootRef = FirebaseDatabase.getInstance().reference
        // For user 42 this is chats/42; every child there is read as a candidate chat room.
        mChatsRef = rootRef.child("chats").child(userId.toString())
        mActivityRef = WeakReference(activity)
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        Timber.v("%s", dataSnapshot)
        findExistingChat(dataSnapshot)
        // The listener is detached on every delivery, so start() followed by one result never
        // calls back twice.
        mChatsRef!!.removeEventListener(this)

        if (mCanceled) {
            Timber.v("CustomerChatOpener chat opening canceled")
        } else {
            Timber.v("CustomerChatOpener showChatMessages")
            // Called even when no room matched; the screen then gets a null room id.
            showChatMessages()
        }
    }

    override fun onCancelled(aDatabaseError: DatabaseError) {
        Timber.v(aDatabaseError.toException(), "onCanceled")
        // On error nothing opens, and mCanceled stays false.
        mChatsRef!!.removeEventListener(this)
    }

    fun cancel() {
        Timber.v("%s cancel", this)
        mChatsRef!!.removeEventListener(this)
        // The flag also covers a callback already in flight when the listener is removed.
        mCanceled = true
    }

    fun start() {
        Timber.v("%s start", this)
        mChatsRef!!.addListenerForSingleValueEvent(this)
    }

    private fun findExistingChat(dataSnapshot: DataSnapshot) {
        Timber.v("%s findExistingChat", this)
        if (dataSnapshot.exists()) {
            // The first room whose advert id equals chatInfo.advertId wins and ends the search;
            // later matches are ignored, and rooms without an advert are skipped.
            for (snapshot in dataSnapshot.children) {
                try {
                    val chatRoom = snapshot.getValue<ChatRoom>(ChatRoom::class.java)
                    val advert = chatRoom?.advert
                    if (advert != null) {
                        val snapshotKey = snapshot.key ?: ""
                        // The room's id is taken from its snapshot key, not from the stored value.
                        val chatRoomWithId = chatRoom.copy(id = snapshotKey)
                        // ObjectsCompat.equals tolerates a null advert id on either side without
                        // throwing.
                        if (ObjectsCompat.equals(chatRoomWithId.advert?.id, chatInfo.advertId)) {
                            mChat = chatRoomWithId
                            Timber.v(
                                "Customer chat for advertId=%d found",
                                chatInfo.advertId
                            )
                            return
                        }
                    }
                } catch (e: Exception) {
                    // Entries that can't be read as a chat room are skipped
                }
            }
        }
    }

    private fun showChatMessages() {
        Timber.v("%s showChatMessages", this)
        // A null reference or a collected activity both end here without opening anything.
        if (mActivityRef != null) {
            val activity = mActivityRef?.get()
            if (activity != null) {
                val authorId = chatInfo.authorId
                val userId = chatInfo.userId
                val advertId = chatInfo.advertId
                // When the author and the user are the same person, for example both id 7, only a
                // warning is logged and no screen opens.
                if (authorId == userId) {
                    Timber.w(
                        "Запрещено открывать чат по своему объявлению (ad=%d, user=%d)",
                        advertId,
                        userId
                    )
                } else {
                    // Null when findExistingChat found no matching room; it is passed on inside
                    // RoomInfo.
                    val roomId = mChat?.id
                    val roomInfo = RoomInfo(
                        chatInfo.advertId,
                        chatInfo.advertTitle,
                        chatInfo.category,
                        roomId,
                        chatInfo.authorId,
                        chatInfo.authorName,
                        chatInfo.userId,
                        chatInfo.userName,
                        chatInfo.image
                    )
                    activity.startActivity(ChatMessagesActivity.getOpenChatRoomIntent(activity, roomInfo))
                }
            }
        }
    }
}
