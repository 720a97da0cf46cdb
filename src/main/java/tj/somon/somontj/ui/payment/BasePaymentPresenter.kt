/*
 * Shared payment logic for presenters of payment screens. handlePayment loads the profile, skips
 * banned users, and orders the paid service for the stored advert. After that it either reports
 * success to the view or sends the user to the payment screen when the balance is too low. The
 * advertId, tariff and slug fields are protected state for subclasses, and handleError turns
 * failures into a view message.
 */
package tj.somon.somontj.ui.payment

import com.syverix.uneguimn.R
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import timber.log.Timber
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.repository.currency.CurrencyRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.retrofit.response.OrderTariffResponse
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker

abstract class BasePaymentPresenter<View : BasePaymentView>(
    val profileInteractor: ProfileInteractor,
    private val currencyRepository: CurrencyRepository,
    val paymentInteractor: PaymentInteractor,
    val schedulers: SchedulersProvider,
    private val eventTracker: EventTracker
) : BasePresenter<View>() {

    /**
     * Stays -1 until a subclass assigns it; handlePayment sends whatever value it holds to the
     * order request.
     */
    protected var advertId: Int = -1
    protected var tariff: TariffEntity? = null
    protected var slug: String? = null

    fun handleError(throwable: Throwable) {
        // Network failures show a connection message; every other throwable shows the generic
        // server error.
        val message = if (ErrorHandling.isNetworkException(throwable)) {
            R.string.connection_error
        } else {
            R.string.server_error
        }
        viewState.showError(message)
    }

    fun handlePayment(
        tariff: TariffEntity,
        slug: String,
        onPaymentCompleteCallback: () -> Unit = {},
        onMoneyNotEnoughCallback: () -> Unit = {}
    ) {
        // Set inside flatMapSingle before the order request is made and read later in onSuccess,
        // so the balance check and the order result travel through the same chain.
        var moneyEnough = false

        profileInteractor.loadProfile()
            .doOnSubscribe { viewState.showProgress(true) }
            .filter { profile -> !profile.isBanned }
            .flatMapSingle { profile ->
                moneyEnough = isMoneyEnough(profile, tariff)

                // The order is requested whatever the balance check returned; moneyEnough only
                // decides which branch the result takes.
                getOrderService(
                    advertId = advertId,
                    type = slug,
                    tariffId = tariff.id,
                )
            }
            .doFinally { viewState.showProgress(false) }
            .observeOn(schedulers.ui())
            .subscribeBy(
                onError = { error ->
                    Timber.e(error)
                    handleError(error)
                },
                onSuccess = { orderTariffResponse ->
                    if (moneyEnough) {
                        // A failed order response still counts as complete, but its error is
                        // copied onto the tariff that is passed to the advert screen.
                        if (!orderTariffResponse.isSuccess) {
                            tariff.error = orderTariffResponse.error
                        }

                        onPaymentCompleteCallback()

                        // Only the slugs "add", "top" and "premium_top" log an analytics event;
                        // any other slug logs nothing.
                        when (slug) {
                            "add" -> eventTracker.logEvent(
                                Event.PaidServicePostAdPaid,
                                AnalyticsType.DEFAULT
                            )
                            "top" -> eventTracker.logEvent(Event.PaidServiceBuyTop, AnalyticsType.DEFAULT)
                            "premium_top" -> eventTracker.logEvent(Event.PaidServiceBuyPremium, AnalyticsType.DEFAULT)
                            else -> {
                            }
                        }

                        // Opens the advert first and then finishes this screen, so the user lands
                        // on the advert.
                        viewState.openPersonalAdvert(advertId, tariff, slug)
                        viewState.closeScreen()
                    } else {
                        // Runs the caller's hook, clears progress, and hands the same advert,
                        // tariff and slug to the payment screen.
                        onMoneyNotEnoughCallback()

                        viewState.showProgress(false)
                        viewState.openPaymentScreen(advertId, tariff, slug)
                    }
                }
            ).connect()
    }

    private fun getOrderService(
        advertId: Int,
        type: String,
        tariffId: Long
    ): Single<OrderTariffResponse> {
        return paymentInteractor.orderService(type, advertId, tariffId)
    }

    /**
     * The >= operator uses BigDecimal.compareTo, which ignores scale. A balance of 500.0 against a
     * price of "500" therefore counts as enough, while 499.99 does not.
     */
    protected fun isMoneyEnough(
        profile: Profile,
        tariff: TariffEntity
    ): Boolean {
        val balance: BigDecimal = BigDecimal.valueOf(profile.balance)
        val price: BigDecimal = BigDecimal(tariff.price)

        return balance >= price
    }
}
