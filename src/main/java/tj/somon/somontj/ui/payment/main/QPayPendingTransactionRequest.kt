package tj.somon.somontj.ui.payment.main

import com.google.gson.annotations.SerializedName

/** Body of the QPay pending-transaction request for a tariff. */
data class QPayPendingTransactionRequest(
    @SerializedName("package_id")
    val packageId: Long,
    @SerializedName("full_price")
    val fullPrice: Double,
)
