/*
 * Gson models of the payment-history response: a page wraps its transactions in results, and
 * transfer_type and status are read straight into the presentation enums TransferType and
 * PaymentStatus.
 */
package com.syverix.data.payments

import com.google.gson.annotations.SerializedName
import com.syverix.presentation.payments.state.PaymentStatus
import com.syverix.presentation.payments.state.TransferType
import java.time.LocalDateTime

/**
 * The wrapper the payment-history response is read into; each element of results is one
 * PaymentRemote.
 */
data class PaymentsRemote(@SerializedName("results") val results: List<PaymentRemote>)

/** A transaction of the user's payment history; Gson needs a LocalDateTime adapter for date. */
data class PaymentRemote(
    @SerializedName("id") val paymentId: Long?,
    @SerializedName("date") val date: LocalDateTime?,
    @SerializedName("name") val name: String?,
    @SerializedName("transfer_type") val transferType: TransferType?,
    @SerializedName("total") val total: String?,
    @SerializedName("status") val status: PaymentStatus?,
    @SerializedName("advert_id") val advertId: String?,
    @SerializedName("pay_system_name") val paySystemName: String?,
)
