/*
 * Parcelable bundle of the advert, seller and customer ids with the chat message chosen for
 * translation; the ids default to 0.
 */
package tj.somon.somontj.ui.chat.translate

import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.ui.chat.common.MessageModel

@Parcelize
data class TranslateModel(
    val advertId: Int = 0,
    val sellerId: Int = 0,
    val customerId: Int = 0,
    val message: MessageModel,
) : DomainModel
