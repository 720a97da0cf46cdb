/*
 * Declares the Retrofit endpoints for paid-service tariffs, wallet top-ups, transactions and
 * payment-status checks. Several paths appear twice: one method returns a Retrofit Call that the
 * caller executes or enqueues, and the other returns an RxJava Single. Tariff calls fill the
 * {slug} and {pk} path segments from their arguments.
 */
package tj.somon.somontj.retrofit

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.remote.PayServiceModel
import tj.somon.somontj.model.BaseServerModel
import tj.somon.somontj.model.PaymentPrice
import tj.somon.somontj.model.Tariff
import tj.somon.somontj.model.TopUpAmountRequest
import tj.somon.somontj.model.TopUpAmountResponse
import tj.somon.somontj.model.TopUpVerifyCodeRequest
import tj.somon.somontj.retrofit.request.OrderTariff
import tj.somon.somontj.retrofit.request.PurchasePost
import tj.somon.somontj.retrofit.request.QPayRequest
import tj.somon.somontj.retrofit.response.OrderTariffResponse
import tj.somon.somontj.retrofit.response.QPayCheckPayResponse
import tj.somon.somontj.retrofit.response.QPayResponse
import tj.somon.somontj.domain.entity.TariffForSuccessResponse
import tj.somon.somontj.model.VivaCheckPurchaseRequest
import tj.somon.somontj.model.VivaCreatePurchaseRequest
import tj.somon.somontj.model.VivaPurchaseResponse
import tj.somon.somontj.model.WebPurchaseRequest
import tj.somon.somontj.retrofit.response.PaymentTypeRemote
import tj.somon.somontj.ui.payment.main.QPayPendingTransactionRequest
import retrofit2.http.Url

interface PaymentApiService {

    /**
     * Returns the raw ResponseBody, so the caller parses it itself.
     */
    @GET("transactions/")
    fun payments(): Call<ResponseBody>

    /**
     * For example, aSlug "up" and aAdvertId 42 request tariff/up/42/.
     */
    @GET("tariff/{slug}/{pk}/")
    fun payServiceTariff(
        @Path("slug") aSlug: String,
        @Path("pk") aAdvertId: Int
    ): Call<List<Tariff>>

    @GET("advert-discounts/{advert_id}/")
    fun getDiscount(@Path("advert_id") advertId: Int): Single<List<String>>

    /**
     * Marked deprecated with an empty message; paidServiceTariffs reads the same path as
     * TariffEntity instead of Tariff.
     */
    @Deprecated("")
    @GET("tariff/{slug}/{pk}/")
    fun payServiceTariffSingle(
        @Path("slug") aSlug: String,
        @Path("pk") aAdvertId: Int
    ): Single<List<Tariff>>

    @GET("tariff/{slug}/{pk}/")
    fun paidServiceTariffs(
        @Path("slug") aSlug: String,
        @Path("pk") aAdvertId: Int
    ): Single<List<TariffEntity>>

    /**
     * Shares the reject path with transactionReject, which returns a Single instead of a Call.
     */
    @POST("transactions/reject/{pk}/")
    fun cancelPayment(@Path("pk") aPaymentId: Long): Call<ResponseBody>

    /**
     * POSTs to the same tariff path the GETs read, with an OrderTariff JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("tariff/{slug}/{pk}/")
    fun orderSlug(
        @Path("slug") aSlug: String,
        @Path("pk") aAdvertId: Int,
        @Body aTariff: OrderTariff
    ): Single<OrderTariffResponse>

    @GET("service/")
    fun payServiceRx(): Single<List<PayServiceModel>>

    @GET("wallet-fill-up/google/")
    fun sku(): Call<List<String>>

    /**
     * Same GET as sku, but wrapped in a Single.
     */
    @GET("wallet-fill-up/google/")
    fun skuList(): Single<List<String>>

    @GET("fill-up-sum/")
    fun serverPriceLtst(): Single<List<PaymentPrice>>

    @POST("wallet-fill-up/google/")
    fun verifyPurchase(@Body aPurchasePost: PurchasePost): Call<ResponseBody>

    /**
     * Same POST as verifyPurchase, but wrapped in a Single.
     */
    @POST("wallet-fill-up/google/")
    fun verifyPurchaseSingle(@Body purchasePost: PurchasePost): Single<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("wallet-fill-up/qpay/")
    fun getQPayBanksLinks(@Body request: QPayRequest): Single<QPayResponse>

    /**
     * Reads the status from the same qpay path the POST above writes, with the order given by the
     * order_id query parameter.
     */
    @GET("wallet-fill-up/qpay/")
    fun checkPaymentStatus(@Query("order_id") orderId: String): Single<QPayCheckPayResponse>

    /**
     * topUpAmount and topUpVerifyCode are separate POSTs under phone/, and each takes its own
     * request type.
     */
    @POST("phone/amount/")
    fun topUpAmount(@Body body: TopUpAmountRequest): Single<TopUpAmountResponse>

    @POST("phone/verify/")
    fun topUpVerifyCode(@Body body: TopUpVerifyCodeRequest): Single<BaseServerModel>

    @POST("transactions/reject/{pk}/")
    fun transactionReject(@Path("pk") id: Long): Single<Unit>

    @GET("tariff/{slug}/{pk}/success/")
    fun tariffsForSuccess(@Path("slug") slug: String, @Path("pk") advertId: Int): Single<TariffForSuccessResponse>

    /**
     * The response body is read as a single String rather than a model.
     */
    @POST("tariff/{slug}/{pk}/qpay/")
    fun createQPayPendingTransaction(
        @Path("slug") slug: String,
        @Path("pk") advertId: Int,
        @Body body: QPayPendingTransactionRequest
    ): Single<String>

    @POST("wallet-fill-up/viva/")
    fun createVivaPurchase(@Body request: VivaCreatePurchaseRequest): Single<VivaPurchaseResponse>

    @POST
    fun createWebPurchase(@Url url: String, @Body request: WebPurchaseRequest): Single<VivaPurchaseResponse>

    @POST("wallet-fill-up/viva/check/")
    fun checkVivaPurchase(@Body request: VivaCheckPurchaseRequest): Single<VivaPurchaseResponse>

    /**
     * The amount goes in the query string, so 12.5 is sent as ?amount=12.5.
     */
    @POST("wallet-fill-up/jcc/")
    fun createJccPurchase(@Query("amount") amount: Double): Single<String>

    /**
     * Takes no arguments and returns the same VivaPurchaseResponse type as the Viva checks.
     */
    @GET("wallet-fill-up/jcc/")
    fun checkJccPurchase(): Single<VivaPurchaseResponse>

    @GET("payment-types/")
    fun paymentTypes(): Single<List<PaymentTypeRemote>>
}
