package tj.somon.somontj.ui.chat.rooms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the chat screen needs to open one room. A null sellerId or customerId means the current
 * profile has that role; a null chatId means the room is created on the first message.
 */
@Parcelize
data class RoomInfo(
    val advertId: Int,
    val title: String?,
    val category: Int,
    val chatId: String?,
    val sellerId: Int?,
    val sellerName: String?,
    val customerId: Int?,
    val customerName: String?,
    val image: String?,
) : Parcelable
