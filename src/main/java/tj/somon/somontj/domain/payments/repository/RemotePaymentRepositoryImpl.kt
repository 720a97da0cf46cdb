/*
 * Implements the payment repository as a thin layer over PaymentApiService: each method wraps its
 * arguments into the request object the API call expects, makes the call, and at most reshapes the
 * response. The six PaymentRepository methods cover the Viva, web and JCC purchase flows and the
 * payment types. The rest are reached only through this concrete type, as PaymentInteractor does.
 * Apart from paidServiceService, no method chooses a scheduler and leaves that to callers.
 */
package tj.somon.somontj.domain.payments.repository

import com.syverix.domain.toDomain
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import tj.somon.somontj.domain.entity.PayService
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.entity.TariffForSuccessResponse
import tj.somon.somontj.model.BaseServerModel
import tj.somon.somontj.model.PaymentPrice
import tj.somon.somontj.model.TopUpAmountRequest
import tj.somon.somontj.model.TopUpAmountResponse
import tj.somon.somontj.model.TopUpVerifyCodeRequest
import tj.somon.somontj.model.VivaCheckPurchaseRequest
import tj.somon.somontj.model.VivaCreatePurchaseRequest
import tj.somon.somontj.model.VivaPurchaseResponse
import tj.somon.somontj.model.WebPurchaseRequest
import tj.somon.somontj.retrofit.PaymentApiService
import tj.somon.somontj.retrofit.request.OrderTariff
import tj.somon.somontj.retrofit.request.PurchasePost
import tj.somon.somontj.retrofit.request.QPayRequest
import tj.somon.somontj.retrofit.response.OrderTariffResponse
import tj.somon.somontj.retrofit.response.QPayResponse
import tj.somon.somontj.ui.payment.main.PaymentType
import tj.somon.somontj.ui.payment.main.QPayPendingTransactionRequest

class RemotePaymentRepositoryImpl @Inject constructor(
    private val paymentApiService: PaymentApiService,
) : PaymentRepository {

    fun orderService(slug: String, id: Int, tariffId: Long): Single<OrderTariffResponse> {
        return paymentApiService.orderSlug(slug, id, OrderTariff(tariffId))
    }

    fun transactionReject(id: Long): Single<Unit> = paymentApiService.transactionReject(id)

    /**
     * Turns the list response into a stream with one PayService per element, in list order, so
     * callers can filter it and stop early. The API call is subscribed on the io scheduler, and an
     * empty list gives a stream that completes without items.
     */
    fun paidServiceService(): Observable<PayService> {
        return paymentApiService.payServiceRx()
            .subscribeOn(Schedulers.io())
            .toObservable()
            .flatMapIterable { it }
            .map { PayService(it.id, it.name, it.slug) }
    }

    fun getQPayBanksLinks(request: QPayRequest): Single<QPayResponse> = paymentApiService.getQPayBanksLinks(request)

    /**
     * Only the success flag of the status response reaches the caller, and any other field it
     * carries is dropped.
     */
    fun checkPaymentStatus(orderId: String): Single<Boolean> =
        paymentApiService.checkPaymentStatus(orderId).map { it.success }

    fun skuList(): Single<List<String>> = paymentApiService.skuList()

    fun serverPrices(): Single<List<PaymentPrice>> = paymentApiService.serverPriceLtst()

    override fun createVivaPurchase(amount: Double): Single<VivaPurchaseResponse> {
        val request = VivaCreatePurchaseRequest(amount)
        return paymentApiService.createVivaPurchase(request)
    }

    override fun createWebPurchase(paymentUrl: String, amount: Double): Single<VivaPurchaseResponse> {
        // Only the amount goes into the request body, while paymentUrl is passed to the API call
        // as its own argument.
        val request = WebPurchaseRequest(amount)
        return paymentApiService.createWebPurchase(paymentUrl, request)
    }

    override fun checkVivaPurchase(id: Int): Single<Boolean> {
        return paymentApiService.checkVivaPurchase(VivaCheckPurchaseRequest(id))
            .map { response -> response.success }
    }

    /**
     * Unlike the Viva call, the amount is passed straight through without a request wrapper, and
     * the result is a plain string.
     */
    override fun createJccPurchase(amount: Double): Single<String> {
        return paymentApiService.createJccPurchase(amount)
    }

    override fun checkJccPurchase(): Single<Boolean> {
        return paymentApiService.checkJccPurchase()
            .map { response -> response.success }
    }

    fun verifyPurchase(purchasePost: PurchasePost): Single<ResponseBody> =
        paymentApiService.verifyPurchaseSingle(purchasePost)

    fun topUpAmount(amount: Double, phone: String): Single<TopUpAmountResponse> =
        paymentApiService.topUpAmount(TopUpAmountRequest(amount, phone))

    /**
     * Bundles transaction, phone and code into one request body. All three are strings, so
     * swapping arguments still compiles but sends the values in the wrong fields.
     */
    fun topUpVerifyCode(
        transaction: String,
        phone: String,
        code: String
    ): Single<BaseServerModel> =
        paymentApiService.topUpVerifyCode(TopUpVerifyCodeRequest(transaction, phone, code))

    fun getTariffs(slug: String, id: Int): Single<List<TariffEntity>> =
        paymentApiService.paidServiceTariffs(slug, id)

    fun getTariffsForSuccess(slug: String, id: Int): Single<TariffForSuccessResponse> =
        paymentApiService.tariffsForSuccess(slug, id)

    fun getDiscount(id: Int): Single<List<String>> =
        paymentApiService.getDiscount(id)

    fun createQPayPendingTransaction(
        slug: String,
        id: Int,
        body: QPayPendingTransactionRequest,
    ): Single<String> =
        paymentApiService.createQPayPendingTransaction(slug, id, body)

    override fun paymentTypes(): Single<List<PaymentType>> {
        return paymentApiService.paymentTypes()
            .map { paymentTypes -> paymentTypes.map { it.toDomain() } }
    }
}
