/*
 * Carries the advert id, display price, numeric amount, optional tariff and slug that open the
 * phone payment step, passed as a parcelable argument.
 */
package tj.somon.somontj.ui.payment.phone

import java.io.Serializable
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.domain.entity.TariffEntity

@Parcelize
data class PaymentPhoneData(
    val advertId: Int,
    val price: String,
    val priceAmount: Double,
    val tariff: TariffEntity?,
    val slug: String?,
    private var phone: String? = null
) : Serializable, DomainModel
