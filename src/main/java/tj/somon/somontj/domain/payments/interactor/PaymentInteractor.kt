/*
 * Exposes the remote payment operations to callers as RxJava streams. Most methods forward their
 * arguments to the matching RemotePaymentRepositoryImpl call and pass the result through
 * applySchedulers from BaseInteractor. Three add logic of their own: getPaidServices picks one
 * service by slug, getMinTariff reduces the tariff list to its cheapest entry, and
 * getTariffsForSuccess copies response DTOs into TariffEntity objects. Apart from the injected
 * repository, no state is kept between calls.
 */
package tj.somon.somontj.domain.payments.interactor

import io.reactivex.Maybe
import io.reactivex.Single
import tj.somon.somontj.model.PaymentPrice
import javax.inject.Inject
import okhttp3.ResponseBody
import tj.somon.somontj.domain.BaseInteractor
import tj.somon.somontj.domain.entity.PayService
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.payments.repository.RemotePaymentRepositoryImpl
import tj.somon.somontj.domain.remote.WaitingTransactionPublish
import tj.somon.somontj.model.BaseServerModel
import tj.somon.somontj.model.TopUpAmountResponse
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.request.PurchasePost
import tj.somon.somontj.retrofit.request.QPayRequest
import tj.somon.somontj.retrofit.response.OrderTariffResponse
import tj.somon.somontj.retrofit.response.QPayResponse
import tj.somon.somontj.ui.payment.main.QPayPendingTransactionRequest

/**
 * Depends on the concrete RemotePaymentRepositoryImpl rather than the PaymentRepository interface,
 * because most of the calls it makes exist only on the implementation.
 */
class PaymentInteractor @Inject constructor(
    private val repository: RemotePaymentRepositoryImpl,
    schedulers: SchedulersProvider
) : BaseInteractor(schedulers) {

    fun transactionReject(id: Long): Single<Unit> {
        return repository.transactionReject(id)
            .applySchedulers()
    }

    fun getQPayBanksLinks(id: Int): Single<QPayResponse> {
        return repository.getQPayBanksLinks(QPayRequest(id))
            .applySchedulers()
    }

    fun createQPayPendingTransaction(slug: String, id: Int, body: QPayPendingTransactionRequest): Single<String> {
        return repository.createQPayPendingTransaction(slug, id, body)
            .applySchedulers()
    }

    fun checkPaymentStatus(orderId: String): Single<Boolean> {
        return repository.checkPaymentStatus(orderId)
            .applySchedulers()
    }

    fun sku(): Single<List<String>> {
        return repository.skuList()
            .applySchedulers()
    }

    fun orderService(slug: String, id: Int, tariffId: Long): Single<OrderTariffResponse> {
        return repository.orderService(slug, id, tariffId)
            .applySchedulers()
    }

    /**
     * Scans the service stream and emits the first service whose slug equals the argument, then
     * disposes the upstream; if nothing matches, it completes empty. Unlike the other methods it
     * skips applySchedulers, so items arrive on whatever thread the repository stream emits on.
     */
    fun getPaidServices(slug: String): Maybe<PayService> {
        return repository.paidServiceService()
            .filter { slug == it.slug }
            .firstElement()
    }

    fun verifyPurchase(purchasePost: PurchasePost): Single<ResponseBody> {
        return repository.verifyPurchase(purchasePost)
            .applySchedulers()
    }

    fun topUpAmount(amount: Double, phone: String): Single<TopUpAmountResponse> {
        return repository.topUpAmount(amount, phone)
            .applySchedulers()
    }

    fun topUpAmountVerifyCode(transaction: String, phone: String, code: String): Single<BaseServerModel> {
        return repository.topUpVerifyCode(transaction, phone, code)
            .applySchedulers()
    }

    fun getTariffs(slug: String, id: Int): Single<List<TariffEntity>> {
        return repository.getTariffs(slug, id)
            .applySchedulers()
    }

    /** The cheapest tariff of the service [slug] for the advert, if it has any. */
    fun getMinTariff(slug: String, id: Int): Maybe<TariffEntity> {
        // minByOrNull compares by toPay and keeps the first of equal minimums, so for toPay values
        // 50, 30, 30 it picks the first 30-valued tariff. An empty list yields Maybe.empty()
        // rather than an error.
        return repository.getTariffs(slug, id)
            .flatMapMaybe { tariffs ->
                tariffs.minByOrNull { it.toPay }?.let { Maybe.just(it) } ?: Maybe.empty()
            }
            .applySchedulers()
    }

    /** The sums offered for topping up the wallet. */
    fun paymentServerPrices(): Single<List<PaymentPrice>> {
        return repository.serverPrices().applySchedulers()
    }

    fun getTariffsForSuccess(slug: String, id: Int): Single<Pair<List<TariffEntity>, WaitingTransactionPublish?>> {
        // Each tariff DTO is copied field by field into a fresh TariffEntity, so any field added
        // to the DTO must also be copied here, or it stays at the entity's default.
        return repository.getTariffsForSuccess(slug, id)
            .map { response ->
                val list = response.tariffs.map { dto ->
                    TariffEntity().apply {
                        this.id = dto.id
                        this.name = dto.name
                        this.days = dto.days
                        this.daysStr = dto.daysStr
                        this.price = dto.price
                        this.basePrice = dto.basePrice
                        this.tariffBasePrice = dto.tariffBasePrice
                        this.discount = dto.discount
                        this.allDiscounts = dto.allDiscounts
                        this.priceStr = dto.priceStr
                        this.toPayStr = dto.toPayStr
                        this.pricePerDayStr = dto.pricePerDayStr
                        isDefault = dto.isDefault
                        this.toPay = dto.toPay
                    }
                }
                // Only the first waiting transaction is kept, and an empty list gives null as the
                // pair's second value.
                Pair(list, response.waitingTransactions.firstOrNull())
            }
            .applySchedulers()
    }

    fun getDiscount(id: Int): Single<List<String>> {
        return repository.getDiscount(id)
            .applySchedulers()
    }
}
