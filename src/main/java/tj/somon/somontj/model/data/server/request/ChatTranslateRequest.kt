/*
 * Request body for a chat translation, naming the advert and both chat parties by id.
 */
package tj.somon.somontj.model.data.server.request

data class ChatTranslateRequest(
    val id: String,
    val advertId: Int,
    val customerId: Int,
    val sellerId: Int
)
