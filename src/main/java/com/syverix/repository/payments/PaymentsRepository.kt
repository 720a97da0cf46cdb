/*
 * Forwards payment calls to the injected API service and maps the fetched list to domain payments.
 */
package com.syverix.repository.payments

import com.syverix.domain.payments.Payment
import com.syverix.domain.payments.toDomain
import com.syverix.network.payments.PaymentsApiService
import javax.inject.Inject

class PaymentsRepository @Inject constructor(
        private val paymentsApiService: PaymentsApiService) {

    suspend fun getPayments(): List<Payment> {
        val remote = paymentsApiService.payments()
        return remote.toDomain()
    }

    suspend fun cancelPayment(paymentId: Long) {
        // Cancelling a payment rejects the transaction with the same id and returns nothing.
        paymentsApiService.transactionReject(paymentId)
    }
}
