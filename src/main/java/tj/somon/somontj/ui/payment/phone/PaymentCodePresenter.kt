/*
 * Verifies a user-entered code against a pending top-up transaction and reports every outcome
 * through viewState calls. parseArgument fills the fields from a Bundle and must run before
 * onViewCreated, which shows the phone and starts a one-minute resend countdown.
 * onNextActionClicked sends transactionId, phone and code for verification. A resend asks for a
 * new top-up with the same price and phone, keeps any new transaction id, and restarts the
 * countdown. After a successful verification, advertId decides between handlePayment and a plain
 * success result.
 */
package tj.somon.somontj.ui.payment.phone

import android.os.Bundle
import io.reactivex.Flowable
import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorKey
import tj.somon.somontj.model.BaseServerModel
import tj.somon.somontj.model.TopUpAmountResponse
import tj.somon.somontj.model.repository.currency.CurrencyRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.payment.BasePaymentPresenter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class PaymentCodePresenter @Inject constructor(
        profileInteractor: ProfileInteractor,
        currencyRepository: CurrencyRepository,
        paymentInteractor: PaymentInteractor,
        schedulers: SchedulersProvider,
        eventTracker: EventTracker
) : BasePaymentPresenter<PaymentCodeView>(profileInteractor, currencyRepository, paymentInteractor, schedulers, eventTracker) {

    /**
     * Amount sent again by resendCode; stays 0.0 when the Bundle has no price entry.
     */
    var price: Double = 0.0
    /**
     * Sent with the code on verification; while it is null, verifyCode sends nothing and shows no
     * progress.
     */
    var transactionId: String? = null
    var phone: String = ""
    private var canSendCode = true
    /**
     * Filled by the caller before onNextActionClicked and sent exactly as entered, with no empty
     * check here.
     */
    var code: String = ""

    fun onNextActionClicked() {
        verifyCode()
    }

    private fun verifyCode() {
        transactionId?.let {
            execute(paymentInteractor.topUpAmountVerifyCode(it, phone, code), object : BasePresenter.SimpleDataCallback<BaseServerModel>() {

                override fun onStart() {
                    viewState.showProgress(true)
                }

                override fun onSuccess(result: BaseServerModel) {
                    // Only -1 leads to the plain success result. Any other id, including 0 from a
                    // Bundle without that key, goes to handlePayment, which runs only when both
                    // tariff and slug are non-null.
                    if (advertId != -1) {
                        tariff?.let { entity ->
                            slug?.let { s ->
                                handlePayment(entity, s)
                            }
                        }
                    } else {
                        viewState.handleSuccessResult()
                    }
                }

                override fun onServerError(error: String) {
                    viewState.showError(error)
                    viewState.showProgress(false)
                }

                // Each entry is handled on its own, so two known keys give two showFieldError
                // calls in map order. TRANSACTION, CODE and PHONE all go to the same field error,
                // and UNKNOWN keys are dropped.
                override fun onServerErrors(errors: Map<String, String>) {
                    for ((key, value) in errors) {
                        when (ErrorKey.valueByKey(key)) {
                            ErrorKey.TRANSACTION -> viewState.showFieldError(value)
                            ErrorKey.CODE -> viewState.showFieldError(value)
                            ErrorKey.PHONE -> viewState.showFieldError(value)
                            ErrorKey.UNKNOWN -> Unit
                        }
                    }
                    viewState.showProgress(false)
                }

                override fun onError(th: Throwable) {
                    handleError(th)
                    viewState.showProgress(false)
                }
            })
        }
    }

    fun onViewCreated() {
        viewState.bindDescription(phone)
        startCountDown()
    }

    /**
     * The resend request and the new countdown start together, without waiting for the server
     * reply.
     */
    fun reSendCodeClicked() {
        resendCode()
        startCountDown()
    }

    private fun startCountDown() {
        // The button stays off until the countdown below terminates.
        canSendCode = false
        viewState.enableSendBtn(canSendCode)
        val seconds = TimeUnit.MINUTES.toSeconds(1)
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 straight away and then one value per second
        // up to 60, then completes. That takes about 59 seconds in all.
        val observable: Flowable<Long> = Flowable.intervalRange(1, seconds, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.ui())
                .doOnTerminate {
                    viewState.resendTimeComplete()
                    canSendCode = true
                    viewState.enableSendBtn(canSendCode)
                }

        // The view gets seconds minus the tick: tick 1 shows 59 and tick 60 shows 0.
        connect(observable.subscribeBy(onNext = {
            viewState.updateCountDownTime(seconds - it)
        }))
    }

    private fun resendCode() {
        execute(paymentInteractor.topUpAmount(price, phone), object : BasePresenter.SimpleDataCallback<TopUpAmountResponse>() {

            override fun onStart() {
                viewState.showProgress(true)
            }

            // A response without a transaction keeps the previous id, so the next verification
            // still uses the old one.
            override fun onSuccess(result: TopUpAmountResponse) {
                result.transaction?.let {
                    transactionId = it
                }
            }

            override fun onServerError(error: String) {
                viewState.showError(error)
            }

            // Hides the progress after the request ends, on success as well as on failure.
            override fun onFinish() {
                viewState.showProgress(false)
            }
        })
    }

    /**
     * Missing entries give 0 for advertId, null for tariff, slug and transactionId, "" for phone
     * and 0.0 for price. The cast fails if the serializable stored there is not a TariffEntity.
     */
    fun parseArgument(argument: Bundle) {
        advertId = argument.getInt("com.syverix.uneguimn.EXTRA_AD_ITEM_ID")
        tariff = argument.getSerializable("com.syverix.uneguimn.EXTRA_TARIFF") as TariffEntity?
        slug = argument.getString("com.syverix.uneguimn.SLUG", null)
        phone = argument.getString("com.syverix.uneguimn.EXTRA_PAYMENT_PHONE", "")
        price = argument.getDouble("com.syverix.uneguimn.PAYMENT_PRICE")
        transactionId = argument.getString("com.syverix.uneguimn.EXTRA_PAYMENT_TRANSACTION", null)
    }
}
