/*
 * Groups the advert, seller, customer and category ids of one chat.
 */
package tj.somon.somontj.ui.chat.common

data class ChatInfo(
        val advertId: Int,
        val sellerId: Int,
        val customerId: Int,
        val category: Int
)
