/*
 * Groupie rows for a chat conversation. BaseMessageItem holds the message model and a fill step
 * that rebuilds a bubble's container from scratch. The left and right bases pick the layout and
 * the status icon, and each concrete item only decides which texts, images and long-click action
 * go into fill. Rows match by message id for identity and by the whole model for content, so
 * Groupie's diff moves or rebinds rows instead of recreating them. SuggestedItem stands apart: it
 * is a phrase chip with its own layout and click callback.
 */
package tj.somon.somontj.ui.chat.adapter

import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ContentChatLeftBubbleBinding
import tj.somon.somontj.databinding.ContentChatRightBubbleBinding
import tj.somon.somontj.model.chat.ChatSuggest
import tj.somon.somontj.databinding.TranslateChipsViewBinding
import tj.somon.somontj.ui.chat.common.MessageModel
import tj.somon.somontj.ui.chat.common.formatDate

/**
 * One chat row. Identity is the message key, content is the whole model (so a read mark rebinds).
 */
abstract class BaseMessageItem<T : ViewBinding>(val model: MessageModel) : BindableItem<T>(model.id.hashCode().toLong()) {

    val timestamp: Long
        get() = model.timestamp

    /**
     * The Long id given to BindableItem is only a hash of the key; here the keys themselves are
     * compared.
     */
    override fun isSameAs(other: Item<*>): Boolean = other is BaseMessageItem<*> && other.model.id == model.id

    /**
     * Because the whole model is compared, a change to any field, such as read, rebinds the same
     * row.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = other is BaseMessageItem<*> && other.model == model

    /**
     * Fills a bubble: the texts (links made clickable), then the images, then the date. A long
     * click calls [onLongClick] when given.
     */
    protected fun fill(container: LinearLayout, date: TextView, texts: List<CharSequence>, images: List<String>,
                       onLongClick: (() -> Unit)? = null) {
        val context = container.context
        // Rows are recycled, so views added for an earlier message are removed first. Without
        // this, a reused bubble would keep older texts and images.
        container.removeAllViews()
        // Blank texts are dropped, so a bubble given only an empty text shows just its images and
        // date.
        texts.filter { it.isNotBlank() }.forEach { text ->
            container.addView(TextView(context).apply {
                this.text = text
                // Web addresses inside the text become clickable spans on this TextView.
                Linkify.addLinks(this, Linkify.WEB_URLS)
            })
        }
        images.forEach { url ->
            val image = ImageView(context).apply { adjustViewBounds = true }
            container.addView(image)
            // The load is tied to the ImageView, and the placeholder shows until the image
            // arrives.
            Glide.with(image).load(url).placeholder(R.drawable.chat_photo_placeholder).into(image)
        }
        // Passing null clears a listener left from an earlier bind, and isLongClickable is reset
        // to match. This way a recycled bubble does not keep another message's action.
        container.setOnLongClickListener(onLongClick?.let { action -> View.OnLongClickListener { action(); true } })
        container.isLongClickable = onLongClick != null
        // A timestamp of 0 or less, as in the rules item, leaves the date empty.
        date.text = if (model.timestamp > 0) model.formatDate(context) else null
    }

    /**
     * When the model has no image, the text itself is loaded as the URL.
     */
    protected val imageUrl: String
        get() = model.image?.origin ?: model.text
}

/** Someone else's message on the left. */
abstract class LeftMessageItem(model: MessageModel) : BaseMessageItem<ContentChatLeftBubbleBinding>(model) {

    override fun getLayout(): Int = R.layout.content_chat_left_bubble

    override fun initializeViewBinding(view: View) = ContentChatLeftBubbleBinding.bind(view)

    protected fun bindLeft(binding: ContentChatLeftBubbleBinding, texts: List<CharSequence>, images: List<String>, onLongClick: (() -> Unit)?) {
        // The left layout also has a status icon; it stays hidden here.
        binding.ivStatus.isVisible = false
        fill(binding.imagesOrTextContainer, binding.tvDateTime, texts, images, onLongClick)
    }
}

/** The user's own message on the right, with the read or delivered mark. */
abstract class RightMessageItem(model: MessageModel) : BaseMessageItem<ContentChatRightBubbleBinding>(model) {

    override fun getLayout(): Int = R.layout.content_chat_right_bubble

    override fun initializeViewBinding(view: View) = ContentChatRightBubbleBinding.bind(view)

    protected fun bindRight(binding: ContentChatRightBubbleBinding, texts: List<CharSequence>, images: List<String>) {
        binding.ivStatus.isVisible = true
        // read picks the read mark; otherwise the delivered mark is shown.
        binding.ivStatus.setImageResource(if (model.read) R.drawable.ic_chat_message_read else R.drawable.ic_chat_message_delivered)
        // No long-click action is passed, so the user's own bubbles never respond to a long click.
        fill(binding.imagesOrTextContainer, binding.tvDateTime, texts, images)
    }
}

/**
 * A text from the other side. When translation is on ([showAvatar]), a long click asks for it.
 */
class MessageItem(model: MessageModel, private val showAvatar: Boolean, private val translateAction: (MessageModel) -> Unit) :
    LeftMessageItem(model) {
    /**
     * The lambda is built only when showAvatar is true; otherwise null turns the long click off.
     */
    override fun bind(binding: ContentChatLeftBubbleBinding, position: Int) =
        bindLeft(binding, listOf(model.text), emptyList(), if (showAvatar) ({ translateAction(model) }) else null)
}

class MessageImageItem(model: MessageModel) : LeftMessageItem(model) {
    /**
     * An image bubble with no text and no long-click action.
     */
    override fun bind(binding: ContentChatLeftBubbleBinding, position: Int) = bindLeft(binding, emptyList(), listOf(imageUrl), null)
}

class AdminMessageItem(model: MessageModel, private val showAvatar: Boolean, private val translateAction: (MessageModel) -> Unit) :
    LeftMessageItem(model) {
    override fun bind(binding: ContentChatLeftBubbleBinding, position: Int) =
        bindLeft(binding, listOf(model.text), emptyList(), if (showAvatar) ({ translateAction(model) }) else null)
}

/** A system message whose HTML held images: the caption, then each image. */
class AdminImageMessageItem(
    model: MessageModel,
    private val images: List<String>,
    private val showAvatar: Boolean,
    private val translateAction: (MessageModel) -> Unit
) : LeftMessageItem(model) {
    /**
     * The caption comes first, then the images in the order given.
     */
    override fun bind(binding: ContentChatLeftBubbleBinding, position: Int) =
        bindLeft(binding, listOf(model.text), images, if (showAvatar) ({ translateAction(model) }) else null)
}

class MyMessageItem(model: MessageModel) : RightMessageItem(model) {
    override fun bind(binding: ContentChatRightBubbleBinding, position: Int) = bindRight(binding, listOf(model.text), emptyList())
}

class MyMessageImageItem(model: MessageModel) : RightMessageItem(model) {
    override fun bind(binding: ContentChatRightBubbleBinding, position: Int) = bindRight(binding, emptyList(), listOf(imageUrl))
}

/**
 * The chat rules shown at the top of a chat while its messages load.
 */
class CorrespondenceRulesItem : LeftMessageItem(MessageModel.EMPTY.copy(id = "correspondence_rules", timestamp = 0L, senderId = 0)) {
    /**
     * The fixed id keeps a single stable row across updates, and timestamp 0 hides its date in
     * fill.
     */
    override fun bind(binding: ContentChatLeftBubbleBinding, position: Int) =
        bindLeft(binding, listOf(binding.root.context.getString(R.string.chat_correspondence_rules)), emptyList(), null)
}

/** A suggested phrase chip; a click puts it into the input. */
class SuggestedItem(private val suggest: ChatSuggest, private val onClick: (ChatSuggest) -> Unit) :
    BindableItem<TranslateChipsViewBinding>() {

    override fun bind(binding: TranslateChipsViewBinding, position: Int) {
        binding.languageChip.text = suggest.phrase
        // The listener is set on each bind so it holds the chip's current suggestion.
        binding.languageChip.setOnClickListener { onClick(suggest) }
    }

    override fun getLayout(): Int = R.layout.translate_chips_view

    override fun initializeViewBinding(view: View) = TranslateChipsViewBinding.bind(view)

    /**
     * Two chips count as the same row when their suggestions are equal.
     */
    override fun isSameAs(other: Item<*>): Boolean = other is SuggestedItem && other.suggest == suggest
}
