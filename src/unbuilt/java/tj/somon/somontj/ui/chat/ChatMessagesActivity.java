/*
 * Shows one chat conversation between a customer and a seller about an ad, kept in Firebase
 * Realtime Database under messages/{ad}/{customer}/{seller}. onCreate builds that path and the
 * listeners, then runs a global ban check that leads into a per-user ban check. For an existing
 * chat, startWorking attaches the adapter only when both checks pass. For a new chat, the first
 * send fetches the ad and the profile, creates the chat room, writes its id into the intent and
 * then starts working. Listeners are attached and detached across onStart and onStop, and the
 * options menu lets the user hide the chat or ban the other party.
 */
package tj.somon.somontj.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.helper.SimpleChildEventListener;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.model.chat.ChatMessage;
import tj.somon.somontj.model.chat.ChatRoom;
import tj.somon.somontj.model.chat.NewChatMessage;
import tj.somon.somontj.model.interactor.ExtensionsKt;
import tj.somon.somontj.presence.UserPresenceViewModel;
import tj.somon.somontj.realm.Advertises;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.ui.detail.AdActivity;
import tj.somon.somontj.ui.login.ChangeNameDialogFragment;
import tj.somon.somontj.ui.login.SaveNameDialogListener;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.Networks;
import tj.somon.somontj.utils.Strings;

/**
 * Displays and sends the messages of one chat; the SaveNameDialogListener callbacks at the end are
 * left empty.
 */
public class ChatMessagesActivity extends BaseActivity implements SaveNameDialogListener {

	/**
	 * Intent extra keys; whether EXTRA_CHAT_ID is present is what isNewChat uses to tell an
	 * existing chat from one that still has to be created.
	 */
	private static final String EXTRA_AD_ID = "tj.somon.somontj.ui.chat.AD_ID";
	private static final String EXTRA_AD_TITLE = "tj.somon.somontj.ui.chat.AD_TITLE";
	private static final String EXTRA_CHAT_ID = "tj.somon.somontj.ui.chat.CHAT_ID";
	private static final String EXTRA_CUSTOMER_ID = "tj.somon.somontj.ui.chat.CUSTOMER_ID";
	private static final String EXTRA_CUSTOMER_NAME = "tj.somon.somontj.ui.chat.CUSTOMER_NAME";
	private static final String EXTRA_SELLER_ID = "tj.somon.somontj.ui.chat.SELLER_ID";
	private static final String EXTRA_SELLER_NAME = "tj.somon.somontj.ui.chat.SELLER_NAME";
	/**
	 * The adapter query loads only this many of the newest messages, ordered by timestamp.
	 */
	private static final int LIMIT_MESSAGE_COUNT = 200;

	@BindView(R.id.fabScrollBottom)
	FloatingActionButton fabScrollBottom;

	@BindView(R.id.etMessage)
	EditText mEtMessage;

	@BindView(R.id.pbLoading)
	ProgressBar mPbLoading;

	@BindView(R.id.rvItems)
	RecyclerView mRvMessages;

	@BindView(R.id.tvTitle)
	TextView mTvAdTitle;

	@Inject
	ProfileInteractor profileInteractor;

	/**
	 * Pending ad request started by a tap on the title; onStop cancels and clears it.
	 */
	private Call<ResponseBody> mAdItemCall;
	private FirebaseRecyclerAdapter<ChatMessage, ChatMessageHolder> mAdapter;
	/**
	 * Becomes true only in startWorking; until then onStart doesn't attach listeners and a new
	 * chat's menu items stay hidden.
	 */
	private boolean mAllowChatListeners;
	private DatabaseReference mBannedUsersRef;
	private DatabaseReference mGlobalBannedUsersRef;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Whether the adapter and child listeners are attached right now, so repeated enable or
	 * disable calls don't add or remove them twice.
	 */
	private boolean mListenersEnabled;
	/**
	 * messages/{adId}/{customerId}/{sellerId}; shared by the adapter query, both child listeners
	 * and sendMessage.
	 */
	private DatabaseReference mMyChatMessagesRef;
	private ChildEventListener mReadMaker;
	/**
	 * Created only when the current user is the seller; it stays null for a customer, hence the
	 * null checks in enable and disable.
	 */
	private ChildEventListener mSenderMessagesCounter;
	private TextView mToolbarTitle;
	private int mUserId;
	private boolean mUserIsSeller;
	/**
	 * Number of the current user's own messages seen by the counter; it stays 0 for a customer and
	 * is used by onSendClicked for logging and for deciding whether to create the chat.
	 */
	private int mUserMessagesCount;
	/**
	 * Matches an empty or whitespace-only string as a whole.
	 */
	private final Pattern mWhitespacePattern = Pattern.compile("\\s*");
	/**
	 * Kept so onDestroy can remove the ban-check listeners.
	 */
	private ValueEventListener mValueEventListener;
	private ValueEventListener mValueEventListener1;

	/**
	 * Includes the chat id, so the opened activity treats the chat as existing.
	 */
	public static Intent getOpenChatRoomIntent(
			Context context,
			Integer adId,
			String adTitle,
			String chatId,
			Integer sellerId,
			String sellerName,
			Integer customerId,
			String customerName) {
		Intent intent = new Intent(context, ChatMessagesActivity.class);
		intent.putExtra(EXTRA_AD_ID, adId);
		intent.putExtra(EXTRA_AD_TITLE, adTitle);
		intent.putExtra(EXTRA_CHAT_ID, chatId);
		intent.putExtra(EXTRA_SELLER_ID, sellerId);
		intent.putExtra(EXTRA_SELLER_NAME, sellerName);
		intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
		intent.putExtra(EXTRA_CUSTOMER_NAME, customerName);
		return intent;
	}

	/**
	 * Omits the chat id, so the activity treats the chat as new and creates the room on the first
	 * sent message.
	 */
	public static Intent getCreateNewChatRoomIntent(
			Context context,
			Integer adId,
			String adTitle,
			Integer sellerId,
			String sellerName,
			Integer customerId,
			String customerName) {
		Intent intent = new Intent(context, ChatMessagesActivity.class);
		intent.putExtra(EXTRA_AD_ID, adId);
		intent.putExtra(EXTRA_AD_TITLE, adTitle);
		intent.putExtra(EXTRA_SELLER_ID, sellerId);
		intent.putExtra(EXTRA_SELLER_NAME, sellerName);
		intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
		intent.putExtra(EXTRA_CUSTOMER_NAME, customerName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat_messages);
		Application.getInstance().getComponentHolder().getAppComponent().inject(this);

		ButterKnife.bind(this);

		enableToolbarWithHomeAsUp();
		mToolbarTitle = findViewById(R.id.tvToolbarTitle);

		Intent intent = getIntent();
		// A missing extra gives 0; only a negative id is rejected, and only for a new chat.
		int adId = intent.getIntExtra(EXTRA_AD_ID, 0);
		if (isNewChat()) {
			if (adId < 0) {
				Toast.makeText(this, R.string.ad_not_found, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
		} else {
			// For an existing chat the spinner stays until the adapter's first onDataChanged, or
			// until onStop hides it.
			mPbLoading.setVisibility(View.VISIBLE);
		}

		String sellerName = intent.getStringExtra(EXTRA_SELLER_NAME);
		// Uses the seller's name when it isn't empty, otherwise the customer's name.
		setTitle(
				TextUtils.isEmpty(sellerName)
						? intent.getStringExtra(EXTRA_CUSTOMER_NAME)
						: sellerName);
		mTvAdTitle.setText(intent.getStringExtra(EXTRA_AD_TITLE));

		// A missing id falls back to the current profile id; e.g. with profile 42, customer 7 and
		// no seller extra, sellerId is 42 and mUserIsSeller becomes true.
		Integer customerId = intent.getIntExtra(EXTRA_CUSTOMER_ID, AppSettings.getProfileId());
		Integer sellerId = intent.getIntExtra(EXTRA_SELLER_ID, AppSettings.getProfileId());

		mUserId = AppSettings.getProfileId();
		mUserIsSeller = mUserId == sellerId;

		DatabaseReference db = FirebaseDatabase.getInstance().getReference();
		// E.g. ad 5, customer 7, seller 42 gives messages/5/7/42.
		mMyChatMessagesRef = db.child("messages")
				.child(String.valueOf(adId))
				.child(String.valueOf(customerId))
				.child(String.valueOf(sellerId));

		Timber.v(
				"Opening chat: messages/{ad=%d}/{customer=%d}/{seller=%d}",
				adId,
				customerId,
				sellerId);

		// Runs for every existing child when attached and for each new one after that; it writes
		// read=true only on unread messages from the other party, so its own writes never
		// retrigger it.
		mReadMaker =
				new SimpleChildEventListener() {

					@Override
					public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
						ChatMessage model = dataSnapshot.getValue(ChatMessage.class);
						if (model == null) {
							return;
						}
						if (model.read) {
							Timber.v("Чат-сообщение уже отмечено прочтенным %s", model);
							return;
						}
						if (ObjectsCompat.equals(model.senderId, mUserId)) {
							Timber.v("Свое чат-сообщение не отмечаем прочтенным %s", model);
							return;
						}
						Timber.v("Отмечаем прочтенным сообщение %s", model);
						dataSnapshot.getRef().child("read").setValue(true);
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						Networks.finishIfChatTokenInvalidated(
								databaseError,
								ChatMessagesActivity.this);
					}
				};

		if (mUserIsSeller) {
			// Attaching replays all existing children through onChildAdded, so the count is
			// rebuilt from the 0 set in enableChatListeners.
			mSenderMessagesCounter =
					new SimpleChildEventListener() {

						@Override
						public void onChildAdded(
								DataSnapshot dataSnapshot,
								String previousChildName) {
							ChatMessage model = dataSnapshot.getValue(ChatMessage.class);
							if (model == null) {
								return;
							}
							// Only the user's own messages count; removals decrement by the same
							// rule.
							if (model.senderId == mUserId) {
								++mUserMessagesCount;
							}
						}

						@Override
						public void onChildRemoved(DataSnapshot dataSnapshot) {
							ChatMessage model = dataSnapshot.getValue(ChatMessage.class);
							if (model == null) {
								return;
							}
							if (model.senderId == mUserId) {
								--mUserMessagesCount;
							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
							Networks.finishIfChatTokenInvalidated(
									databaseError,
									ChatMessagesActivity.this);
						}
					};
		}

		mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		// Anchors the list at the bottom so the newest message is visible first.
		mLayoutManager.setStackFromEnd(true);
		mRvMessages.setLayoutManager(mLayoutManager);
		mRvMessages.setHasFixedSize(true);

		// Stays false until the ban checks pass and startWorking runs.
		mAllowChatListeners = false;

		// Checks the other party: the customer when the user sells, the seller otherwise.
		checkGlobalBanList(db, mUserIsSeller ? customerId : sellerId);

		// Presence
		final int otherUserId = !mUserIsSeller ? sellerId : customerId;
		UserPresenceViewModel userPresenceViewModel =
				ViewModelProviders.of(this, new UserPresenceViewModel.Factory(otherUserId))
						.get(UserPresenceViewModel.class);

		// A null presence counts as offline; online puts the presence drawable at the end of the
		// toolbar title, offline clears all its drawables.
		userPresenceViewModel.getPresence().observe(this, presence -> {
			boolean isOnline;
			if (presence != null) {
				Timber.v("Presence:  ChatMessagesActivity got presence=%s", presence);
				isOnline = presence.presence;
			} else {
				Timber.wtf("Got null presence for user %s", otherUserId);
				isOnline = false;
			}

			if (isOnline) {
				mToolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.presence_online, 0);
			} else {
				mToolbarTitle.setCompoundDrawables(null, null, null, null);
			}
		});

		ExtensionsKt.setSingleOnClickListener(findViewById(R.id.llTitle), view -> {
			this.onChatTitleClicked();
			return null;
		});

		// Hidden at first; the scroll listener shows it once scrolling stops away from the bottom.
		fabScrollBottom.hide();

		mRvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
				// State 0 is the idle state; when idle and unable to scroll further down the list
				// is at the bottom and the button hides, and when idle anywhere else it shows.
				// While dragging or settling it keeps its state.
				if (!recyclerView.canScrollVertically(1) && newState == 0) {
					fabScrollBottom.hide();
				} else if (newState == 0) {
					fabScrollBottom.show();
				}
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		// Scrolls smoothly to the end of the adapter's items.
		fabScrollBottom.setOnClickListener(v ->
				mLayoutManager.smoothScrollToPosition(mRvMessages, new RecyclerView.State(), mAdapter.getItemCount()));
	}

	@Override
	protected void onStart() {
		// On the first start after onCreate the ban checks haven't finished, so this is skipped;
		// later starts re-attach what onStop detached.
		if (mAllowChatListeners) {
			enableChatListeners();
		}
		EventLogger.logEvent("ShowChat", "Chat");
		super.onStart();
		// On each start, an invalid profile name opens the change-name dialog; the subscription is
		// disposed on stop.
		disposeOnStop(profileInteractor.getProfile().observeOn(AndroidSchedulers.mainThread())
				.subscribe(profile -> {
					if (!Strings.validateUserName(profile)) {
						ChangeNameDialogFragment.start(getSupportFragmentManager());
					}
				}, Timber::e));
	}

	@Override
	protected void onStop() {
		// Cancelling stops a late response from opening the ad after the user left; the callbacks
		// also check mStarted.
		if (mAdItemCall != null) {
			mAdItemCall.cancel();
			mAdItemCall = null;
		}
		disableChatListeners();
		// Loading is abandoned on stop, so the spinner is hidden.
		mPbLoading.setVisibility(View.GONE);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Removing these listeners keeps a ban check still pending at destruction from calling
		// back into the activity.
		if (mGlobalBannedUsersRef != null && mValueEventListener1 != null) {
			mGlobalBannedUsersRef.removeEventListener(mValueEventListener1);
		}
		if (mBannedUsersRef != null && mValueEventListener != null) {
			mBannedUsersRef.removeEventListener(mValueEventListener);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// After confirmation, sets hidden=true on this user's chat entry; the activity finishes
		// only when that write succeeds.
		if (id == R.id.actionHideChat) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.chat_menu_action_hide_chat);
			alert.setMessage(R.string.chat_menu_action_hide_chat_description);
			alert.setPositiveButton(
					android.R.string.ok,
					(dialog, whichButton) -> {
						// A failure to dismiss is ignored so the action still runs.
						try {
							dialog.dismiss();
						} catch (Exception ignored) {
						}

						// For a new chat this item shows only after startWorking, which runs after
						// the created chat's id is put into the intent, so the id is present here.
						changeChatVisibility(
								true,
								getIntent().getStringExtra(EXTRA_CHAT_ID));
					});
			alert.setNegativeButton(android.R.string.cancel, null);
			alert.show();
			return true;

		} else if (id == R.id.actionBanUser) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.chat_menu_action_ban_user);
			alert.setMessage(R.string.chat_menu_action_ban_user_description);
			alert.setPositiveButton(
					android.R.string.ok,
					(dialog, whichButton) -> {
						try {
							dialog.dismiss();
						} catch (Exception ignored) {
						}

						// Writes the ban and finishes the activity on success.
						banUser();
					});
			alert.setNegativeButton(android.R.string.cancel, null);
			alert.show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_chat_messages, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// A new chat hides both items until startWorking; an existing chat keeps Hide visible and
		// shows Ban only when canBanUser allows it.
		if (isNewChat()) {
			menu.findItem(R.id.actionHideChat).setVisible(mAllowChatListeners);
			menu.findItem(R.id.actionBanUser).setVisible(mAllowChatListeners);
		} else {
			menu.findItem(R.id.actionBanUser).setVisible(canBanUser());
		}
		return true;
	}

	private void onChatTitleClicked() {
		Intent intent = getIntent();
		final int adId = intent.getIntExtra(EXTRA_AD_ID, 0);
		// Stored so onStop can cancel it.
		mAdItemCall = Requests.getAdvert(adId);
		mAdItemCall.enqueue(
				new Callback<ResponseBody>() {
					@Override
					public void onResponse(
							@NonNull Call<ResponseBody> call,
							@NonNull Response<ResponseBody> response) {
						// The result is dropped once mStarted is false.
						if (!(mStarted)) return;
						if (response.isSuccessful()) {
							try {
								ResponseBody body = response.body();
								if (body != null) {
									// The ad body is cached through Advertises before AdActivity
									// opens with only the id; the activity opens even when the
									// body is null.
									Advertises.createOrUpdateAd(body.string());
								}

								Intent intent = new Intent(ChatMessagesActivity.this, AdActivity.class);
								intent.putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adId);
								startActivity(intent);
							} catch (IOException e) {
								Timber.e(e);
							}
						} else {
							ErrorHandling.handleResponseProcessingError(call, response);
						}
					}

					@Override
					public void onFailure(
							@NonNull Call<ResponseBody> call,
							@NonNull Throwable throwable) {
						Timber.e(throwable, "Error loading ad %d", adId);
						if (!(mStarted)) return;
						Toast.makeText(ChatMessagesActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@OnClick(R.id.btnSend)
	public void onSendClicked(View sendBtn) {
		// Trimmed, so surrounding whitespace is never sent.
		String text = mEtMessage.getText().toString().trim();
		// Blank input only clears the field.
		if (TextUtils.isEmpty(text) || mWhitespacePattern.matcher(text).matches()) {
			mEtMessage.setText(null);
			return;
		}

		// A seller with no own messages counted yet logs a first reply; a customer in a
		// not-yet-created chat logs a first message.
		if (mUserIsSeller && mUserMessagesCount == 0) {
			EventLogger.logEvent("ChatSellerReply", "Chat");
		} else if (!mUserIsSeller && isNewChat()) {
			EventLogger.logEvent("FirstChatMessage", "Chat");
		}

		// First send in a new chat: fetch the ad on the io scheduler, turn it into an AdItem via
		// createOrUpdateAd, pair it with the profile, create the room, then send. The send button
		// is disabled and the spinner shown until the chain ends.
		if (isNewChat() && mUserMessagesCount == 0) {
			disposeOnStop(Requests.getAdvertRx(getIntent().getIntExtra(EXTRA_AD_ID, 0))
					.map(ResponseBody::string)
					.map(Advertises::createOrUpdateAd)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnSubscribe(__ -> {
						sendBtn.setEnabled(false);
						mPbLoading.setVisibility(View.VISIBLE);
					})
					.doFinally(() -> {
						sendBtn.setEnabled(true);
						mPbLoading.setVisibility(View.GONE);
					})
					.zipWith(profileInteractor.getProfile(), Pair::create)
					.subscribe(pair -> {
						AdItem adItem = pair.first;

						ChatRoom chat = ChatCreator.createChat(pair.second, adItem);

						Intent intent = getIntent();
						// With the chat id in the intent, isNewChat turns false, so later sends
						// take the else branch and the menu switches rules.
						intent.putExtra(EXTRA_CHAT_ID, chat.id);
						setIntent(intent);

						// For a new chat the ban checks in onCreate don't call startWorking; the
						// adapter and listeners start here.
						startWorking();
						sendMessage(text, chat.id);
					}, e -> {
						Timber.e(e);

						// The error toast appears only while the activity is started.
						if (mStarted) {
							Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
						}
					}));
		} else {
			sendMessage(text, getIntent().getStringExtra(EXTRA_CHAT_ID));
		}
	}

	@NonNull
	protected FirebaseRecyclerAdapter getAdapter() {
		// Orders by timestamp and keeps the last 200 entries; e.g. with 250 messages it shows the
		// 51st to the 250th, oldest first.
		Query query = mMyChatMessagesRef.orderByChild("timestamp").limitToLast(LIMIT_MESSAGE_COUNT);

		FirebaseRecyclerOptions<ChatMessage> options =
				new FirebaseRecyclerOptions.Builder<ChatMessage>().setQuery(query, ChatMessage.class).build();

		return new FirebaseRecyclerAdapter<ChatMessage, ChatMessageHolder>(options) {

			@NonNull
			@Override
			public ChatMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				View view = inflater.inflate(R.layout.content_chat_message, parent, false);
				return new ChatMessageHolder(view);
			}

			@Override
			public void onDataChanged() {
				// Hides the spinner on the first load and on every later change.
				mPbLoading.setVisibility(View.GONE);
			}

			@Override
			protected void onBindViewHolder(
					ChatMessageHolder viewHolder,
					int position,
					ChatMessage chatMessage) {
				// Binds only while the lifecycle is at least CREATED; the last argument marks the
				// user's own messages.
				if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
					viewHolder.bind(chatMessage, false, null, chatMessage.senderId == mUserId);
				}
			}
		};
	}

	/**
	 * Runs first; only when the other user isn't banned globally does it go on to the user's own
	 * ban list.
	 */
	private void checkGlobalBanList(
			final DatabaseReference db, final Integer verifyBanUserId) {
		mGlobalBannedUsersRef =
				db.child("globalBannedUsers")
						.child(Integer.toString(verifyBanUserId));

		mValueEventListener1 =
				new ValueEventListener() {

					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						// Any value at the node means a ban; a missing node reads as null.
						final boolean mBannedGlobally = dataSnapshot.getValue() != null;
						if (mBannedGlobally) {
							showBannedAlert(
									R.string.chat_messages_user_globally_banned_title,
									R.string.chat_messages_user_globally_banned_description);
						} else {
							checkUserBanList(db, verifyBanUserId);
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						Networks.finishIfChatTokenInvalidated(
								databaseError,
								ChatMessagesActivity.this);
					}
				};

		mGlobalBannedUsersRef.addListenerForSingleValueEvent(mValueEventListener1);
	}

	private void checkUserBanList(
			DatabaseReference db, Integer verifyBanUserId) {
		// bannedUsers/{me}/{other}, the same path banUser writes, so a ban set earlier blocks
		// reopening the chat.
		mBannedUsersRef =
				db.child("bannedUsers")
						.child(Integer.toString(mUserId))
						.child(Integer.toString(verifyBanUserId));

		mValueEventListener =
				new ValueEventListener() {

					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						final boolean mBanned = dataSnapshot.getValue() != null;
						if (mBanned) {
							showBannedAlert(
									R.string.chat_messages_user_banned_title,
									R.string.chat_messages_user_banned_description);
						} else if (!isNewChat()) {
							startWorking();
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						Networks.finishIfChatTokenInvalidated(
								databaseError,
								ChatMessagesActivity.this);
					}
				};

		mBannedUsersRef.addListenerForSingleValueEvent(mValueEventListener);
	}

	private boolean isNewChat() {
		// A missing chat id means the room doesn't exist yet.
		return getIntent().getStringExtra(EXTRA_CHAT_ID) == null;
	}

	private void sendMessage(String text, String chatId) {
		NewChatMessage model = new NewChatMessage();
		model.senderId = mUserId;
		model.read = false;
		model.text = text;

		// push() creates a new unique child key; the callback runs once the server accepts or
		// rejects the write.
		mMyChatMessagesRef
				.push()
				.setValue(
						model,
						(databaseError, reference) -> {
							if (databaseError != null) {
								Networks.finishIfChatTokenInvalidated(
										databaseError,
										this);
								Timber.e(
										databaseError.toException(),
										"Failed to create chat message: %s",
										databaseError.getDetails());
							} else {
								// On success the user's chat entry is set back to visible, so a
								// chat hidden earlier reappears after a new message.
								changeChatVisibility(false, chatId);
							}
						});
		// The field is cleared at once, without waiting for the write result.
		mEtMessage.setText("");
		EventLogger.logEvent("SendChatMessage", "Chat");
	}

	private void startWorking() {
		// The adapter must be assigned before enableChatListeners, which calls startListening on
		// it.
		mAllowChatListeners = true;
		mAdapter = getAdapter();
		mRvMessages.setAdapter(mAdapter);
		// Each insertion, including the initial batch, scrolls to the last item.
		mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(final int positionStart, final int itemCount) {
				mLayoutManager.smoothScrollToPosition(mRvMessages, null, mAdapter.getItemCount());
			}
		});
		// True only while started; a stopped activity attaches its listeners in onStart instead.
		if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			enableChatListeners();
		}
	}

	private void showBannedAlert(int titleId, int messageId) {
		// The alert shows only while started; otherwise nothing happens and the activity stays
		// open. OK finishes it.
		if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(ChatMessagesActivity.this);
			alert.setTitle(titleId);
			alert.setMessage(messageId);
			alert.setPositiveButton(
					android.R.string.ok,
					(dialog, whichButton) -> {
						try {
							dialog.dismiss();
						} catch (Exception ignored) {
						}

						finish();
					});
			alert.show();
		}
	}

	private void enableChatListeners() {
		if (!mListenersEnabled) {
			// Re-adding the counter replays existing children, so the count restarts at 0; e.g. 3
			// own messages across a stop and start stay 3 instead of becoming 6.
			if (mSenderMessagesCounter != null) {
				mUserMessagesCount = 0;
				mMyChatMessagesRef.addChildEventListener(mSenderMessagesCounter);
			}
			mMyChatMessagesRef.addChildEventListener(mReadMaker);
			mAdapter.startListening();
			mListenersEnabled = true;
		}
		// Refreshes the menu every time, since its items depend on mAllowChatListeners.
		invalidateOptionsMenu();
	}

	private void disableChatListeners() {
		if (mListenersEnabled) {
			// Detaches in the reverse order of attaching.
			mAdapter.stopListening();
			mMyChatMessagesRef.removeEventListener(mReadMaker);
			if (mSenderMessagesCounter != null) {
				mMyChatMessagesRef.removeEventListener(mSenderMessagesCounter);
			}
			mListenersEnabled = false;
		}
		invalidateOptionsMenu();
	}

	/**
	 * Changes only chats/{me}/{chatId}, the current user's view of the chat; the other party's
	 * entry is untouched.
	 */
	private void changeChatVisibility(boolean hidden, String chatId) {
		DatabaseReference chatRef =
				FirebaseDatabase.getInstance()
						.getReference()
						.child("chats")
						.child(Integer.toString(mUserId))
						.child(chatId);

		Map<String, Object> update = new HashMap<>();
		update.put("hidden", hidden);

		chatRef.updateChildren(
				update,
				(firebaseError, dbc) -> {
					if (firebaseError != null) {
						Networks.finishIfChatTokenInvalidated(
								firebaseError,
								this);
						Timber.e(
								firebaseError.toException(),
								"Failed to hide chat: %s",
								firebaseError.getDetails());
					} else if (hidden) {
						EventLogger.logEvent("HideChat", "Chat");
						Timber.i("Chat %s hidden", chatId);
						finish();
					}
				});
	}

	/**
	 * Ban is offered only when the other party's id isn't 0. E.g. with me 42, customer 7 and
	 * seller 42, the other id is 7 and banning is allowed; missing extras default to my own id.
	 */
	private boolean canBanUser() {
		Intent intent = getIntent();
		Integer customerId = intent.getIntExtra(EXTRA_CUSTOMER_ID, mUserId);
		Integer sellerId = intent.getIntExtra(EXTRA_SELLER_ID, mUserId);
		Integer otherUserId = customerId == mUserId ? sellerId : customerId;
		return otherUserId != 0;
	}

	private void banUser() {
		Intent intent = getIntent();

		Integer customerId = intent.getIntExtra(EXTRA_CUSTOMER_ID, mUserId);
		Integer sellerId = intent.getIntExtra(EXTRA_SELLER_ID, mUserId);
		Integer otherUserId = customerId == mUserId ? sellerId : customerId;

		// The other party's name from the intent is stored with the ban.
		String userName =
				intent.getStringExtra(
						customerId == mUserId ? EXTRA_SELLER_NAME : EXTRA_CUSTOMER_NAME);

		DatabaseReference bannedUsersRef =
				FirebaseDatabase.getInstance()
						.getReference()
						.child("bannedUsers")
						.child(Integer.toString(mUserId));

		Map<String, Object> bannedUser = new HashMap<>();
		bannedUser.put("name", userName);
		// The server fills in its own time when the write is applied.
		bannedUser.put("timestamp", ServerValue.TIMESTAMP);

		Map<String, Object> banUpdate = new HashMap<>();
		// updateChildren with the key {other} writes only bannedUsers/{me}/{other}, leaving my
		// other bans in place.
		banUpdate.put(String.valueOf(otherUserId), bannedUser);

		bannedUsersRef.updateChildren(
				banUpdate,
				(firebaseError, dbc) -> {
					if (firebaseError != null) {
						Networks.finishIfChatTokenInvalidated(
								firebaseError,
								this);
						Timber.e(
								firebaseError.toException(),
								"Failed to ban user:  %s",
								firebaseError.getDetails());
					} else {
						EventLogger.logEvent("BlockChatUser", "Chat");
						Timber.i("User id=%d name=%s banned", otherUserId, userName);
						finish();
					}
				});
	}

	/**
	 * Nothing happens after the name dialog ends, whether it failed or succeeded.
	 */
	@Override
	public void onError() {

	}

	@Override
	public void onNameChangeSuccessful() {

	}
}
