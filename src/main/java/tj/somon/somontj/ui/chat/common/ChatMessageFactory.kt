/*
 * Turns a Firebase chat message into the list item that shows it. The type field is checked first;
 * untyped messages are then split by sender into the current user's own, system ones from sender
 * 0, and ordinary ones, and a text that is only an image link becomes an image item. System
 * messages go through the inherited BB-code processor and HTML rendering, and become an image item
 * when the result holds img tags.
 */
package tj.somon.somontj.ui.chat.common

import android.content.res.Resources
import android.text.Html
import org.jsoup.Jsoup
import org.kefirsf.bb.TextProcessor
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.chat.FirebaseChatMessage
import tj.somon.somontj.ui.chat.adapter.AdminImageMessageItem
import tj.somon.somontj.ui.chat.adapter.AdminMessageItem
import tj.somon.somontj.ui.chat.adapter.BaseMessageItem
import tj.somon.somontj.ui.chat.adapter.MessageImageItem
import tj.somon.somontj.ui.chat.adapter.MessageItem
import tj.somon.somontj.ui.chat.adapter.MyMessageImageItem
import tj.somon.somontj.ui.chat.adapter.MyMessageItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatMessageFactory @Inject constructor(resources: Resources) : BaseChatItemFactory(resources) {

    fun createMessageItem(currentUserId: Int,
                          messageId: String,
                          message: FirebaseChatMessage,
                          showAvatar: Boolean,
                          translateAction: (MessageModel) -> Unit): BaseMessageItem<*> {
        // An unknown type string maps to DEFAULT and falls through to createMessage.
        return when (MessageType.getMessageType(message.type)) {
            MessageType.IMAGE -> createImageMessage(currentUserId, messageId, message)
            MessageType.SYSTEM_MESSAGE -> createAdminMessage(messageId, message, processor, showAvatar, translateAction)
            else -> createMessage(currentUserId, messageId, message, showAvatar, translateAction)
        }
    }

    private fun createMessage(currentUserId: Int,
                              messageId: String,
                              message: FirebaseChatMessage,
                              showAvatar: Boolean,
                              translateAction: (MessageModel) -> Unit): BaseMessageItem<*> {
        return when {
            // A sender id equal to currentUserId marks the message as the user's own.
            currentUserId == message.senderId -> {
                // Own messages get neither showAvatar nor translateAction.
                when {
                    message.text.isImageUrl() -> MyMessageImageItem(message.toImageDomain(messageId))
                    else -> MyMessageItem(message.toDomain(messageId))
                }
            }
            // Sender 0 takes the system path even when the type field was empty.
            message.senderId == 0 -> createAdminMessage(messageId, message, processor, showAvatar, translateAction)
            message.text.isImageUrl() -> MessageImageItem(message.toImageDomain(messageId))
            else -> MessageItem(message.toDomain(messageId), showAvatar, translateAction)
        }
    }

    private fun createAdminMessage(messageId: String,
                                   message: FirebaseChatMessage,
                                   processor: TextProcessor?,
                                   showAvatar: Boolean,
                                   translateAction: (MessageModel) -> Unit): BaseMessageItem<*> {
        return if (processor != null) {
            val text = message.text
            // A single trailing line break is dropped before the BB-code processing
            val withMessage = processor.process(
                    if (text.endsWith("\n")) text.subSequence(0, text.length - 1).toString() else text)
            val htmlMessage = Html.fromHtml(withMessage)
            // Image sources are read from the processed HTML because only it still has the img
            // tags' src attributes.
            val images = withMessage.getImageUrls()

            if (images.isEmpty()) {
                // This item is built without an image, so an image on the Firebase message is not
                // carried over.
                AdminMessageItem(MessageModel(
                        id = messageId,
                        text = htmlMessage.toString(),
                        timestamp = message.timestamp,
                        senderId = message.senderId,
                        read = message.read
                ), showAvatar, translateAction)
            } else {
                // With images, only the rendered text before the first line break is kept as the
                // caption, and the image sources go to the item separately.
                val imageMessage = htmlMessage
                        .split("\n")
                        .firstOrNull()
                AdminImageMessageItem(message.copy(text = imageMessage.orEmpty())
                        .toDomain(messageId),
                        images,
                        showAvatar,
                        translateAction)
            }
        } else {
            // Without a processor the text is passed on unprocessed.
            AdminMessageItem(message.toDomain(messageId), showAvatar, translateAction)
        }
    }

    private fun createImageMessage(currentUserId: Int,
                                   messageId: String,
                                   message: FirebaseChatMessage): BaseMessageItem<*> {
        // The image here comes from the message's own image field, not from a link in its text as
        // in createMessage.
        return when (currentUserId) {
            message.senderId -> MyMessageImageItem(message.toDomain(messageId))
            else -> MessageImageItem(message.toDomain(messageId))
        }
    }

    private fun String.getImageUrls(): List<String> {
        val imageUrls = mutableListOf<String>()
        // The base URL is handed to Jsoup, but attr("src") returns the attribute as written, so
        // relative sources stay relative.
        val doc = Jsoup.parse("<html>$this</html>", AppCustomization.getBaseUrl(null))
        val srcSet = doc.select("img[src]")
        srcSet.forEach {
            val src = it.attr("src")
            imageUrls.add(src)
        }
        return imageUrls
    }

    private fun String.isImageUrl(): Boolean {
        // The checks are case-sensitive: a text starting with http and ending in .jpg passes, one
        // ending in .JPG or with a query after the extension does not.
        val hasExtension = this.endsWith(".png") or
                this.endsWith(".jpg") or
                this.endsWith(".jpeg") or
                this.endsWith(".webp")
        return this.startsWith("http") and hasExtension
    }
}
