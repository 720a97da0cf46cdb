/*
 * Creates a chat between a customer and an advert's author by writing two room records to the
 * Realtime Database. One is under chats/<authorId> and names the customer; the other is under
 * chats/<customerId> and names the seller. Both carry the same advert summary. Each push() makes
 * its own key, so the two rooms have different ids. Both writes are asynchronous and failures are
 * only logged. The customer's room is returned at once, before either write is confirmed.
 */
package tj.somon.somontj.ui.chat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import timber.log.Timber;

import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.chat.ChatAdvert;
import tj.somon.somontj.model.chat.ChatRoom;
import tj.somon.somontj.model.chat.ChatUser;
import tj.somon.somontj.ui.detail.CustomerChatOpener;

final class ChatCreator {
    static ChatRoom createChat(Profile userProfile, AdItem adItem) {
        Timber.v("%s createChat for userId=%d",
                CustomerChatOpener.class.getSimpleName(), userProfile.getId());

        // The seller's write is started first, but neither write is awaited, so the order of
        // completion is not fixed.
        createSellerChat(userProfile, adItem);
        return createCustomerChat(userProfile, adItem);
    }

    private static ChatRoom createCustomerChat(Profile userProfile, AdItem adItem) {
        DatabaseReference chatRef = FirebaseDatabase.getInstance().getReference()
                .child("chats")
                .child(String.valueOf(userProfile.getId()))
                .push();

        ChatRoom room = new ChatRoom();
        // The room's id is the pushed key, read locally without waiting for the server.
        room.id = chatRef.getKey();
        room.advert = new ChatAdvert();
        room.advert.id = adItem.getId();
        room.advert.image = adItem.getMainImageUrl();
        room.advert.slug = adItem.getSlug();
        room.advert.title = adItem.getTitle();
        room.seller = new ChatUser();
        room.seller.id = adItem.getAuthorId();
        room.seller.name = adItem.getAuthor().getTitle();

        chatRef.setValue(room, (error, reference) -> {
            if (error != null) {
                Timber.w(error.toException(), "Create customer chat failure: %s", error.getMessage());
            } else {
                Timber.v("Created customer chat");
            }
        });

        // The caller gets this object even if the database write later fails.
        return room;
    }

    private static void createSellerChat(Profile userProfile, AdItem adItem) {
        DatabaseReference chatRef = FirebaseDatabase.getInstance().getReference()
                .child("chats")
                .child(String.valueOf(adItem.getAuthorId()))
                .push();

        ChatRoom room = new ChatRoom();
        room.id = chatRef.getKey();
        room.advert = new ChatAdvert();
        room.advert.id = adItem.getId();
        room.advert.image = adItem.getMainImageUrl();
        room.advert.slug = adItem.getSlug();
        room.advert.title = adItem.getTitle();
        room.customer = new ChatUser();
        // The seller's record stores the customer's profile id and name, so the author's chat list
        // can show who started the chat.
        room.customer.id = userProfile.getId();
        room.customer.name = userProfile.getName();

        chatRef.setValue(room, (error, reference) -> {
            if (error != null) {
                Timber.w(error.toException(), "Create seller chat failure: %s",
                        error.getMessage());
            } else {
                Timber.v("Created seller chat");
            }
        });
    }
}
