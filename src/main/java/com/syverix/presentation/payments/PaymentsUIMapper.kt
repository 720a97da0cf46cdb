/*
 * Turns domain Payment objects into list-row UI state, one row per payment in the same order.
 */
package com.syverix.presentation.payments

import com.syverix.domain.payments.Payment
import com.syverix.presentation.payments.state.PaymentItemUIState
import javax.inject.Inject

class PaymentsUIMapper @Inject constructor() {

    fun map(payments: List<Payment>): List<PaymentItemUIState> {
        return payments.map { mapPayment(it) }
    }

    fun mapPayment(payment: Payment): PaymentItemUIState {
        // Trimming drops empty parts: an empty date with paySystemName "Card" gives ", Card",
        // which becomes "Card". An empty advertId gives just "№", which becomes "".
        return PaymentItemUIState(
            paymentId = payment.paymentId,
            amount = payment.total,
            status = payment.status,
            title = payment.title,
            subtitle = "${payment.date}, ${payment.paySystemName}".trim(',', ' '),
            transferType = payment.transferType,
            advertId = payment.advertId,
            advertIdTitle = "№${payment.advertId}".trimEnd('№')
        )
    }
}
