/*
 * Shows a chat between the signed-in user and the admin, backed by two Firebase Realtime Database
 * lists: the user's own admin thread and a shared mass-message list. onCreate loads a BB-code text
 * processor from assets, builds the database references from the stored profile id, sets up a
 * RecyclerView kept sorted by message timestamp, and starts listening. onStop clears the list and
 * detaches the listeners, and onStart attaches them again, so each start refills the list from the
 * last 100 children of each source. One ChildEventListener serves both references and merges their
 * messages into one adapter. Sending pushes a new child into the user's thread, and taps on links
 * are hit-tested against computed on-screen span rectangles.
 */
package tj.somon.somontj.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.TouchEventHook;
import com.mikepenz.fastadapter.utils.ComparableItemListImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.kefirsf.bb.BBProcessorFactory;
import org.kefirsf.bb.TextProcessor;

import retrofit2.Call;

import timber.log.Timber;

import tj.somon.somontj.AppActivity;
import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.helper.SimpleChildEventListener;
import tj.somon.somontj.model.chat.FirebaseChatMessage;
import tj.somon.somontj.model.chat.NewChatMessage;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.Networks;
import tj.somon.somontj.utils.Views;

public class AdminMessagesActivity extends BaseActivity {

  /**
   * Read separately from each of the two message lists through limitToLast, so up to 200 items can
   * be shown together.
   */
  private static final int LIMIT_MESSAGE_COUNT = 100;
  /**
   * A plain explicit intent with no extras; the screen takes the user id from the stored profile
   * id.
   */
  public static Intent getStartIntent(Context context) {
    return new Intent(context, AdminMessagesActivity.class);
  }
  @Inject
  ProfileInteractor profileInteractor;
  @BindView(com.syverix.uneguimn.R.id.tvTitle)
  TextView mTvAdTitle;

  @BindView(com.syverix.uneguimn.R.id.rvItems)
  RecyclerView mRvMessages;

  @BindView(R.id.fabScrollBottom)
  FloatingActionButton fabScrollBottom;

  @BindView(com.syverix.uneguimn.R.id.pbLoading)
  ProgressBar mPbLoading;

  @BindView(R.id.etMessage)
  EditText mEtMessage;

  @BindView(R.id.llTitle)
  LinearLayout mLlTitle;

  /**
   * Matches a string made only of whitespace, including the empty string; it is checked together
   * with the emptiness test before sending.
   */
  private final Pattern mWhitespacePattern = Pattern.compile("\\s*");
  private int lastNotReadMsgIndex = -1;
  private int mUserId;
  private ChatMessageItemFactory mMessageItemFactory;
  private LinearLayoutManager mLayoutManager;
  private FastAdapter<ChatMessageItem> mAdapter;
  /**
   * Keeps items in ascending timestamp order, so messages from the personal and mass lists
   * interleave by time rather than by arrival. The comparison uses < and == on the longs instead
   * of casting a difference to int, which could overflow.
   */
  private ItemAdapter<ChatMessageItem> mItemsAdapter = new ItemAdapter<>(
      new ComparableItemListImpl<>((lhs, rhs) -> {
        long lValue = lhs.getChatMessage().getTimestamp();
        long rValue = rhs.getChatMessage().getTimestamp();
        return lValue < rValue ? -1 : (lValue == rValue ? 0 : 1);
      })
  );
  /**
   * Guards enable and disable so that the listener is attached to the two references at most once
   * at a time.
   */
  private boolean mListenersEnabled;
  private DatabaseReference mMyAdminChatMessagesRef;
  private DatabaseReference mMassAdminChatMessagesRef;
  private DatabaseReference mMassAdminMessagesViewRef;
  /**
   * The same instance is registered on both message references, and disableChatListeners removes
   * this instance from each.
   */
  private ChildEventListener mChildEventListener;
  private Handler mUiHandler = new Handler();

  /**
   * Fallback that hides the spinner if no child arrives in time; it runs later on the UI handler,
   * so it first checks that the activity is not finishing and the view is still bound.
   */
  private Runnable mProgressDismiss = () -> {
    if (!isFinishing() && mPbLoading != null) {
      mPbLoading.setVisibility(View.GONE);
    }
  };
  private Call<ResponseBody> mAdItemCall;
  private boolean isStartSearchingIndex;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat_messages);
    // Fills the @Inject fields, such as profileInteractor, from the application component.
    Application.getInstance().getComponentHolder().getAppComponent().inject(this);
    ButterKnife.bind(this);
    setDefaultUnreadMsgIndex();
    enableToolbarWithHomeAsUp();

    // The BB-code rules are required to build message items; if the asset cannot be read, the
    // screen finishes before any Firebase reference is created.
    try {
      InputStream inputStream = getAssets().open("config.xml");
      TextProcessor textProcessor = BBProcessorFactory.getInstance().create(inputStream);
      mMessageItemFactory = new ChatMessageItemFactory(textProcessor);
      inputStream.close();
    } catch (IOException e) {
      Timber.e("Unable to read from assets");
      finish();
      return;
    }

    // Without a stored profile id there is no thread path, so the screen exits before building
    // references.
    if (!AppSettings.INSTANCE.hasProfileId()) {
      finishOrLogout();
      return;
    }

    mLlTitle.setVisibility(View.GONE);
    setTitle(getString(R.string.admin_name));
    mUserId = AppSettings.getProfileId();
    // The personal thread lives at adminMessages/<userId>/messages, while mass messages and the
    // per-user view times both sit under adminMassMessages.
    mMyAdminChatMessagesRef = FirebaseDatabase.getInstance().getReference().child("adminMessages")
        .child(String.valueOf(mUserId))
        .child("messages");
    mMassAdminChatMessagesRef = FirebaseDatabase.getInstance().getReference().child("adminMassMessages")
        .child("messages");
    mMassAdminMessagesViewRef = FirebaseDatabase.getInstance().getReference().child("adminMassMessages")
        .child("views");
    Timber.v("Opening chat: adminMessages/{mUserId=%d}", mUserId);
    // Screen height is captured once and passed to calculateSpanBounds, which uses it to choose
    // one line of a wrapped link.
    Point point = new Point();
    getWindowManager().getDefaultDisplay().getSize(point);
    final int screenHeight = point.y;

    mAdapter = FastAdapter.with(mItemsAdapter);
    // Default click listeners are turned off, and link taps are handled here from raw touch events
    // on each item view.
    mAdapter.withAttachDefaultListeners(false).withEventHook(new TouchEventHook<ChatMessageItem>() {
      private URLSpan mOnDownSpan;

      @Override
      public boolean onTouch(View view, MotionEvent event,
          int position, FastAdapter<ChatMessageItem> fastAdapter, ChatMessageItem item) {

        int actionMasked = event.getActionMasked();
        // A new gesture clears any span from an earlier one, so an UP can only open a link that
        // was pressed in this same gesture.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
          mOnDownSpan = null;
        }
        int rawX = (int) event.getRawX(), rawY = (int) event.getRawY();
        // Raw screen coordinates are used because the span rectangles are computed in screen
        // space.
        View touchedView = Views.findViewAtPosition(view, rawX, rawY);
        if (touchedView instanceof TextView) {
          Spanned spanned = item.getSpannedText();
          if (spanned == null) return false;
          URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
          if (spans.length == 0) return false;
          Point touchPoint = Views.getRelativeTouchPosition(touchedView, event.getRawX(), event.getRawY());
          Timber.v("touch on TextView %s", touchPoint);
          //noinspection ConstantConditions
          TextView textView = (TextView) touchedView;
          // Touches in the padding fall outside the text layout, so they are not treated as link
          // taps.
          if (touchPoint.x < textView.getPaddingLeft() ||
              touchPoint.x > textView.getWidth() - textView.getPaddingRight()) {
            Timber.v("touch inside padding X");
            return false;
          }
          if (touchPoint.y < textView.getPaddingTop() ||
              touchPoint.y > textView.getHeight() - textView.getPaddingBottom()) {
            Timber.v("touch inside padding Y");
            return false;
          }
          Layout textLayout = textView.getLayout();
          if (textLayout == null) return false;
          // Each link's screen rectangle is tested in turn, and the first hit consumes the event.
          // A link opens only when DOWN and UP hit the same span; pressing one link and releasing
          // on another logs a mismatch and opens nothing.
          for (URLSpan span : spans) {
            Rect rect;
            try {
              rect = calculateSpanBounds(spanned, textLayout, span, textView, screenHeight);
            } catch (Exception ignored) {
              Timber.w("calculateSpanBounds ignored exception: %s", ignored);
              return false;
            }
            if (rect.contains(rawX, rawY)) {
              if (actionMasked == MotionEvent.ACTION_DOWN) {
                mOnDownSpan = span;
              } else if (actionMasked == MotionEvent.ACTION_UP) {
                if (span == mOnDownSpan) {
                  Timber.v("Same span ->%s", span);
                  openUrl(span.getURL());
                } else {
                  Timber.v("Span mismatched: %s -> %s", mOnDownSpan, span);
                }
                mOnDownSpan = null;
              }
              return true;
            }
          }
          return false;
        } else if (touchedView instanceof ImageView) {
          Timber.v("touch on ImageView");
        }
        return false;
      }

      @Nullable
      @Override
      public View onBind(RecyclerView.ViewHolder viewHolder) {
        // For chat holders the hook attaches to the whole item view, so touches anywhere in the
        // item reach onTouch.
        if (viewHolder instanceof ChatMessageHolder) {
          return ((ChatMessageHolder) viewHolder).itemView;
        }
        return super.onBind(viewHolder);
      }
    });
    mRvMessages.setAdapter(mAdapter);
    mRvMessages.setItemAnimator(null);
    mRvMessages.setHasFixedSize(true);
    mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    // stackFromEnd keeps a short list pinned to the bottom, as in a chat.
    mLayoutManager.setStackFromEnd(true);
    mRvMessages.setLayoutManager(mLayoutManager);
    mRvMessages.setHasFixedSize(true);
    fabScrollBottom.hide();
    mRvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // FAB visibility changes only when scrolling stops: hidden when the list cannot scroll
        // further down, shown otherwise.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
          fabScrollBottom.hide();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          fabScrollBottom.show();
        }
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
    fabScrollBottom.setOnClickListener(v -> {
      mLayoutManager.smoothScrollToPosition(mRvMessages, new RecyclerView.State(), mAdapter.getItemCount());
    });

    startWorking();
  }

  @Override
  protected void onStart() {
    // Safe to repeat because enableChatListeners returns early when already attached; after onStop
    // has cleared the list, this reloads the latest messages.
    enableChatListeners();
    EventLogger.logEvent("ShowAdminChat", "Chat");
    super.onStart();
  }

  @Override
  protected void onStop() {
    // Pending spinner callbacks and the shown items are dropped, because the list is rebuilt from
    // Firebase when the listeners are attached again on the next start.
    mUiHandler.removeCallbacks(mProgressDismiss);
    if (mAdItemCall != null) {
      mAdItemCall.cancel();
      mAdItemCall = null;
    }
    mItemsAdapter.clear();
    disableChatListeners();
    super.onStop();
  }

  @OnClick(R.id.btnSend)
  public void onSendClicked() {
    setDefaultUnreadMsgIndex();
    String str = mEtMessage.getText().toString().trim();
    // Input that trims down to nothing is cleared from the field and not sent.
    if (TextUtils.isEmpty(str) || mWhitespacePattern.matcher(str).matches()) {
      // ничего не вводили
      mEtMessage.setText(null);
      return;
    }

    // A new message starts unread; senderId lets onChildAdded tell the user's own messages from
    // the admin's.
    NewChatMessage newMsg = new NewChatMessage();
    newMsg.senderId = mUserId;
    newMsg.read = false;
    newMsg.text = str;
    // push() creates a new child with a generated key. The item reaches the list through the
    // listener's onChildAdded rather than being added here.
    DatabaseReference ref = mMyAdminChatMessagesRef.push();
    ref.setValue(newMsg, (error, reference) -> {
      if (error != null) {
        Networks.finishIfChatTokenInvalidated(error, AdminMessagesActivity.this);
        Timber.e(error.toException(), "Failed to create chat message: %s", error.getDetails());
      }
    });
    mEtMessage.setText("");
    mLayoutManager.smoothScrollToPosition(mRvMessages, null, mAdapter.getItemCount());
    EventLogger.logEvent("SendAdminChatMessage", "Chat");
  }

  private void openUrl(String url) {
    Timber.i("openUrl %s", url);
    if (url.startsWith("lc://")) {
      Intent intent = AppActivity.startIntent(this).putExtra("push", url);
      if (intent != null) {
        startActivity(intent);
      } else {
        Toast.makeText(this, R.string.chat_message_ad_url_open_error, Toast.LENGTH_SHORT).show();
      }
    } else {
      Intent intent = null;
      try {
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
      } catch (Exception ignored) {
        // Cannot open internet link
        Toast.makeText(this, getString(R.string.chat_message_web_url_open_error) + url, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Рассчитывает положение и размеры прямоугольника на экране, который описывает
   * спан кликабельного урла в TextView.
   *
   * @param spanned    текст. Должен быть тот же самый, что передается в Spanned
   * @param textLayout лейаут текста, который можно взять из textView.getLayout()
   * @param span       клабельный урл, который содержится в spanned
   * @param textView   TextView, содержащий текст
   */
  public static Rect calculateSpanBounds(Spanned spanned, Layout textLayout, URLSpan span, TextView textView, int screenHeight) {
    // это то, что мы вернем
    Rect result = new Rect();

    // извлекаем старт и енд спана
    double start = spanned.getSpanStart(span);
    // A start or end of -1 means the span is not attached to this text; the empty rect returned
    // then contains no touch point.
    if (start == -1) return result;
    double end = spanned.getSpanEnd(span);
    if (end == -1) return result;

    // из которых получаем start-X и end-X
    double startX = textLayout.getPrimaryHorizontal((int) start);
    // These x values are in layout coordinates, measured from the left edge of the text area.
    double endX = textLayout.getPrimaryHorizontal((int) end);
    int startLine = textLayout.getLineForOffset((int) start);
    // The end offset is exclusive, so the line of the last character is used. A link that ends
    // exactly at a wrap ends at the right edge of that line.
    int endLine = textLayout.getLineForOffset((int) Math.max(start, end - 1));
    if (textLayout.getLineForOffset((int) end) != endLine) endX = textLayout.getLineRight(endLine);

    boolean isMultiline = startLine != endLine;
    // прямоугольник startLine, сдвинутый до реальной позиции на экране
    textLayout.getLineBounds(startLine, result);
    int[] relPos = new int[]{0, 0};
    textView.getLocationOnScreen(relPos);
    // Converts layout y into screen y: the view's top on screen, minus its vertical scroll, plus
    // the top padding including compound drawables.
    double yOffset = relPos[1] - textView.getScrollY() + textView.getCompoundPaddingTop();
    result.top += yOffset;
    result.bottom += yOffset;
    if (isMultiline) {
      // в случае мультилайна берем только одну линию спана:
      // если расстояние от top до 0 больше, чем расстояние от bottom до размера экрана, -- startLine до её конца,
      // иначе -- endLine от её начала
      boolean useStartLine = result.top > screenHeight - result.bottom;
      if (useStartLine) {
        // The start line is hit-tested from startX to that line's right end.
        endX = textLayout.getLineRight(startLine);
      } else {
        result = new Rect();
        textLayout.getLineBounds(endLine, result);
        result.top += yOffset;
        result.bottom += yOffset;
        // The end line is hit-tested from its left edge up to endX.
        startX = textLayout.getLineLeft(endLine);
      }
    }

    // Example: line left 0, view at screen x 100, left padding 16, no scroll and startX 40 give
    // left 156; with endX 120 the right edge is 156 + 80 = 236.
    result.left += relPos[0] + textView.getCompoundPaddingLeft() - textView.getScrollX() + startX;
    result.right = (int) (result.left + endX - startX);
    return result;
  }

  private void setDefaultUnreadMsgIndex() {
    lastNotReadMsgIndex = -1;
  }

  private void startWorking() {
    // Attaches listeners only once the lifecycle has reached CREATED; onStart also tries, and the
    // guard in enableChatListeners prevents attaching twice.
    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
      enableChatListeners();
    }
  }


  private void disableChatListeners() {
    // Does nothing unless listeners are attached, so repeated stops are ignored.
    if (mListenersEnabled) {
      mMassAdminChatMessagesRef.removeEventListener(mChildEventListener);
      mMyAdminChatMessagesRef.removeEventListener(mChildEventListener);
      mListenersEnabled = false;
    }
  }

  private void enableChatListeners() {
    if (mListenersEnabled) return;

    mChildEventListener = new SimpleChildEventListener() {
      @Override
      public void onChildAdded(DataSnapshot dataSnapshot, String s) {
        final FirebaseChatMessage chatMessage = dataSnapshot.getValue(FirebaseChatMessage.class);
        final String key = dataSnapshot.getKey();
        if (chatMessage == null) return;

        // The list is copied, the new item appended, and the whole list set back, so the
        // comparable list re-sorts it by timestamp; a mass message older than a personal one
        // therefore ends up above it.
        List<ChatMessageItem> oldMessages = new ArrayList<>(mItemsAdapter.getAdapterItems());
        // The first arriving child hides the spinner before the 5-second fallback runs.
        mPbLoading.setVisibility(View.GONE);

        oldMessages.add(mMessageItemFactory.createItem(chatMessage, key, mUserId == chatMessage.getSenderId()));
        mItemsAdapter.setNewList(oldMessages);
        markMessageLikeUnread(dataSnapshot, chatMessage);
        // Jumps to the last item so that the newest message stays visible as children arrive.
        mLayoutManager.scrollToPosition(mItemsAdapter.getAdapterItemCount() - 1);
      }

      @Override
      public void onChildChanged(DataSnapshot dataSnapshot, String s) {
        final FirebaseChatMessage chatMessage = dataSnapshot.getValue(FirebaseChatMessage.class);
        if (chatMessage == null) return;
        final String key = dataSnapshot.getKey();

        final List<ChatMessageItem> oldItems = mItemsAdapter.getAdapterItems();
        // Items are found by comparing their identifier with the key's hashCode; the first match
        // is replaced with a freshly built item, and a key with no match is ignored.
        final int keyHashCode = key.hashCode();
        for (int i = 0; i < oldItems.size(); i++) {
          if (oldItems.get(i).getIdentifier() == keyHashCode) {
            mItemsAdapter.set(i, mMessageItemFactory.createItem(chatMessage, key, mUserId == chatMessage.getSenderId()));
            break;
          }
        }
      }

      @Override
      public void onChildRemoved(DataSnapshot dataSnapshot) {
        final FirebaseChatMessage chatMessage = dataSnapshot.getValue(FirebaseChatMessage.class);
        final String key = dataSnapshot.getKey();
        if (chatMessage == null) return;

        final List<ChatMessageItem> oldItems = mItemsAdapter.getAdapterItems();
        final int keyHashCode = key.hashCode();
        // Uses the same hashCode match as onChildChanged; only the first matching item is removed,
        // and an unknown key changes nothing.
        for (int i = 0; i < oldItems.size(); i++) {
          if (oldItems.get(i).getIdentifier() == keyHashCode) {
            mItemsAdapter.remove(i);
            break;
          }
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
        if (databaseError != null) {
          Networks.finishIfChatTokenInvalidated(databaseError, AdminMessagesActivity.this);
        }
      }
    };
    mMyAdminChatMessagesRef.limitToLast(LIMIT_MESSAGE_COUNT).addChildEventListener(mChildEventListener);
    mMassAdminChatMessagesRef.limitToLast(LIMIT_MESSAGE_COUNT).addChildEventListener(mChildEventListener);
    mListenersEnabled = true;
    // Each attach records the current server time as this user's view of the mass messages.
    markMassMessagesAsRead();
    mPbLoading.setVisibility(View.VISIBLE);
    // Fallback: the spinner is hidden after 5000 ms even if no message arrives.
    mUiHandler.postDelayed(mProgressDismiss, 5000);
  }

  private void markMessageLikeUnread(DataSnapshot dataSnapshot, FirebaseChatMessage chatMessage) {
    // Only unread messages from someone else in the user's own thread get read set to true;
    // messages that are already read, mass messages and the user's own messages are left as they
    // are.
    if (chatMessage.getRead()) return;
    // Mass messages are shared by all users; their views are tracked per user instead.
    if (mMassAdminChatMessagesRef.toString().equals(dataSnapshot.getRef().getParent().toString())) return;
    if (ObjectsCompat.equals(chatMessage.getSenderId(), mUserId)) {
      Timber.v("Свое чат-сообщение не отмечаем прочтенным %s", chatMessage);
      return;
    }
    Timber.v("Отмечаем прочтенным сообщение %s", chatMessage);
    dataSnapshot.getRef().child("read").setValue(true);
  }

  private void markMassMessagesAsRead() {
    Map<String, Object> fields = new HashMap<>();
    // ServerValue.TIMESTAMP is replaced by the server's time on write, and updateChildren changes
    // only this user's key, so other users' view times remain.
    fields.put(String.valueOf(mUserId), ServerValue.TIMESTAMP);
    mMassAdminMessagesViewRef.updateChildren(fields, (error, dbRef) -> {
      if (error != null) {
        Timber.e(error.getMessage());
        Networks.finishIfChatTokenInvalidated(error, this);
      } else {
        Timber.v("Mass messages marked as read for userId=%d", mUserId);
      }
    });
  }
}
