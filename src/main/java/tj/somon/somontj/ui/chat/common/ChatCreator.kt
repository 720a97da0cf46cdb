package tj.somon.somontj.ui.chat.common

import com.google.firebase.database.FirebaseDatabase
import timber.log.Timber
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.chat.ChatAdvert
import tj.somon.somontj.model.chat.ChatRoom
import tj.somon.somontj.model.chat.ChatUser

/**
 * Opens a chat for one advert by writing two rooms: one under the seller's id naming the customer,
 * and one under the customer's id naming the seller. Returns the customer's room.
 */
object ChatCreator {

    @JvmStatic
    fun createChat(userProfile: Profile, adItem: AdItem): ChatRoom {
        Timber.v("createChat for userId=%d", userProfile.id)
        val advert = ChatAdvert(
            id = adItem.id,
            title = adItem.title.orEmpty(),
            image = adItem.mainImageUrl.orEmpty(),
            slug = adItem.slug.orEmpty()
        )
        writeRoom(adItem.authorId) { ChatRoom(id = it, advert = advert, customer = ChatUser(userProfile.id, userProfile.name.orEmpty())) }
        return writeRoom(userProfile.id) {
            ChatRoom(id = it, advert = advert, seller = ChatUser(adItem.authorId, adItem.author?.name.orEmpty()))
        }
    }

    /**
     * The room is stored under chats/{ownerId}/{new key} and keeps that key as its id. A failed
     * write is only logged.
     */
    private fun writeRoom(ownerId: Int, build: (String) -> ChatRoom): ChatRoom {
        val ref = FirebaseDatabase.getInstance().reference.child("chats").child(ownerId.toString()).push()
        val room = build(ref.key.orEmpty())
        ref.setValue(room) { error, _ ->
            if (error != null) Timber.w(error.toException(), "Create chat failure: %s", error.message)
        }
        return room
    }
}
