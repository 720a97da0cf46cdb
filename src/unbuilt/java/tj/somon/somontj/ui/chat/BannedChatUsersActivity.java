/*
 * Shows the signed-in profile's banned chat users, kept live from the Realtime Database path
 * bannedUsers/<profileId>. If Firebase has no current user, a chat token is fetched and used to
 * sign in before subscribing; a failed sign-in shows an error and leaves. The subscription is
 * attached in onStart and detached in onStop, and each detach also clears the list. Tapping a
 * row's clear control deletes that database entry. The list then updates through the listener's
 * removal callback, not directly.
 */
package tj.somon.somontj.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import javax.annotation.Nullable;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.ChatTokenRetriever;
import tj.somon.somontj.utils.Networks;

public class BannedChatUsersActivity extends BaseActivity {
    @BindView(R.id.tvToolbarTitle)
    TextView mTvToolbarTitle;
    @BindView(R.id.rvUsers)
    RecyclerView mRvUsers;

    private FastItemAdapter<BannedUserItem> mAdapter;
    /**
     * Set together with the listener when subscribing and cleared together when unsubscribing. The
     * click handler reads it, so clicks only work while subscribed.
     */
    private DatabaseReference mBannedUsersRef;
    private ChildEventListener mBannedUsersRefChildListener;
    /**
     * The profile id from AppSettings, used as the database key under bannedUsers.
     */
    private int mUserId;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BannedChatUsersActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banned_chat_users);
        enableToolbarWithHomeAsUp();
        ButterKnife.bind(this);

        mTvToolbarTitle.setText(R.string.banned_users_title);
        mAdapter = new FastItemAdapter<>();
        mAdapter.withEventHook(new ClickEventHook<BannedUserItem>() {
            @Override
            public void onClick(View v, int position, FastAdapter<BannedUserItem> fastAdapter, BannedUserItem item) {
                String userId = item.getUserId();
                // The adapter is not changed here. The row disappears when onChildRemoved fires
                // for this key. On failure the error is logged and the activity may be finished if
                // the chat token was invalidated.
                mBannedUsersRef.child(userId).removeValue((error, ref) -> {
                    if (error != null) {
                        Timber.e("Unable to remove banned user %s. Error: %s", userId, error);
                        Networks.finishIfChatTokenInvalidated(error, BannedChatUsersActivity.this);
                    } else {
                        Timber.v("Removed banned user %s", userId);
                    }

                });
            }

            @Nullable
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                // Only the PickerComponent's clear view receives the click hook, so taps elsewhere
                // in the row do nothing.
                if(viewHolder instanceof BannedUserItem.ViewHolder) {
                    return ((BannedUserItem.ViewHolder) viewHolder).mPickerComponent.getClearInputView();
                }
                return null;
            }
        });

        mRvUsers.setLayoutManager(new LinearLayoutManager(BannedChatUsersActivity.this, RecyclerView.VERTICAL, false));
        mRvUsers.setAdapter(mAdapter);
        mUserId = AppSettings.getProfileId();

        if(FirebaseAuth.getInstance().getCurrentUser() == null) {
            new ChatTokenRetriever() {
                @Override
                public void onChatTokenSaved(String token) {
                    FirebaseAuth.getInstance().signInWithCustomToken(token)
                            .addOnCompleteListener(task -> {
                                if(task.isSuccessful()) {
                                    Timber.w("Firebase auth succcessfully");
                                    // Sign-in completes asynchronously, so setupAdapter checks
                                    // whether the activity is already destroyed.
                                    setupAdapter(mUserId);
                                } else {
                                    Timber.w("Firebase auth failed: %s", task.getException());
                                    Toast.makeText(BannedChatUsersActivity.this,
                                            R.string.server_error, Toast.LENGTH_SHORT)
                                            .show();
                                    finishOrLogout();
                                }
                            });
                }
            }.start();
        } else {
            setupAdapter(mUserId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            // The subscription is detached before attaching, because onCreate may already have
            // subscribed when a user was signed in. Without this, two listeners would add every
            // row twice.
            disableBanListSubscription();
            enableBanListSubscription(mUserId);
        }
    }

    @Override
    protected void onStop() {
        // Detaching here stops callbacks into the adapter while the activity is stopped.
        disableBanListSubscription();
        super.onStop();
    }

    private void setupAdapter(final int userId) {
        Timber.v("ChatRoomsActivity::setupAdapter userId=%d", userId);

        if(getLifecycle().getCurrentState().equals(Lifecycle.State.DESTROYED)) {
            Timber.i("ChatRooms: skip setup adapter because activity is destroyed");
            return;
        }

        // This subscribes without the detach that onStart performs.
        enableBanListSubscription(userId);
    }

    private void enableBanListSubscription(int userId) {
        mBannedUsersRef = FirebaseDatabase.getInstance().getReference()
                .child("bannedUsers")
                .child(Integer.toString(userId));
        mBannedUsersRefChildListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                // Firebase calls onChildAdded once for each existing child when the listener is
                // attached, and again for each later addition. This is how the list is first
                // filled.
                addUser(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                removeUser(dataSnapshot);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Networks.finishIfChatTokenInvalidated(databaseError, BannedChatUsersActivity.this);
            }
        };
        mBannedUsersRef.addChildEventListener(mBannedUsersRefChildListener);
    }

    private void removeUser(DataSnapshot dataSnapshot) {
        String userId = dataSnapshot.getKey();
        BannedUserItem bannedUserItem = new BannedUserItem()
                .withUserId(userId);
        // The lookup works through a throwaway item with the same id: its identifier is the id's
        // hash and matches the row that was added.
        mAdapter.remove(mAdapter.getAdapterPosition(bannedUserItem));
    }

    private void addUser(DataSnapshot dataSnapshot) {
        String userId = dataSnapshot.getKey();
        // A banned entry without a "name" child gives a null name.
        String userName = dataSnapshot
                .child("name")
                .getValue(String.class);

        BannedUserItem bannedUserItem = new BannedUserItem()
                .withUserName(userName)
                .withUserId(userId);
        mAdapter.add(bannedUserItem);
    }

    private void disableBanListSubscription() {
        // The list is cleared first because re-attaching replays every existing child through
        // onChildAdded, which would otherwise duplicate rows.
        mAdapter.clear();
        if(mBannedUsersRef != null) {
            if(mBannedUsersRefChildListener != null) {
                mBannedUsersRef.removeEventListener(mBannedUsersRefChildListener);
                mBannedUsersRefChildListener = null;
            }
            mBannedUsersRef = null;
        }
    }
}
