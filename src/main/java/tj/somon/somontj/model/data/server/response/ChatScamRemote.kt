/*
 * Server data on a chat flagged for scam: the advert, both parties, the scammer's id and an
 * optional text.
 */
package tj.somon.somontj.model.data.server.response

data class ChatScamRemote(
    val customerId: Int,
    val sellerId: Int,
    val advertId: Int,
    val scammerId: Int,
    val text: String?
)
