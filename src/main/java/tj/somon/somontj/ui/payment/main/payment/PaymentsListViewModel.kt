/*
 * Runs the balance top-up screen for one advert. At creation it reads the cached default currency,
 * loads the profile, and fetches payment types zipped with currencies. Each UI event goes through
 * processUIEvent to a handler chosen by RemotePaymentType, which either navigates, opens an amount
 * or promo dialog, or calls a repository purchase. Persistent state changes go through
 * updateUiState, while one-off effects such as the Viva redirect, the close-screen signal and the
 * check-error dialog go straight to sendStateToUi without touching uiState. The chosen payment
 * type and entered amount are stored in fields, so handlePaymentClick must run before a dialog
 * confirm, and the analytics event on success reports the last stored amount.
 */
package tj.somon.somontj.ui.payment.main.payment

import com.syverix.core.providers.SystemProvider
import com.syverix.uneguimn.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.cloudMessaging.safeToInt
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.payments.repository.PaymentRepository
import tj.somon.somontj.domain.profile.ProfileRepository
import tj.somon.somontj.extension.formatThousands
import tj.somon.somontj.extension.getCachedCurrencies
import tj.somon.somontj.model.HtmlForm
import tj.somon.somontj.model.SimpleCurrencyParams
import tj.somon.somontj.model.repository.currency.CurrencyRepository
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.payment.main.PaymentType
import tj.somon.somontj.ui.payment.main.QPayPendingTransactionData
import tj.somon.somontj.ui.payment.main.RemotePaymentType
import tj.somon.somontj.ui.payment.main.payment.util.DialogType
import tj.somon.somontj.ui.payment.main.payment.util.PaymentDialogState
import tj.somon.somontj.ui.payment.phone.PaymentPhoneData
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.ui.settings.vw.NavigationCommand

/**
 * Created through the assisted Factory, so advertId comes from the caller while the other
 * dependencies are injected.
 */
class PaymentsListViewModel @AssistedInject constructor(
    private val currencyRepository: CurrencyRepository,
    private val profileRepository: ProfileRepository,
    private val paymentRepository: PaymentRepository,
    private val systemProvider: SystemProvider,
    private val schedulers: SchedulersProvider,
    private val resources: ResourceManager,
    private val eventTracker: EventTracker,
    @Assisted("advertId") private val advertId: Int,
) : BaseViewModel<PaymentsListEvent, PaymentsListState>() {

    /**
     * Single source of screen state, replaced only by updateUiState; dialogState is a getter, so
     * it always reads the dialog of the latest stored state, not a snapshot.
     */
    private var uiState: PaymentsListState.UiState = PaymentsListState.UiState()
    private val dialogState get() = uiState.dialog

    /**
     * Stays null until loadProfile succeeds, and its errors are swallowed, so purchaseSuccessful
     * must cope with null.
     */
    private var profile: Profile? = null
    /**
     * Set synchronously from the cache in init, then overwritten when the payment list loads,
     * possibly with null if no currency there is marked default.
     */
    private var currency: SimpleCurrencyParams? = null

    /**
     * Remembered by handlePaymentClick so that topUpBalance can pick the purchase path when the
     * amount dialog is confirmed later.
     */
    private var currentPaymentType: PaymentType? = null
    /**
     * Last amount sent to a purchase path, reported by purchaseSuccessful; handleManualClick
     * stores "-2" instead of an entered value.
     */
    private var topUpAmount = ""

    @AssistedFactory
    interface Factory {
        fun create(@Assisted("advertId") advertId: Int): PaymentsListViewModel
    }

    /**
     * loadCurrency runs synchronously, so a default currency is available for dialog texts before
     * the network list arrives.
     */
    init {
        loadProfile()
        loadCurrency()
        loadPaymentTypes()
    }

    override fun getDefaultScreenState() = PaymentsListState.UiState()

    override fun processUIEvent(event: PaymentsListEvent) {
        when (event) {
            is PaymentsListEvent.OnPaymentClickAction ->
                handlePaymentClick(event.type)

            is PaymentsListEvent.PaymentDialogValueChanged ->
                handleDialogValueChanged(event.value)

            is PaymentsListEvent.PaymentDialogVisibilityChanged ->
                if (event.isConfirm) handleDialogConfirm() else closeDialog()

            is PaymentsListEvent.OnRetryClickAction -> {
                handleRetryClick(event.errorType)
            }

            is PaymentsListEvent.VivaCheckPurchase ->
                vivaCheckPurchase(event.transactionId)

            is PaymentsListEvent.JccCheckPurchase ->
                jccCheckPurchase()
        }
    }

    /**
     * Each error type carries what is needed to repeat the failed call, for example WebPurchase
     * keeps the payment type and amount. None, PaymentList and any other type fall through to
     * reloading the payment list.
     */
    private fun handleRetryClick(type : PaymentErrorType) {
        when(type){
            is PaymentErrorType.WebPurchase -> handleWebClick(type.type, type.selectedAmount)
            is PaymentErrorType.Viva -> handleViva(type.amount)
            is PaymentErrorType.Jcc -> handleJcc(type.amount)
            is PaymentErrorType.VivaOrJccRepeat -> {
                // A transaction id is present only when the error came from a Viva check; a JCC
                // check builds the repeat error without one.
                if(type.transactionId != null)
                    vivaCheckPurchase(type.transactionId)
                else
                    jccCheckPurchase()
            }
            else ->
                loadPaymentTypes()
        }
    }


    /**
     * The state is stored before it is sent, so the next copy() builds on what the UI was just
     * shown.
     */
    private fun updateUiState(uiState: PaymentsListState.UiState) {
        this.uiState = uiState
        sendStateToUi(uiState)
    }

    private fun loadPaymentTypes() {

        // Loads payment types and currencies together, so either failure yields the PaymentList
        // error. The subscribe hook sets loading and clears any previous error, and doFinally
        // clears loading after both success and failure. An empty type list is treated like a
        // failure so that retry reloads it. On success the currency is replaced by the network
        // default.
        connect(
            paymentRepository.paymentTypes()
                .zipWith(currencyRepository.currencies())
                .doOnSubscribe { updateUiState(uiState.copy(isLoading = true, error = PaymentErrorType.None)) }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doFinally { updateUiState(uiState.copy(isLoading = false)) }
                .subscribeOn(schedulers.ui())
                .subscribeBy(
                    onError = {
                        handleError(type = PaymentErrorType.PaymentList)
                    },
                    onSuccess = { (paymentTypeList, currencyList) ->
                        currency = currencyList.firstOrNull { it.isDefault }
                        if (paymentTypeList.isNotEmpty())
                            updateUiState(uiState.copy(paymentTypes = paymentTypeList))
                        else handleError(type = PaymentErrorType.PaymentList)
                    }
                )
        )
    }

    /**
     * Reads cached currencies through the application singleton's context instead of the
     * repository, so no network round trip is needed.
     */
    private fun loadCurrency() {
        val context = Application.getInstance().applicationContext
        currency = getCachedCurrencies(context).firstOrNull { it.isDefault }
    }

    /**
     * Failures are ignored on purpose of the code path: profile simply stays null.
     */
    private fun loadProfile() {
        connect(profileRepository.profile()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onError = { },
                onSuccess = { profile = it }
            ))
    }

    /**
     * Every caller here passes only a type, so the error shown depends on the type; the default
     * None clears the error.
     */
    private fun handleError(e: Throwable? = null, type : PaymentErrorType = PaymentErrorType.None) {
        Timber.e(e)
        updateUiState(uiState.copy(error = type))
    }

    /**
     * MANUAL and IN_APP navigate immediately; every other type opens the amount dialog, and the
     * concrete path is chosen on confirm in topUpBalance.
     */
    private fun handlePaymentClick(currentPaymentType: PaymentType) {
        this.currentPaymentType = currentPaymentType
        val remote = RemotePaymentType.findOf(currentPaymentType.paymentType)

        when (remote) {
            RemotePaymentType.MANUAL -> handleManualClick(currentPaymentType.paymentUrl)
            RemotePaymentType.IN_APP -> openBillingScreen()
            else -> showAddMoneyDialog()
        }
    }

    /**
     * Runs on each keystroke. For ADD_MONEY, if the range were 100..5000, "50" sets the too-small
     * message, isError true and confirm disabled, while "" leaves the min/max hint but also
     * disables confirm because it is blank.
     */
    private fun handleDialogValueChanged(s: String) {
        when (dialogState.type) {
            DialogType.ADD_MONEY -> {
                val error  = validateAmount(s)
                updateUiState(uiState.copy(
                    dialog = dialogState.copy(
                        value = s,
                        message = error ?: defaultSupportMessage(),
                        isError = error != null,
                        isConfirmEnabled = s.isNotBlank() && s.isNotEmpty() && error == null,
                    )))
            }

            // Promo input is not validated while typing; any non-blank text enables confirm and
            // clears a previous error message.
            DialogType.PROMO_CODE ->
                updateUiState(uiState.copy(
                    dialog = dialogState.copy(
                        value = s,
                        message = "",
                        isError = false,
                        isConfirmEnabled = s.isNotBlank()
                    )
                ))
        }
    }

    /**
     * Only visibility is turned off here and the dialog contents are kept, so the value read below
     * is still the entered text; closeDialog, by contrast, resets the dialog.
     */
    private fun handleDialogConfirm() {
        updateUiState(uiState.copy(isDialogVisible = false))
        when (dialogState.type) {
            DialogType.ADD_MONEY -> topUpBalance(dialogState.value)
            DialogType.PROMO_CODE -> usePromoCode(dialogState.value)
        }
    }

    /**
     * Uses the type stored by handlePaymentClick. PROMO_CODE here switches from the amount dialog
     * to the promo dialog, and unmatched types set the None error, which clears the error state.
     */
    private fun topUpBalance(s: String) {
        when (RemotePaymentType.findOf(currentPaymentType?.paymentType ?: "")) {
            RemotePaymentType.Q_PAY -> handleQPay(s)
            RemotePaymentType.VIVA ->
                handleViva(s)
            RemotePaymentType.JCC ->
                handleJcc(s)
            RemotePaymentType.SOCIAL_PAY,
            RemotePaymentType.WEB_VIEW,
            RemotePaymentType.WEB_BROWSER ->
                currentPaymentType?.let{ handleWebClick(it, s) }
            RemotePaymentType.PHONE_BALANCE -> handlePhoneClick(s)
            RemotePaymentType.PROMO_CODE -> showPromoCodeDialog()
            else -> handleError(type = PaymentErrorType.None)
        }
    }

    /**
     * The entered code is not used; the wrong-promo message is always set on the dialog.
     */
    private fun usePromoCode(s: String) {
        showDialogError(resources.getString(R.string.payment_wrong_promo_code))
    }

    private fun showDialogError(s: String) {
        updateUiState(uiState.copy(dialog = dialogState.copy(message = s, isError = true)))
    }

    /**
     * Returns a message when the amount is outside the resource range, or null when it is valid or
     * blank. The text is compared after safeToInt with 0 passed as its fallback argument.
     */
    private fun validateAmount(s: String): String? {
        val (min, max) = getAmountRange()
        val currencyShortName = currency?.currencyShortName.orEmpty()
        return when {
            s.isNotBlank() && s.isNotEmpty() -> {
                when {
                    s.safeToInt(0) < min ->
                        resources.getString(R.string.payment_wrong_sum_smallest, min, currencyShortName)

                    s.safeToInt(0) > max ->
                        resources.getString(R.string.payment_wrong_sum_biggest, max, currencyShortName)

                    else -> null
                }
            }

            else -> null
        }
    }

    /**
     * Resets the dialog to a default PaymentDialogState, so stale value, message and error flags
     * do not reappear when a dialog is opened again.
     */
    private fun closeDialog() {
        updateUiState(uiState.copy(isDialogVisible = false, dialog = PaymentDialogState()))
    }

    private fun showAddMoneyDialog() {
        updateUiState(uiState.copy(isDialogVisible = true, dialog = createAddMoneyDialog()))
    }

    private fun showPromoCodeDialog() {
        updateUiState(uiState.copy(isDialogVisible = true, dialog = createPromoCodeDialog()))
    }

    /**
     * Starts with the min/max hint as its message, the same text handleDialogValueChanged restores
     * once the input becomes valid.
     */
    private fun createAddMoneyDialog() = PaymentDialogState(
        type = DialogType.ADD_MONEY,
        title = resources.getString(R.string.payment_enter_amount_title),
        message = defaultSupportMessage(),
        currency = currency?.currencyFullName.orEmpty(),
    )

    /**
     * Formats the bounds with formatThousands, unlike validateAmount, which passes the raw
     * integers into its messages.
     */
    private fun defaultSupportMessage(): String {
        val (min, max) = getAmountRange()
        val currencyShortName = currency?.currencyShortName.orEmpty()
        return resources.getString(
            R.string.payment_min_max_amount,
            min.formatThousands(),
            max.formatThousands(),
            currencyShortName
        )
    }

    /**
     * Reads both limits from integer resources on every call, so validation and hint always use
     * the same range.
     */
    private fun getAmountRange(): Pair<Int, Int> {
        val min = resources.getInteger(R.integer.payment_min)
        val max = resources.getInteger(R.integer.payment_max)
        return Pair(min, max)
    }

    private fun createPromoCodeDialog() = PaymentDialogState(
        type = DialogType.PROMO_CODE,
        title = resources.getString(R.string.refill_activate_promo),
    )

    private fun openBillingScreen() {
        navigate(NavigationCommand.To(R.id.paymentBillingScreen))
    }

    private fun handlePhoneClick(topUpAmount: String) {
        this.topUpAmount = topUpAmount
        val data = PaymentPhoneData(advertId, topUpAmount, topUpAmount.toDouble(), null, null)
        navigate(NavigationCommand.To(R.id.paymentPhoneFragment, data.toBundle()))
    }

    /**
     * The payment URL is wrapped in an HtmlForm and shown on the instruction screen; no amount is
     * entered on this path.
     */
    private fun handleManualClick(s: String) {
        topUpAmount = "-2"
        navigate(
            NavigationCommand.To(
                R.id.paymentInstructionFragment,
                HtmlForm(url = s).toBundle()
            )
        )
    }

    /**
     * The dialog's loading flag covers the request. A response with success false sets the same
     * WebPurchase error as a network failure, so retry repeats the call with the same type and
     * amount. On success, WEB_VIEW opens the redirect inside the app, while WEB_BROWSER and
     * SOCIAL_PAY open it externally.
     */
    private fun handleWebClick(type : PaymentType, topUpAmount : String) {
        this.topUpAmount = topUpAmount
        connect(
            paymentRepository.createWebPurchase(type.paymentUrl, topUpAmount.toDouble())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { updateUiState(uiState.copy(dialog = dialogState.copy(isLoading = true))) }
                .doFinally { updateUiState(uiState.copy(dialog = dialogState.copy(isLoading = false))) }
                .subscribeBy(
                    onError = { handleError(type = PaymentErrorType.WebPurchase(type, topUpAmount)) },
                    onSuccess = { response ->
                        if (!response.success) updateUiState(uiState.copy(isLoading = false, error = PaymentErrorType.WebPurchase(type, topUpAmount)))
                        else {
                            when (RemotePaymentType.findOf(type.paymentType)) {
                                RemotePaymentType.WEB_VIEW -> systemProvider.openUrlInApp(response.redirectUrl)
                                RemotePaymentType.WEB_BROWSER,
                                RemotePaymentType.SOCIAL_PAY -> systemProvider.openUrl(response.redirectUrl)
                                else -> Timber.d("${type.paymentType} is ignored")
                            }
                        }
                    }
                )
        )
    }

    /**
     * Passes the amount as an integer price to the QPay instruction screen, so toInt throws for a
     * value with a fraction or non-digits.
     */
    private fun handleQPay(topUpAmount: String) {
        this.topUpAmount = topUpAmount
        navigate(
            NavigationCommand.To(
                R.id.qPayPaymentInstruction,
                QPayPendingTransactionData(
                    price = topUpAmount.toInt()
                ).toBundle()
            )
        )
    }

    /**
     * On success the UI receives the redirect URL together with the transaction id; the UI later
     * returns that id through VivaCheckPurchase, which leads to vivaCheckPurchase.
     */
    private fun handleViva(topUpAmount: String) {
        this.topUpAmount = topUpAmount
        connect(
            paymentRepository.createVivaPurchase(topUpAmount.toDouble())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { updateUiState(uiState.copy(dialog = dialogState.copy(isLoading = true))) }
                .doFinally { updateUiState(uiState.copy(dialog = dialogState.copy(isLoading = false))) }
                .subscribeBy(
                    onError = { handleError(type = PaymentErrorType.Viva(topUpAmount)) },
                    onSuccess = { response ->
                        if (response.success) sendStateToUi(
                            PaymentsListState.Effect.RedirectToViva(response.redirectUrl, response.transactionId)
                        )
                        else handleError(type = PaymentErrorType.Viva(topUpAmount))
                    }
                )
        )
    }

    /**
     * The response is handed to HtmlForm and shown in the JCC form screen. The later check comes
     * back as JccCheckPurchase with no transaction id.
     */
    private fun handleJcc(topUpAmount: String) {
        this.topUpAmount = topUpAmount
        connect(
            paymentRepository.createJccPurchase(topUpAmount.toDouble())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { updateUiState(uiState.copy(dialog = dialogState.copy(isLoading = true))) }
                .doFinally { updateUiState(uiState.copy(dialog = dialogState.copy(isLoading = false))) }
                .subscribeBy(
                    onError = { handleError(type = PaymentErrorType.Jcc(topUpAmount)) },
                    onSuccess = {
                        navigate(
                            NavigationCommand.To(
                                R.id.jccPaymentFormFragment,
                                HtmlForm(it).toBundle()
                            )
                        )
                    }
                )
        )
    }

    /**
     * Unlike vivaCheckPurchase it shows no loading state. A network failure offers a repeat
     * through the retry path, while a false result shows the check-error dialog effect instead.
     */
    private fun jccCheckPurchase() {
        connect(
            paymentRepository.checkJccPurchase()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = { handleError(type = PaymentErrorType.VivaOrJccRepeat()) },
                    onSuccess = {
                        if (it) purchaseSuccessful() else handleVivaOrJccCheckError()
                    }
                )
        )
    }

    /**
     * Same outcome split as jccCheckPurchase, but the transaction id is kept in both error types
     * so a repeat checks the same transaction.
     */
    private fun vivaCheckPurchase(transactionId: Int) {
        connect(
            paymentRepository.checkVivaPurchase(transactionId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { updateUiState(uiState.copy(dialog = dialogState.copy(isLoading = true))) }
                .doFinally { updateUiState(uiState.copy(dialog = dialogState.copy(isLoading = false))) }
                .subscribeBy(
                    onError = {
                        handleError(type = PaymentErrorType.VivaOrJccRepeat(transactionId))
                    },
                    onSuccess = {
                        if (it) purchaseSuccessful() else handleVivaOrJccCheckError(transactionId)
                    }
                )
        )
    }

    /**
     * Logs the top-up with the profile id, or -1 if the profile never loaded, and the last stored
     * topUpAmount.
     */
    private fun purchaseSuccessful() {
        eventTracker.logEvent(
            Event.TopUpSuccess(
                profile?.id ?: -1, topUpAmount
            ),
            AnalyticsType.DEFAULT
        )
        // Sent as an effect, so uiState is left unchanged when the screen closes.
        sendStateToUi(PaymentsListState.Effect.CloseScreen)
    }

    /**
     * A null id marks the JCC case, which handleRetryClick uses to choose which check to repeat.
     */
    private fun handleVivaOrJccCheckError(transactionId: Int? = null) {
        sendStateToUi(
            PaymentsListState.Effect.VivaOrJccCheckErrorDialog(PaymentErrorType.VivaOrJccRepeat(transactionId))
        )
    }
}
