package tj.somon.somontj.ui.detail

/**
 * The advert and the two people of a buyer-seller chat, as the ad page knows them before the
 * chat room exists.
 */
data class ChatInfo(
    val advertId: Int,
    val advertTitle: String?,
    val category: Int,
    val userId: Int,
    val userName: String?,
    val authorId: Int,
    val authorName: String?,
    val image: String?,
)
