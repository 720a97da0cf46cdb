/*
 * Declares the purchase operations for the Viva, web and JCC flows, plus the list of payment
 * types, each returned as an RxJava Single for the caller to subscribe to.
 */
package tj.somon.somontj.domain.payments.repository

import io.reactivex.Single
import tj.somon.somontj.model.VivaPurchaseResponse
import tj.somon.somontj.ui.payment.main.PaymentType

interface PaymentRepository {
    fun createVivaPurchase(amount: Double): Single<VivaPurchaseResponse>
    fun createWebPurchase(paymentUrl: String, amount: Double): Single<VivaPurchaseResponse>
    fun checkVivaPurchase(id: Int): Single<Boolean>
    fun createJccPurchase(amount: Double): Single<String>
    fun checkJccPurchase(): Single<Boolean>
    fun paymentTypes(): Single<List<PaymentType>>
}
