/*
 * Runs the QPay flow for the instruction screen against PaymentInteractor and reports each step to
 * the view. applyArguments must be called before the first view attach, which uses the tariff id
 * and amount to choose between creating a pending package transaction and loading bank links
 * directly. onBankSelected stores the order id that both status checks send, so a bank must be
 * picked before either runs. Each request shows progress and hides retry while running, and clears
 * progress when it ends.
 */
package tj.somon.somontj.ui.payment.instruction

import com.syverix.uneguimn.R
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import moxy.InjectViewState
import timber.log.Timber
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.ui.payment.main.QPayPendingTransactionData
import tj.somon.somontj.ui.payment.main.QPayPendingTransactionRequest

@InjectViewState
class QPayPaymentInstructionPresenter @Inject constructor(
    private val paymentInteractor: PaymentInteractor,
) :
    BasePresenter<QPayPaymentInstructionView>() {

    /**
     * Set only by applyArguments; reading it before that throws.
     */
    private lateinit var data: QPayPendingTransactionData
    /**
     * Set only by onBankSelected; both status checks throw UninitializedPropertyAccessException if
     * no bank was chosen.
     */
    private lateinit var orderId: String
    /**
     * -1 marks a missing amount; replaced by applyArguments.
     */
    private var amount = -1

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A tariff id takes precedence, and with neither value set nothing loads. Example:
        // tariffId 5 with amount 1000 creates the pending transaction, while tariffId -1 with
        // amount 1000 fetches banks.
        when {
            data.tariffId != -1L -> createQPayPendingTransaction()
            amount != -1 -> fetchBanks()
        }
    }

    fun fetchBanks() {
        paymentInteractor.getQPayBanksLinks(amount)
            .map { response ->
                QPayModel(
                    orderId = response.orderId,
                    deeplinks = response.deeplinks.map {
                        // Each bank carries the response's order id, which the fragment hands to
                        // onBankSelected on tap.
                        BankLinkModel(response.orderId, it.name, it.logo, it.link)
                    }
                )
            }
            .doOnSubscribe {
                viewState.showProgress(true)
                viewState.showRetryButton(false)
            }
            .doFinally { viewState.showProgress(false) }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    viewState.showRetryButton(true)
                },
                onSuccess = { viewState.showQPayBanksToPay(it) }
            )
            .connect()
    }

    fun createQPayPendingTransaction() {
        paymentInteractor.createQPayPendingTransaction(
            slug = data.slug.orEmpty(),
            id = data.advertId,
            body = QPayPendingTransactionRequest(
                packageId = data.tariffId,
                fullPrice = data.fullPrice
            )
        )
            .doOnSubscribe {
                viewState.showProgress(true)
                viewState.showRetryButton(false)
            }
            .doFinally { viewState.showProgress(false) }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    viewState.showRetryButton(true, true)
                },
                onSuccess = { viewState.showQPayPendingTransactionInfo(R.string.qpay_pending_transaction_info) }
            )
            .connect()
    }

    fun applyArguments(data: QPayPendingTransactionData) {
        this.data = data
        amount = data.amount
    }

    fun checkPaymentStatus() {
        when {
            // Package purchases close the screen on return without querying the status.
            data.tariffId != -1L -> viewState.closeScreen()
            else -> paymentInteractor.checkPaymentStatus(orderId)
                .doOnSubscribe {
                    viewState.showProgress(true)
                    viewState.showRetryButton(false)
                }
                .doFinally { viewState.showProgress(false) }
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        viewState.showPaymentFailure()
                    },
                    onSuccess = {
                        if (it) {
                            viewState.showPaymentSuccess(R.string.refill_payment_success_message)
                        }
                    }
                )
                .connect()
        }
    }

    fun executeCheckPaymentStatus() {
        val startTime = Date().time
        // Each reply, errors included, is held 3 s, and repeat() resubscribes to ask again.
        // retryUntil resubscribes after an error until 30000 ms have passed, and then the error
        // reaches showPaymentFailure. takeUntil passes the reply that is true or arrives after the
        // deadline and then completes. With fast replies that is about ten queries; if the
        // deadline passes while the status is still false, neither success nor failure is shown.
        paymentInteractor.checkPaymentStatus(orderId)
            .delay(3, TimeUnit.SECONDS, true) // 3 sec between queries
            .repeat()
            .retryUntil { Date().time > startTime + 30000 } // 30 sec timeout
            .takeUntil { it || Date().time > startTime + 30000 }
            .doOnSubscribe {
                viewState.showProgress(true)
                viewState.showRetryButton(false)
            }
            .doFinally { viewState.showProgress(false) }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    viewState.showPaymentFailure()
                },
                onNext = {
                    if (it) {
                        viewState.showPaymentSuccess(R.string.refill_payment_success_message)
                    }
                }
            )
            .connect()
    }

    fun onBankSelected(orderId: String) {
        // Called from the adapter click before the browser opens, so the later status checks use
        // this order.
        this.orderId = orderId
    }
}
