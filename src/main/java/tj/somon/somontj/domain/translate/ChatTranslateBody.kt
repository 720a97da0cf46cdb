package tj.somon.somontj.domain.translate

/** A chat message to translate, by its id within the chat of an advert. */
data class ChatTranslateBody(
    val id: String,
    val advertId: Int,
    val customerId: Int,
    val sellerId: Int
)
