/*
 * Holds the state of the phone payment step and talks to the settings and payment interactors. On
 * first attach the phone starts as the stored login phone; after that the view's input updates it.
 * loadContent loads the non-empty phone prefixes once, caches them, and binds the phone with the
 * first prefix's length cut off. onNextActionClicked tops up priceAmount for that phone. A
 * response with a transaction id opens the code step, carrying the advert, tariff and slug the
 * fragment supplied. Failures are mapped to view messages.
 */
package tj.somon.somontj.ui.payment.phone

import com.syverix.uneguimn.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import timber.log.Timber
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.helper.ErrorKey
import tj.somon.somontj.model.TopUpAmountResponse
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.presentation.global.BasePresenter

@InjectViewState
class PaymentPhonePresenter @Inject constructor(
    private val preference: PrefManager,
    private val paymentInteractor: PaymentInteractor,
    private val settingInteractor: SettingsInteractor
) : BasePresenter<PaymentPhoneView>() {

    /**
     * These defaults remain only until the fragment copies its arguments in onCreate.
     */
    var advertId: Int = -1
    var price: String = ""
    var priceAmount: Double = 0.0
    var tariff: TariffEntity? = null
    var phone: String = ""
    var slug: String? = null

    /**
     * Cache of prefixes; while it is empty, loadContent fetches the settings again.
     */
    private var phonesPrefix = listOf<String>()
    /**
     * Keeps the transaction id from the last successful top-up.
     */
    private var transactionId: String? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Moxy calls onFirstViewAttach once per presenter, so a recreated view does not reset a
        // phone the user already typed.
        phone = preference.logInPhone
    }

    fun loadContent() {
        viewState.bindDescription(price)
        // Cache hit: the view is rebound without a network call, for example after it is
        // recreated.
        if (phonesPrefix.isNotEmpty()) {
            viewState.bindPhonesPrefix(phonesPrefix)
            viewState.bindPhone(getPhone(phonesPrefix))
            return
        }

        val disposable = settingInteractor.apiSettings()
            .map { 
                // A null prefix array becomes empty, and blank entries are removed; for example,
                // ["+992", ""] becomes ["+992"].
                val prefixes = it.phone_prefixes ?: emptyArray()
                prefixes.filter { prefix -> prefix.isNotEmpty() }.toMutableList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Progress is shown as soon as the request is subscribed.
                viewState.showProgress(true)
            }
            .doFinally {
                // doFinally hides the progress on success, on error, and on disposal alike.
                viewState.showProgress(false)
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    viewState.showPhonesPrefixNoLoadMessage()
                },
                onNext = { prefixes ->
                    phonesPrefix = prefixes
                    if (phonesPrefix.isNotEmpty()) {
                        viewState.bindPhonesPrefix(phonesPrefix)
                        viewState.bindPhone(getPhone(phonesPrefix))
                    } else {
                        // A settings response with no usable prefixes gets the same message as a
                        // failed request.
                        viewState.showPhonesPrefixNoLoadMessage()
                    }
                }
            )
        // The subscription is registered through BasePresenter.connect.
        connect(disposable)
    }

    private fun getPhone(prefixList: List<String>): String {
        if (prefixList.isEmpty()) return ""
        // Only the first prefix is used; for example, phone "+99290123" with prefix "+992" gives
        // "90123".
        return getPhoneWithOutPrefix(phone, prefixList[0])
    }

    private fun getPhoneWithOutPrefix(phone: String, prefix: String): String {
        // Cuts by length only. A phone no longer than the prefix, such as "+992", gives "".
        return if (phone.length > prefix.length) {
            phone.substring(prefix.length)
        } else {
            ""
        }
    }

    fun onNextActionClicked() {
        // Sends the current phone as it stands: either the login phone or the last value typed in
        // the view.
        val observable = paymentInteractor.topUpAmount(priceAmount, phone)

        execute(
            observable,
            object : BasePresenter.SimpleDataCallback<TopUpAmountResponse>() {
                override fun onStart() {
                    viewState.showProgress(true)
                }

                override fun onFinish() {
                    viewState.showProgress(false)
                }

                override fun onSuccess(data: TopUpAmountResponse) {
                    // A response without a transaction id does nothing: no navigation and no
                    // error.
                    data.transaction?.let { transactionId: String ->
                        this@PaymentPhonePresenter.transactionId = transactionId

                        viewState.openCodePhone(
                            PaymentPhoneCodeData(
                                advertId,
                                priceAmount,
                                transactionId,
                                tariff,
                                slug,
                                phone
                            )
                        )
                    }
                }

                override fun onServerError(errorMessage: String) {
                    viewState.showError(errorMessage)
                }

                override fun onServerErrors(errors: Map<String, String>) {
                    super.onServerErrors(errors)

                    // After the base handling, only errors keyed PHONE are shown on the field;
                    // other keys are skipped here.
                    for ((key, value) in errors) {
                        when (ErrorKey.valueByKey(key)) {
                            ErrorKey.PHONE -> viewState.showFieldError(value)
                            else -> {
                                // nothing
                            }
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Network exceptions show connection_error; any other throwable shows
                    // server_error.
                    val resId = if (ErrorHandling.isNetworkException(throwable)) {
                        R.string.connection_error
                    } else {
                        R.string.server_error
                    }

                    viewState.showError(resId)
                }
            }
        )
    }
}
