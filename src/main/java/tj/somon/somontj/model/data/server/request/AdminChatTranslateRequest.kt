/*
 * Request body that carries only the string id of the admin chat content to translate.
 */
package tj.somon.somontj.model.data.server.request

data class AdminChatTranslateRequest(val id: String)
