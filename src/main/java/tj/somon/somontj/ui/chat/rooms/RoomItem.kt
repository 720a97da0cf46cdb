/*
 * Binds one chat room to a row of the rooms list. It takes the room, the current user id, the last
 * message and an unread count, works out which side the user is on, and draws the row. Groupie
 * matches rows by room id for identity and by room, last message and unread count for content, so
 * a new message or count rebinds the existing row.
 */
package tj.somon.somontj.ui.chat.rooms

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ContentChatTopicBinding
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.chat.ChatRoom
import tj.somon.somontj.model.chat.FirebaseChatMessage
import tj.somon.somontj.ui.chat.common.chatRoomDate

/**
 * One room row: advert image and title, the other party's name, the last message with its date,
 * and the unread badge. A room under chats/{userId} names the customer when the user is the seller.
 */
class RoomItem(
    val room: ChatRoom,
    userId: Int,
    val lastMessage: FirebaseChatMessage?,
    val unread: Int,
    private val onClick: (RoomItem) -> Unit,
) : BindableItem<ContentChatTopicBinding>(room.id.hashCode().toLong()) {

    /**
     * A room that names a customer belongs to the seller, so the user is the seller; otherwise the
     * user is the customer. For user 5: a room naming customer 9 gives customerId 9 and sellerId
     * 5, and a room naming seller 7 gives 5 and 7. When the room names neither, both ids are
     * userId.
     */
    val customerId: Int = room.customer?.id ?: userId
    val sellerId: Int = if (room.customer != null) userId else room.seller?.id ?: userId

    override fun bind(binding: ContentChatTopicBinding, position: Int) {
        val context = binding.root.context
        val image = room.advert.image
        if (image.isNotEmpty()) {
            // A relative path gets the server address in front and has quote marks removed, so
            // "/img/a.jpg" becomes serverAddress + "/img/a.jpg". A value starting with http is
            // used as is.
            val url = if (image.startsWith("http")) image else (AppCustomization.serverAddress + image).replace("\"", "")
            Glide.with(binding.ivTopic).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.chat_photo_placeholder))
                .into(binding.ivTopic)
        } else {
            // Setting the placeholder explicitly keeps a recycled row from showing another room's
            // image.
            binding.ivTopic.setImageResource(R.drawable.chat_photo_placeholder)
        }
        binding.tvTopicTitle.text = room.advert.title
        // Shows the name of whichever party the room names.
        binding.tvTopicAuthor.text = (room.customer ?: room.seller)?.name
        binding.tvTopicMessage.text = lastMessage?.text
        binding.tvTopicTime.text = lastMessage?.chatRoomDate(context)
        // The badge is hidden at zero, though its text is still set.
        binding.tvTopicUnreadCount.isVisible = unread > 0
        binding.tvTopicUnreadCount.text = unread.toString()
        binding.ivPresence.isVisible = false
        binding.root.setOnClickListener { onClick(this) }
    }

    override fun getLayout(): Int = R.layout.content_chat_topic

    override fun initializeViewBinding(view: View) = ContentChatTopicBinding.bind(view)

    override fun isSameAs(other: Item<*>): Boolean = other is RoomItem && other.room.id == room.id

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is RoomItem && other.room == room && other.lastMessage == lastMessage && other.unread == unread
}
