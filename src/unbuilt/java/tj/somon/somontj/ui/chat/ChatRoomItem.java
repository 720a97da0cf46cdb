package tj.somon.somontj.ui.chat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import org.joda.time.LocalDateTime;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.model.AppCustomization;
import tj.somon.somontj.model.chat.ChatAdvert;
import tj.somon.somontj.model.chat.ChatMessage;
import tj.somon.somontj.model.chat.ChatRoom;
import tj.somon.somontj.utils.ServerTimeProvider;

/**
 * One chat room row in the room list. compareTo sets the list order.
 */
public class ChatRoomItem extends AbstractItem<ChatRoomItem, ChatRoomItem.ChatRoomHolder>
        implements Comparable<ChatRoomItem> {

    static final String ADMIN_CHAT_ID = "0";
    static final String ADMIN_MASS_CHAT_ID = "00";  // for mass messages
    /**
     * -1 means no local drawable. Any other value replaces the advert image in bind.
     */
    private int mResourcesId = -1;
    private ChatRoom mChatRoom;
    private int mUnreadCount;
    /**
     * Added to mUnreadCount for the badge. getUnreadCount returns only mUnreadCount.
     */
    private int mUnreadCount2;
    private ChatMessage mLastMessage;
    private boolean mPresence;
    private CharSequence mText;

    @Override
    public void bindView(ChatRoomHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.bind(this);
    }

    @Override
    public void unbindView(ChatRoomHolder holder) {
        holder.unbind();
        super.unbindView(holder);
    }

    @Override
    public ChatRoomHolder getViewHolder(View v) {
        return new ChatRoomHolder(v);
    }

    /**
     * Order is the admin chat first, then rooms with a last message, newest first, and rooms
     * without a message last. Equal timestamps still return 1.
     */
    @Override
    public int compareTo(ChatRoomItem o) {
        if (ADMIN_CHAT_ID.equals(o.getChatId())) {
            return 1;
        }
        if (ADMIN_CHAT_ID.equals(getChatId())) {
            return -1;
        }

        if (mLastMessage == null && o.mLastMessage == null) {
            return 0;
        } else if (o.mLastMessage == null || mLastMessage == null) {
            return (mLastMessage != null) ? -1 : 1;
        } else {
            return (mLastMessage.timestamp - o.mLastMessage.timestamp > 0) ? -1 : 1;
        }
    }

    @Override
    public String toString() {
        return "ChatRoomItem{" +
                "mUnreadCount=" + mUnreadCount +
                ", mLastMessage=" + mLastMessage +
                ", mChatRoom=" + mChatRoom +
                '}';
    }

    public ChatRoomItem withResources(int resourceId) {
        mResourcesId = resourceId;
        return this;
    }

    public ChatRoomItem withChat(ChatRoom chatRoom) {
        mChatRoom = chatRoom;
        // The adapter identifier comes from the room id's hashCode, so the same id gives the same
        // identifier on every rebuild.
        withIdentifier(chatRoom.id.hashCode());
        return this;
    }

    public ChatRoomItem withUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
        return this;
    }

    public ChatRoomItem withUnreadCount2(int unreadCount2) {
        mUnreadCount2 = unreadCount2;
        return this;
    }

    public ChatRoomItem withLastMessage(ChatMessage message) {
        mLastMessage = message;
        // The raw message text is shown when no preformatted text is given, and null when there is
        // no message.
        mText = message == null ? null : message.text;
        return this;
    }

    public ChatRoomItem withLastMessage(ChatMessage message, CharSequence text) {
        mLastMessage = message;
        mText = text;
        return this;
    }


    public ChatRoomItem withPresence(boolean presence) {
        mPresence = presence;
        return this;
    }

    public ChatMessage getLastMessage() {
        return mLastMessage;
    }

    public ChatRoom getChatRoom() {
        return mChatRoom;
    }

    public String getChatId() {
        return mChatRoom != null ? mChatRoom.id : null;
    }

    public long getUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.content_chat_topic;
    }

    @Override
    public int getType() {
        return R.id.chat_room_id;
    }

    static class ChatRoomHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvTopic;
        private final TextView mTvTopicTitle;
        private final TextView mTvTopicAuthor;
        private final TextView mTvTopicTime;
        private final TextView mTvTopicMessage;
        private final TextView mTvTopicUnreadCount;
        private final ImageView mIvPresence;

        ChatRoomHolder(View view) {
            super(view);
            this.mIvTopic = (ImageView) view.findViewById(R.id.ivTopic);
            this.mTvTopicTitle = (TextView) view.findViewById(R.id.tvTopicTitle);
            this.mTvTopicAuthor = (TextView) view.findViewById(R.id.tvTopicAuthor);
            this.mTvTopicTime = (TextView) view.findViewById(R.id.tvTopicTime);
            this.mTvTopicMessage = (TextView) view.findViewById(R.id.tvTopicMessage);
            this.mTvTopicUnreadCount = (TextView) view.findViewById(R.id.tvTopicUnreadCount);
            // Badge and presence icon start hidden, and bind shows them only when they apply.
            mTvTopicUnreadCount.setVisibility(View.GONE);
            this.mIvPresence = (ImageView) view.findViewById(R.id.ivPresence);
            mIvPresence.setVisibility(View.GONE);
        }

        public void bind(ChatRoomItem item) {
            // Hidden rooms stay in the adapter but take no visible space.
            if (item.mChatRoom.hidden) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            Timber.v("bind: %s", item);

            ChatAdvert chatAdvert = item.mChatRoom.advert;

            if (chatAdvert != null && !TextUtils.isEmpty(chatAdvert.image)) {
                String imageUrl;
                // Absolute URLs are used as given. Relative paths get the server address prefixed,
                // and every double quote is stripped from the result.
                if (chatAdvert.image.startsWith("http")) {
                    imageUrl = chatAdvert.image;
                } else {
                    imageUrl = (AppCustomization.getServerAddress() + chatAdvert.image)
                            .replaceAll("\"", "");
                }
                Timber.v("Loading image: %s", imageUrl);
                // Loads through the application context, so the request follows the application
                // lifecycle, not the activity's.
                Context appCtx = itemView.getContext().getApplicationContext();
                RequestOptions options = RequestOptions.circleCropTransform();
                // On model "Golf" at API level 19 or lower the circle placeholder is skipped.
                if ("Golf".equalsIgnoreCase(Build.MODEL) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    // no placeholder on this device/API combination
                } else {
                    options = options.placeholder(R.drawable.ic_circle_24dp);
                }
                Glide.with(appCtx).load(imageUrl)
                        .apply(options)
                        .into(mIvTopic);
            }
            // Runs after the advert image load, so a set resource id wins over the advert image.
            if (item.mResourcesId != -1) {
                Context appCtx = itemView.getContext().getApplicationContext();
                Glide.with(appCtx).load(item.mResourcesId)
                        .apply(RequestOptions.circleCropTransform())
                        .into(mIvTopic);
            }
            if (chatAdvert != null) {
                mTvTopicTitle.setText(chatAdvert.title);
            }

            // The customer name takes precedence over the seller name. If neither is present the
            // author text stays as unbind left it.
            if (item.mChatRoom.customer != null) {
                mTvTopicAuthor.setText(item.mChatRoom.customer.name);
            } else if (item.mChatRoom.seller != null) {
                mTvTopicAuthor.setText(item.mChatRoom.seller.name);
            }
            // Both counters are summed. For example, 2 and 3 show "5", and the badge stays hidden
            // at 0 or below.
            long unreadChatCount = item.mUnreadCount + item.mUnreadCount2;
            if (unreadChatCount > 0) {
                mTvTopicUnreadCount.setVisibility(View.VISIBLE);
                mTvTopicUnreadCount.setText(String.valueOf(item.mUnreadCount + item.mUnreadCount2));
            } else {
                mTvTopicUnreadCount.setVisibility(View.GONE);
            }

            mTvTopicMessage.setText(item.mText);
            // Compared with server time. A different year shows dd.MM.yyyy, another day of the
            // same year shows dd.MM, and today shows HH:mm.
            if (item.mLastMessage != null) {
                long ts = item.mLastMessage.timestamp;
                long todayTs = ServerTimeProvider.now();
                LocalDateTime tsTime = new LocalDateTime(ts);
                LocalDateTime todayTime = new LocalDateTime(todayTs);
                if (tsTime.getYear() != todayTime.getYear()) {
                    mTvTopicTime.setText(tsTime.toString("dd.MM.yyyy"));
                } else if (tsTime.getDayOfYear() != todayTime.getDayOfYear()) {
                    mTvTopicTime.setText(tsTime.toString("dd.MM"));
                } else {
                    mTvTopicTime.setText(tsTime.toString("HH:mm"));
                }
            }
            mIvPresence.setVisibility(item.mPresence ? View.VISIBLE : View.GONE);
        }

        /**
         * Clears what bind sets, except the title, which is only overwritten on the next bind.
         */
        public void unbind() {
            mTvTopicAuthor.setText(null);
            mTvTopicMessage.setText(null);
            mTvTopicTime.setText(null);
            mTvTopicUnreadCount.setText(null);
            mIvTopic.setImageDrawable(null);
            mTvTopicUnreadCount.setVisibility(View.GONE);
            mIvPresence.setVisibility(View.GONE);
        }
    }
}
