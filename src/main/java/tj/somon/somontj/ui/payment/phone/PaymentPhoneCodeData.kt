package tj.somon.somontj.ui.payment.phone

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.domain.entity.TariffEntity

/**
 * What the code screen needs after the operator accepted the phone. The bundle keys are the ones
 * PaymentCodePresenter.parseArgument reads.
 */
@Parcelize
data class PaymentPhoneCodeData(
    val advertId: Int,
    val price: Double,
    val transactionId: String,
    val tariff: TariffEntity?,
    val slug: String?,
    val phone: String,
) : DomainModel {

    override fun toBundle(): Bundle = bundleOf(
        "com.syverix.uneguimn.EXTRA_AD_ITEM_ID" to advertId,
        "com.syverix.uneguimn.EXTRA_TARIFF" to tariff,
        "com.syverix.uneguimn.SLUG" to slug,
        "com.syverix.uneguimn.EXTRA_PAYMENT_PHONE" to phone,
        "com.syverix.uneguimn.PAYMENT_PRICE" to price,
        "com.syverix.uneguimn.EXTRA_PAYMENT_TRANSACTION" to transactionId,
    )
}
