/*
 * Opens a chat between the current user and the author of an ad, reusing an existing room if one
 * is found in Firebase Realtime Database under chats/<user id>. start registers a single-value
 * listener; onDataChange scans that node for a room whose advert id matches the ad, detaches the
 * listener and, unless cancel was called, launches ChatMessagesActivity with an open-room or
 * create-room intent. The activity is held weakly, and nothing is launched if it is gone, the ad
 * is invalid or the user is the ad's author.
 */
package tj.somon.somontj.ui.detail;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.ref.WeakReference;

import timber.log.Timber;

import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.chat.ChatRoom;
import tj.somon.somontj.ui.chat.ChatMessagesActivity;

public class CustomerChatOpener implements ValueEventListener {

  private final Profile mUser;
  private final AdItem mAdItem;
  private final DatabaseReference mChatsRef;

  /**
   * Stays null when no matching room exists, which selects the create-room intent.
   */
  private ChatRoom mChat;

  private final WeakReference<Activity> mActivityRef;

  private boolean mCanceled;

  CustomerChatOpener(Profile user, @NonNull AdItem adItem, Activity activity) {
    mUser = user;
    // The path uses user.getId(), so a null user fails here, at construction.
    mChatsRef = FirebaseDatabase.getInstance()
        .getReference()
        .child("chats")
        .child(String.valueOf(user.getId()));

    mAdItem = adItem;
    mActivityRef = new WeakReference<>(activity);
  }

  @Override
  public void onDataChange(DataSnapshot dataSnapshot) {
    Timber.v("%s", dataSnapshot);

    findExistingChat(dataSnapshot);

    // Detached before the cancel check, so the listener is removed whether or not the screen
    // opens.
    mChatsRef.removeEventListener(this);

    // Set by cancel; data that arrives afterwards is scanned but no activity is started.
    if (mCanceled) {
      Timber.v("CustomerChatOpener chat opening canceled");
      return;
    }

    Timber.v("CustomerChatOpener showChatMessages");

    showChatMessages();
  }

  @Override
  public void onCancelled(DatabaseError databaseError) {
    // Only logs and detaches; no chat is opened and the caller gets no signal.
    Timber.v(databaseError.toException(), "onCanceled");

    mChatsRef.removeEventListener(this);
  }

  public void cancel() {
    Timber.v("%s cancel", this);

    mChatsRef.removeEventListener(this);

    // The flag also covers an event already being delivered when the listener is removed.
    mCanceled = true;
  }

  public void start() {
    Timber.v("%s start", this);

    mChatsRef.addListenerForSingleValueEvent(this);
  }

  private void findExistingChat(DataSnapshot dataSnapshot) {
    Timber.v("%s findExistingChat", this);
    // No chats node means mChat stays null and a new room is created.
    if (!dataSnapshot.exists()) return;

    for (DataSnapshot chatSnapshot : dataSnapshot.getChildren()) {
      ChatRoom chat = chatSnapshot.getValue(ChatRoom.class);
      // Entries that do not map to a ChatRoom or have no advert are skipped.
      if (chat == null || chat.advert == null) continue;

      // The room id is the child key, not part of the stored value, so it is copied in here.
      chat.id = chatSnapshot.getKey();

      // The first matching room wins; ObjectsCompat.equals also tolerates a null advert id.
      if (ObjectsCompat.equals(chat.advert.id, mAdItem.getId())) {
        mChat = chat;

        Timber.v("Customer chat for advertId=%d found", mAdItem.getId());

        return;
      }
    }
  }

  private void showChatMessages() {
    Timber.v("%s showChatMessages", this);

    Activity activity = mActivityRef.get();
    // A collected activity, a null ad or an ad that is no longer valid ends the flow silently.
    if (activity == null || mAdItem == null || !mAdItem.isValid()) return;

    int authorId = mAdItem.getAuthorId();
    int userId = mUser.getId();
    int advertId = mAdItem.getId();

    // Example: author id 7 and user id 7 means the user owns the ad, so only a warning is logged
    // and no chat opens.
    if (authorId == userId) {
      Timber.w("Запрещено открывать чат по своему объявлению (ad=%d, user=%d)", advertId, userId);

      return;
    }

    // With no room found the create-room intent carries the ad and both parties; otherwise the
    // open-room intent also passes mChat.id.
    Intent chatIntent =
        mChat == null
            ? ChatMessagesActivity.getCreateNewChatRoomIntent(
                activity,
                advertId,
                mAdItem.getTitle(),
                authorId,
                mAdItem.getAuthor()
                    .getTitle(),
                userId,
                mUser.getName())
            : ChatMessagesActivity.getOpenChatRoomIntent(
                activity,
                advertId,
                mAdItem.getTitle(),
                mChat.id,
                authorId,
                mAdItem.getAuthor()
                    .getTitle(),
                userId,
                mUser.getName());

    activity.startActivity(chatIntent);
  }
}
