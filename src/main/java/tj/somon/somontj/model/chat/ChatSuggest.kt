/*
 * Pairs a phrase string with a boolean common flag, without parceling.
 */
package tj.somon.somontj.model.chat

data class ChatSuggest(
    val phrase: String,
    val common: Boolean
)
