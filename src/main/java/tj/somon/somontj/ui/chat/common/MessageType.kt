/*
 * Maps the type string of a message to a kind, with any unmatched string giving DEFAULT.
 */
package tj.somon.somontj.ui.chat.common

enum class MessageType(val type: String) {
    DEFAULT(""),
    IMAGE("image"),
    SYSTEM_MESSAGE("system message");

    companion object {
        fun getMessageType(type: String): MessageType {
            return values().firstOrNull { it.type == type } ?: DEFAULT
        }
    }
}
