/*
 * Retrofit API for listing payment transactions and rejecting one transaction by its id, both as
 * suspend calls.
 */
package com.syverix.network.payments

import com.syverix.data.payments.PaymentsRemote
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentsApiService {
    @GET("transactions/")
    suspend fun payments(): PaymentsRemote

    @POST("transactions/reject/{id}/")
    suspend fun transactionReject(@Path("id") id: Long): Result<Unit>
}
