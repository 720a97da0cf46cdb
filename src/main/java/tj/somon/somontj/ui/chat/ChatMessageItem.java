/*
 * A list item for one chat message. It carries the message, its key, the pre-rendered Spanned text
 * and two display flags, and bindView passes them all to ChatMessageHolder.bind. The key's hash is
 * the item's adapter identifier.
 */
package tj.somon.somontj.ui.chat;

import android.text.Spanned;
import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.model.chat.FirebaseChatMessage;

class ChatMessageItem extends AbstractItem<ChatMessageItem, ChatMessageHolder> {
    private FirebaseChatMessage mChatMessage;
    private String mKey;
    private Spanned mText;
    private boolean mShowMessageStatus;
    /**
     * This flag stays false with the four-argument constructor, so [img] tags are then not split
     * out.
     */
    private boolean imagesAvailable;

    ChatMessageItem(FirebaseChatMessage chatMessage, String key, Spanned text, boolean showMessageStatus) {
        mChatMessage = chatMessage;
        mText = text;
        mKey = key;
        mShowMessageStatus = showMessageStatus;
        // Items with the same key get the same identifier; a null key throws NullPointerException
        // here.
        withIdentifier(key.hashCode());
    }

    ChatMessageItem(FirebaseChatMessage chatMessage, String key, Spanned text, boolean imagesAvailable, boolean showMessageStatus) {
        this(chatMessage, key, text, showMessageStatus);
        this.imagesAvailable = imagesAvailable;
    }

    @Override
    public void bindView(ChatMessageHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        viewHolder.bind(mChatMessage, imagesAvailable, mText, mShowMessageStatus);
    }

    @Override
    public void unbindView(ChatMessageHolder holder) {
        // The holder is unbound before the base item releases it.
        holder.unBind();
        super.unbindView(holder);
    }

    @Override
    public ChatMessageHolder getViewHolder(View v) {
        return new ChatMessageHolder(v);
    }

    FirebaseChatMessage getChatMessage() {
        return mChatMessage;
    }

    public long getTimestamp() { return mChatMessage.getTimestamp(); }

    public Spanned getSpannedText() {
        return mText;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.content_chat_message;
    }

    @Override
    public int getType() {
        return R.id.text_chat_item_id;
    }
}
