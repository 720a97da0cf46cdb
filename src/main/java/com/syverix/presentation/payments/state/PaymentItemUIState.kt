/*
 * Holds one payment row for display: the amount is already text, while status and direction are
 * enums.
 */
package com.syverix.presentation.payments.state

data class PaymentItemUIState(
    val paymentId: Long,
    val amount: String,
    val title: String,
    val subtitle: String,
    val transferType: TransferType,
    val status: PaymentStatus,
    val advertId: String,
    val advertIdTitle: String
)
