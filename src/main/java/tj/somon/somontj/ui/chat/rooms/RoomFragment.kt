package tj.somon.somontj.ui.chat.rooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.databinding.FragmentChatTopicsBinding
import tj.somon.somontj.model.chat.ChatRoom
import tj.somon.somontj.model.chat.FirebaseChatMessage
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.ui.chat.user.ChatMessagesActivity
import tj.somon.somontj.ui.global.BaseFragment
import tj.somon.somontj.ui.login.LogInActivity

/**
 * The chats tab: the user's rooms from chats/{profileId}, each with its last message and unread
 * count from messages/{advertId}/{customerId}/{sellerId}, newest first. Hidden rooms are left out.
 */
@AndroidEntryPoint(BaseFragment::class)
class RoomFragment : Hilt_RoomFragment() {

    @Inject
    lateinit var prefManager: PrefManager

    private var binding: FragmentChatTopicsBinding? = null
    private val adapter = GroupieAdapter()
    private val rooms = LinkedHashMap<String, RoomItem>()
    private val messageListeners = HashMap<String, Pair<DatabaseReference, ValueEventListener>>()
    private var roomsRef: DatabaseReference? = null
    private var loginAsked = false

    private val roomsListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val userId = prefManager.profileId
            val keys = HashSet<String>()
            snapshot.children.forEach { child ->
                val key = child.key ?: return@forEach
                val room = child.getValue(ChatRoom::class.java)?.copy(id = key) ?: return@forEach
                keys.add(key)
                val old = rooms[key]
                rooms[key] = RoomItem(room, userId, old?.lastMessage, old?.unread ?: 0, ::openRoom)
                if (key !in messageListeners) listenMessages(key, room, userId)
            }
            (rooms.keys - keys).forEach { key ->
                rooms.remove(key)
                messageListeners.remove(key)?.let { (ref, listener) -> ref.removeEventListener(listener) }
            }
            binding?.pbLoading?.isVisible = false
            render()
        }

        override fun onCancelled(error: DatabaseError) {
            Timber.w(error.toException(), "Chat rooms not loaded")
            binding?.pbLoading?.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChatTopicsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            toolbar.setTitle(R.string.chat_rooms_title)
            rvItems.layoutManager = LinearLayoutManager(requireContext())
            rvItems.adapter = adapter
        }
    }

    override fun onStart() {
        super.onStart()
        val userId = prefManager.profileId
        if (userId <= 0) {
            // The tab needs an account; login is offered once per visit of the screen.
            binding?.pbLoading?.isVisible = false
            if (!loginAsked) {
                loginAsked = true
                startActivity(LogInActivity.getStartIntent(requireContext()))
            }
            return
        }
        binding?.pbLoading?.isVisible = rooms.isEmpty()
        roomsRef = FirebaseDatabase.getInstance().reference.child("chats").child(userId.toString()).also {
            it.addValueEventListener(roomsListener)
        }
    }

    override fun onStop() {
        roomsRef?.removeEventListener(roomsListener)
        roomsRef = null
        messageListeners.values.forEach { (ref, listener) -> ref.removeEventListener(listener) }
        messageListeners.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun listenMessages(key: String, room: ChatRoom, userId: Int) {
        val item = rooms[key] ?: return
        val ref = FirebaseDatabase.getInstance().reference.child("messages")
            .child(room.advert.id.toString())
            .child(item.customerId.toString())
            .child(item.sellerId.toString())
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val messages = snapshot.children.mapNotNull { it.getValue(FirebaseChatMessage::class.java) }
                val current = rooms[key] ?: return
                rooms[key] = RoomItem(
                    current.room, userId,
                    messages.maxByOrNull { it.timestamp },
                    messages.count { !it.read && it.senderId != userId },
                    ::openRoom
                )
                render()
            }

            override fun onCancelled(error: DatabaseError) {
                Timber.w(error.toException(), "Chat messages not loaded")
            }
        }
        ref.addValueEventListener(listener)
        messageListeners[key] = ref to listener
    }

    private fun render() {
        adapter.update(rooms.values.filter { !it.room.hidden }.sortedByDescending { it.lastMessage?.timestamp ?: 0L })
    }

    private fun openRoom(item: RoomItem) {
        val room = item.room
        val info = RoomInfo(
            advertId = room.advert.id,
            title = room.advert.title,
            category = 0,
            chatId = room.id,
            sellerId = item.sellerId,
            sellerName = room.seller?.name,
            customerId = item.customerId,
            customerName = room.customer?.name,
            image = room.advert.image
        )
        startActivity(ChatMessagesActivity.getOpenChatRoomIntent(requireContext(), info))
    }
}
