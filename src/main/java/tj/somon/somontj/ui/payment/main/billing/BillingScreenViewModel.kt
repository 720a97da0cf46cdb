/*
 * Drives a Google Play Billing top-up screen by turning view events into UI state and one-shot
 * effects. Once billing reports it is initialized, the profile, the Google IAP currency and the
 * SKU list load independently. The SKU list goes to the view as an effect, and the view returns
 * store product details as ProductsLoaded. Those products are wrapped with the currency, sorted
 * and published. A purchase click emits PurchaseProduct with the profile, and a finished purchase
 * is verified on the server before the view is told to consume it. All steps share the mutable
 * fields below, so product display depends on the currency having arrived first.
 */
package tj.somon.somontj.ui.payment.main.billing

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.HttpException
import timber.log.Timber
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.SimpleCurrencyParams
import tj.somon.somontj.model.repository.currency.CurrencyRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.common.SimpleViewModelFactory
import tj.somon.somontj.retrofit.request.PurchasePost
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.BillingError
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.BillingInitialized
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.ConsumePurchase
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.OnInAppTypeClicked
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.OnRetryClickAction
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.ProductsLoaded
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.PurchaseFailure
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.PurchaseSuccessful
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.RequestSku
import tj.somon.somontj.ui.payment.main.billing.BillingScreenEvent.SelectProduct
import tj.somon.somontj.ui.payment.main.billing.BillingScreenState.Effect
import tj.somon.somontj.ui.payment.main.billing.BillingScreenState.UiState
import tj.somon.somontj.ui.payment.main.billing.util.BillingProduct
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class BillingScreenViewModel @AssistedInject constructor(
    private val paymentInteractor: PaymentInteractor,
    private val currencyRepository: CurrencyRepository,
    private val profileInteractor: ProfileInteractor,
    private val schedulers: SchedulersProvider,
    private val eventTracker: EventTracker,
) : BaseViewModel<BillingScreenEvent, BillingScreenState>() {

    private var isBillingInitialized = false

    /**
     * Every change goes through updateUiState, so each copy builds on the latest state that was
     * sent.
     */
    private var uiState = UiState()
    private var profile: Profile? = null
    private var currency: SimpleCurrencyParams? = null
    private var stockKeepingUnits: List<String> = emptyList()
    /**
     * Holds the formatted price of the last clicked product and is reported in success and failure
     * analytics. It stays empty until a click, or when the product has no one-time offer.
     */
    private var topUpAmount = ""

    override fun getDefaultScreenState(): BillingScreenState = UiState()

    override fun processUIEvent(event: BillingScreenEvent) {
        // RequestSku replays the cached SKUs, which are empty until loadSku succeeds.
        // OnInAppTypeClicked acts on whatever product is currently selected.
        when (event) {
            is BillingInitialized -> handleBillingInitialization()
            is PurchaseSuccessful -> handlePurchaseSuccess(event.isPreviousPurchase)
            is ConsumePurchase -> consumePurchase(
                purchase = event.purchase,
                isConsumePreviousPurchase = event.isConsumePreviousPurchase
            )
            is RequestSku -> sendStateToUi(Effect.RequestSku(stockKeepingUnits))
            is ProductsLoaded -> updateBillingProducts(event.products)
            is OnRetryClickAction -> retry()
            is BillingError -> handleError()
            is OnInAppTypeClicked -> onInAppTypeClicked(uiState.selectedProduct?.product)
            is PurchaseFailure -> handlePurchaseFailure()
            is SelectProduct -> updateUiState(uiState.copy(selectedProduct = event.product))
        }
    }

    private fun updateUiState(state: UiState) {
        uiState = state
        sendStateToUi(uiState)
    }

    /**
     * The three loads start at once with no ordering between them. Each one sets isRefreshing and
     * clears isError on subscribe, so ProductsLoaded may come back before the currency does.
     */
    private fun retry() {
        loadProfile()
        loadCurrency()
        loadSku()
    }

    private fun loadCurrency() {
        // Keeps the first currency flagged isGoogleIAP. If none is flagged, currency stays null
        // and updateBillingProducts ignores the products.
        connect(
            currencyRepository.currencies()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { updateUiState(uiState.copy(isRefreshing = true, isError = false)) }
                .subscribeBy(
                    onError = {
                        ErrorHandling.handleWarningException(it)
                        handleError(it)
                    },
                    onSuccess = {
                        currency = it.find(SimpleCurrencyParams::isGoogleIAP)
                    }
                )
        )
    }

    private fun loadSku() {
        // The list is cached for later RequestSku events and also sent at once, so the view can
        // query the store.
        connect(
            paymentInteractor.sku()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { updateUiState(uiState.copy(isRefreshing = true, isError = false)) }
                .subscribeBy(
                    onError = {
                        ErrorHandling.handleWarningException(it)
                        handleError(it)
                    },
                    onSuccess = {
                        stockKeepingUnits = it
                        sendStateToUi(Effect.RequestSku(it))
                    }
                )
        )
    }

    private fun loadProfile() {
        // Failures here are only logged and never set isError. The profile then stays null, which
        // blocks purchase launches and makes analytics report user id -1.
        connect(
            profileInteractor.loadProfile()
                .observeOn(schedulers.ui())
                .doOnSubscribe { updateUiState(uiState.copy(isRefreshing = true, isError = false)) }
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    },
                    onSuccess = {
                        profile = it
                    }
                )
        )
    }

    private fun updateBillingProducts(newProducts: List<ProductDetails>?) {
        Timber.d("construct Sku Items with size = ${newProducts?.size}")
        // Either guard returns silently and leaves isRefreshing true.
        val currency = currency ?: return
        newProducts ?: return
        // Products are sorted by ascending price, so prices 5, 1, 3 display as 1, 3, 5.
        val products = newProducts.map { product -> BillingProduct(product, currency) }
            .sortedBy { it.price }
        updateUiState(uiState.copy(billingProducts = products, isRefreshing = false))
    }

    /**
     * The BillingError event calls this with no throwable, so null is logged.
     */
    private fun handleError(throwable: Throwable? = null) {
        Timber.e(throwable)
        updateUiState(uiState.copy(isError = true))
    }

    private fun handlePurchaseSuccess(isPreviousPurchase: Boolean) {
        // A missing profile is reported as user id -1.
        eventTracker.logEvent(Event.TopUpSuccess(userId = profile?.id ?: -1, topUpValue = topUpAmount), AnalyticsType.DEFAULT)
        // A restored earlier purchase keeps the screen open, while a fresh purchase closes it.
        if (isPreviousPurchase.not()) sendStateToUi(Effect.CloseScreen)
    }

    private fun handlePurchaseFailure() {
        eventTracker.logEvent(Event.TopUpError(userId = profile?.id ?: -1, topUpValue = topUpAmount), AnalyticsType.DEFAULT)
        updateUiState(uiState.copy(isError = true))
    }

    private fun onInAppTypeClicked(productDetails: ProductDetails?) {
        // The amount is recorded before the guards below, so it is set even when no purchase is
        // launched.
        topUpAmount = productDetails?.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
        Timber.d("Purchase onInAppTypeClicked with sku $productDetails")
        eventTracker.logEvent(Event.TopupRequest, AnalyticsType.DEFAULT)
        // TopupRequest has already been logged at this point, even if a missing profile or product
        // stops the launch here.
        val profile = profile ?: return
        val details = productDetails ?: return
        sendStateToUi(Effect.PurchaseProduct(details, profile))
    }

    private fun consumePurchase(purchase: Purchase, isConsumePreviousPurchase: Boolean) {
        // The default ", " separator joins multiple SKUs, so ["a", "b"] becomes "a, b".
        val skuInfo = purchase.skus.joinToString()
        val post = PurchasePost(skuInfo, purchase.purchaseToken)
        // The server must accept the purchase token before any consume effect is emitted, so an
        // unverified purchase is never consumed.
        paymentInteractor.verifyPurchase(post)
            .subscribeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = {
                    if (isConsumePreviousPurchase) {
                        // The info effect is sent before the consume request for the earlier
                        // purchase.
                        sendStateToUi(Effect.PreviousPurchaseInfo)
                        sendStateToUi(Effect.ConsumePreviousPurchase(purchase))
                    } else {
                        sendStateToUi(Effect.ConsumePurchase(purchase))
                    }
                },
                onError = { throwable ->
                    ErrorHandling.handleHttpError(throwable)
                    handleError(throwable)
                    eventTracker.logEvent(Event.TopupFail, AnalyticsType.DEFAULT)
                    if (throwable is HttpException && throwable.code() == 400) {
                        // An HTTP 400 hands the purchase back to the view through its own effect.
                        // Any other error only sets the error state, which the call above has
                        // already done.
                        sendStateToUi(Effect.TryToConsumePurchaseError(purchase))
                    } else {
                        handleError()
                    }
                }
            )
            .let(::connect)
    }

    private fun handleBillingInitialization() {
        // The flag is set first, and then every load starts as if the user had pressed retry.
        isBillingInitialized = true
        retry()
    }

    /**
     * The assisted factory takes no assisted parameters and builds the view model from injected
     * dependencies alone.
     */
    @AssistedFactory
    interface Factory : SimpleViewModelFactory<BillingScreenViewModel>
}
