package tj.somon.somontj.ui.payment.main

import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

/**
 * Arguments of the QPay screen: either a wallet top-up of [price], or (with a [tariffId]) a tariff
 * of an advert paid through a pending transaction of [fullPrice].
 */
@Parcelize
data class QPayPendingTransactionData(
    val price: Int = -1,
    val advertId: Int = -1,
    val slug: String? = null,
    val tariffId: Long = -1L,
    val fullPrice: Double = 0.0,
) : DomainModel {

    /** The top-up amount; -1 when a tariff is paid instead. */
    val amount: Int
        get() = price

    /** True when a tariff (a paid service) is bought rather than the wallet topped up. */
    fun isBuyService(): Boolean = tariffId != -1L
}
