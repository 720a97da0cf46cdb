/*
 * Immutable domain record for one payment transaction, holding a display-ready date and total plus
 * typed transfer type and status.
 */
package com.syverix.domain.payments

import com.syverix.presentation.payments.state.PaymentStatus
import com.syverix.presentation.payments.state.TransferType

data class Payment(
    val paymentId: Long,
    val date: String,
    val title: String,
    val transferType: TransferType,
    val total: String,
    val status: PaymentStatus,
    val advertId: String,
    val paySystemName: String,
)
