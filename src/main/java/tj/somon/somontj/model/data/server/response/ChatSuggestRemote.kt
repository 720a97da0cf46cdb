/*
 * One chat phrase suggestion from the server. Both fields may be null.
 */
package tj.somon.somontj.model.data.server.response

data class ChatSuggestRemote(val phrase: String?, val common: Boolean?)
