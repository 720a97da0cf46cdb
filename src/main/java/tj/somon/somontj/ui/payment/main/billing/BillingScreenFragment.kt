/*
 * Runs Google Play one-time in-app purchases for a payment screen. The fragment owns a
 * BillingClient, connects it in onCreate, and after a successful connection queries owned
 * purchases before telling the view model billing is ready. The view model drives the flow by
 * emitting effects: request product details, launch a purchase, consume a purchase, or close the
 * screen. handleState turns these into BillingClient calls, and each async callback reports back
 * as a BillingScreenEvent through processUIEvent. The Compose UI renders only the UiState values
 * of the state stream, and pending purchases show an info dialog instead of being consumed.
 */
package tj.somon.somontj.ui.payment.main.billing

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.syverix.theme.SyverixAppTheme
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import timber.log.Timber
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.payment.main.billing.components.BillingScreen
import tj.somon.somontj.ui.payment.BasePaymentFragment

@AndroidEntryPoint(BasePaymentFragment::class)
class BillingScreenFragment : Hilt_BillingScreenFragment() {

    /**
     * String resource shown as the toolbar title, supplied to BasePaymentFragment through this
     * override.
     */
    override val toolbarTitle = R.string.payment_amount

    @Inject
    lateinit var factory: BillingScreenViewModel.Factory

    /**
     * The view model comes from the injected factory instead of the default one, so factory must
     * be injected before viewModel is first read. The cast ignores modelClass and always returns
     * the factory's product.
     */
    val viewModel by viewModels<BillingScreenViewModel> { object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return factory.create() as T
        }
    }}

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Null until initBilling runs in onCreate; every later use goes through ?. so a call made
     * without a client does nothing.
     */
    private var billingClient: BillingClient? = null

    /**
     * Query for owned in-app purchases, shared by loadPurchases and handleAlreadyOwned and built
     * on first use.
     */
    private val params by lazy(LazyThreadSafetyMode.NONE) {
        QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
    }

    /**
     * Built lazily because requireContext needs an attached fragment; showPendingPurchaseInfo
     * checks isShowing so it is never shown twice at once.
     */
    private val dialogInfo by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.pending_transaction_info_title))
            .setMessage(getString(R.string.pending_transaction_info_description))
            .setPositiveButton(getString(R.string.alertOKButton)) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    /**
     * OK keeps the user on the screen; Cancel also calls closeScreen, which shows the success
     * toast and finishes the activity.
     */
    private val dialogPreviousPurchaseSuccessInfo by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.previous_purchase_success))
            .setMessage(getString(R.string.continue_purchase))
            .setPositiveButton(getString(R.string.alertOKButton)) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                closeScreen()
            }
            .create()
    }

    /**
     * Starts three collections tied to this fragment at STARTED; navigation, effect and state
     * values all go to handleState, where UiState values are ignored because the Compose UI
     * renders them.
     */
    private fun collectActions() {
        viewModel
            .provideNavigation()
            .repeatableCollect(this, Lifecycle.State.STARTED) { handleNavigation(it) }

        viewModel
            .provideEffect()
            .repeatableCollect(this, Lifecycle.State.STARTED) { handleState(it) }

        viewModel
            .provideState()
            .repeatableCollect(this, Lifecycle.State.STARTED) { handleState(it) }
    }

    /**
     * Dispatches each effect to the matching BillingClient call, dialog or screen close; results
     * come back later as events sent to the view model.
     */
    fun handleState(state: BillingScreenState) = when (state) {
        is BillingScreenState.UiState -> { /* Nothing */ }

        is BillingScreenState.Effect.ConsumePurchase -> consumePurchase(state.purchase)
        is BillingScreenState.Effect.ConsumePreviousPurchase -> consumePreviousPurchase(state.purchase)
        is BillingScreenState.Effect.PurchaseProduct -> purchaseProduct(state.skuDetails, state.profile)
        is BillingScreenState.Effect.RequestSku -> requestSku(state.skuItems)
        BillingScreenState.Effect.CloseScreen -> closeScreen()
        BillingScreenState.Effect.PreviousPurchaseInfo -> {
            dialogPreviousPurchaseSuccessInfo.show()
        }
        is BillingScreenState.Effect.TryToConsumePurchaseError -> {
            tryToConsumePurchaseError(state.purchase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Billing is set up before any view exists, so purchase results can arrive before
        // collectActions has started.
        initBilling()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SyverixAppTheme {
                // Only UiState values reach the screen; effects in the same stream are filtered
                // out, and an empty UiState is shown until the first one arrives.
                val state by viewModel
                    .provideState()
                    .filterIsInstance<BillingScreenState.UiState>()
                    .collectAsStateWithLifecycle(
                        initialValue = BillingScreenState.UiState()
                    )

                BillingScreen(
                    state = state,
                    setEvent = remember(viewModel) { viewModel::processUIEvent }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effects are collected only once the view exists, so the dialogs and activity calls they
        // trigger have a context.
        collectActions()
    }

    override fun onDestroy() {
        // Reading the lazy dialogs here builds them if they were never shown, which needs the
        // context still attached.
        dialogPreviousPurchaseSuccessInfo.dismiss()
        dialogInfo.dismiss()
        super.onDestroy()
    }

    private fun initBilling() {
        // enablePendingPurchases lets purchases that finish later come back in PENDING state; the
        // listener receives the outcome of each launchBillingFlow call.
        billingClient = BillingClient.newBuilder(requireContext())
            .enablePendingPurchases()
            .setListener { billingResult, purchases ->
                handlePurchaseUpdateOnUiThread(billingResult, purchases)
            }
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("BillingClient setup finished.")
                // The setup result is moved onto the UI thread and dropped when the fragment has
                // no activity, so no BillingInitialized or BillingError is sent in that case.
                if (activity != null) {
                    activity!!.runOnUiThread {
                        processBillingResult(billingResult) { loadPurchases() }
                    }
                }
            }

            // Only logs; no reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                Timber.d("Billing service disconnected")
            }
        })
    }

    private fun handlePurchaseUpdateOnUiThread(
        result: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        // Same rule as setup: the update is handled on the UI thread, or dropped if the fragment
        // has no activity.
        if (activity != null) {
            activity!!.runOnUiThread {
                handlePurchaseUpdate(result, purchases)
            }
        }
    }

    /**
     * Runs actionOnSuccess only for response code OK; any other code, for example
     * BILLING_UNAVAILABLE, is logged and reported as BillingError.
     */
    private fun processBillingResult(
        billingResult: BillingResult,
        actionOnSuccess: () -> Unit
    ) {
        if (isBillingSuccessResult(billingResult)) {
            actionOnSuccess()
        } else {
            Timber.d("Setup fail. BillingResponseCode = ${billingResult.responseCode}")
            viewModel.processUIEvent(BillingScreenEvent.BillingError)
        }
    }

    private fun loadPurchases() {
        // Finds in-app purchases still owned from earlier sessions. Each one is dispatched first,
        // then BillingInitialized is sent, so with an empty list only BillingInitialized goes out.
        billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
            processBillingResult(billingResult) {
                Timber.d("Querying SKU successful.")
                for (purchase in purchases) {
                    processPurchase(purchase)
                }

                viewModel.processUIEvent(BillingScreenEvent.BillingInitialized)
            }
        }
    }

    private fun processPurchase(purchase: Purchase) {
        // Startup handling: a completed purchase is sent for consumption with the second argument
        // true, a pending one only shows the info dialog, and an unspecified one is ignored.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                viewModel.processUIEvent(BillingScreenEvent.ConsumePurchase(purchase, true))
            }
            Purchase.PurchaseState.PENDING -> {
                showPendingPurchaseInfo()
            }
            Purchase.PurchaseState.UNSPECIFIED_STATE -> {}
        }
    }

    private fun handlePurchaseUpdate(result: BillingResult, purchases: List<Purchase>?) {
        Timber.d("Handle purchase update: code=${result.responseCode}, message=${result.debugMessage}")
        // Only OK and ITEM_ALREADY_OWNED are acted on; a cancel or any error code is only logged,
        // so the view model gets no event for it.
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> handleOkResponse(purchases)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> handleAlreadyOwned()
            else -> Timber.d("Unhandled purchase result code: ${result.responseCode}")
        }
    }

    private fun handleOkResponse(purchases: List<Purchase>?) {
         // Only the first purchase is handled, and a null or empty list does nothing. A single
         // PURCHASED item sends ConsumePurchase without the true flag used at startup.
         purchases?.firstOrNull()?.let {
            if (it.purchaseState == Purchase.PurchaseState.PENDING) {
                showPendingPurchaseInfo()
            } else {
                viewModel.processUIEvent(BillingScreenEvent.ConsumePurchase(it))
            }
        }
    }

    private fun handleAlreadyOwned() {
        // The product is still owned from an earlier unconsumed purchase, so every owned in-app
        // purchase is re-queried and consumed here directly, without the view model.
        billingClient?.queryPurchasesAsync(params) { _, purchasesList ->
            purchasesList.forEach {
                if (it.purchaseState == Purchase.PurchaseState.PENDING) {
                    showPendingPurchaseInfo()
                } else {
                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(it.purchaseToken)
                        .build()
                    // After each successful consume OnInAppTypeClicked is sent so buying can start
                    // again; with two non-pending purchases, two consumes run and the event can be
                    // sent twice.
                    billingClient?.consumeAsync(consumeParams) { billingResult, _ ->
                        if (isBillingSuccessResult(billingResult)) {
                            viewModel.processUIEvent(BillingScreenEvent.OnInAppTypeClicked)
                        } else {
                            Timber.e("Failed to consume purchase. Code: ${billingResult.responseCode}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumes a purchase found at startup. Success logs the top-up analytics event and sends
     * PurchaseSuccessful(true) on the UI thread, while failure sends PurchaseFailure straight from
     * the callback.
     */
    private fun consumePreviousPurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)

        billingClient?.consumeAsync(params.build()) { billingResult, _ ->
            Timber.d("consumePurchase result code: ${billingResult.responseCode}")
            if (isBillingSuccessResult(billingResult)) {
                activity?.runOnUiThread {
                    eventTracker.logEvent(
                        event = Event.WalletTopupScreenSuccess,
                        type = AnalyticsType.DEFAULT
                    )
                    viewModel.processUIEvent(BillingScreenEvent.PurchaseSuccessful(true))
                }
            } else {
                viewModel.processUIEvent(BillingScreenEvent.PurchaseFailure)
            }
        }
    }

    /**
     * Consumes the purchase again; only on success is ConsumePurchase sent back to the view model,
     * and a failure is only logged.
     */
    private fun tryToConsumePurchaseError(purchase: Purchase) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)

        billingClient?.consumeAsync(params.build()) { billingResult, _ ->
            Timber.d("consumePurchase result code: ${billingResult.responseCode}")
            if (isBillingSuccessResult(billingResult)) {
                activity?.runOnUiThread {
                    viewModel.processUIEvent(BillingScreenEvent.ConsumePurchase(purchase))
                }
            }
        }
    }

    /**
     * Opens the Play purchase screen for one product; the outcome arrives through the listener set
     * in initBilling, not from this call. The profile id is passed as both the account id and the
     * profile id.
     */
    private fun purchaseProduct(sku: ProductDetails, profile: Profile) {
        Timber.d("purchaseProduct sku $sku")
        val productParams = ArrayList<BillingFlowParams.ProductDetailsParams>()
        val billingParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(sku)
            .build()
        productParams.add(billingParams)
        val flow = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productParams)
            .setObfuscatedAccountId("${profile.id}")
            .setObfuscatedProfileId("${profile.id}")
            .build()

        // requireActivity throws if the fragment is detached when this effect arrives.
        billingClient?.launchBillingFlow(requireActivity(), flow)
    }

    private fun isBillingSuccessResult(billingResult: BillingResult): Boolean =
        billingResult.responseCode == BillingClient.BillingResponseCode.OK

    /**
     * Builds one in-app product entry per id; for example, ids a and b produce a two-product
     * query.
     */
    private fun requestSku(skuItems: List<String>) {
        Timber.d("Purchase start requestSku")

        val newBuilder = QueryProductDetailsParams.newBuilder()
        val products = ArrayList<QueryProductDetailsParams.Product>()
        for (item in skuItems) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(item)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            products.add(product)
        }

        val queryParams = newBuilder
            .setProductList(products)
            .build()

        billingClient?.queryProductDetailsAsync(queryParams) { billingResult, productDetailsList ->
            Timber.d("Query sku detail finished code ${billingResult.responseCode}  message: ${billingResult.debugMessage}")

            // On OK the loaded details go to the view model on the UI thread; any other code sends
            // BillingError straight from the callback.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (activity != null) {
                    activity!!.runOnUiThread {
                        viewModel.processUIEvent(BillingScreenEvent.ProductsLoaded(productDetailsList))
                    }
                }
            } else {
                viewModel.processUIEvent(BillingScreenEvent.BillingError)
            }
        }
    }

    /**
     * Consumes a new purchase so the same product can be bought again. On failure it shows the
     * retry dialog and sends PurchaseFailure, both on the UI thread.
     */
    private fun consumePurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)

        billingClient?.consumeAsync(params.build()) { billingResult, _ ->
            Timber.d("consumePurchase result code: ${billingResult.responseCode}")
            if (activity != null) {
                activity!!.runOnUiThread {
                    if (isBillingSuccessResult(billingResult)) {
                        viewModel.processUIEvent(BillingScreenEvent.PurchaseSuccessful())
                    } else {
                        showPurchaseError(purchase)
                        viewModel.processUIEvent(BillingScreenEvent.PurchaseFailure)
                    }
                }
            }
        }
    }

    private fun showPurchaseError(purchase: Purchase) {
        AlertDialogFactory.createDialog(
            requireActivity(),
            getString(R.string.unable_connect_error),
            getString(R.string.purchase_error_text),
            getString(R.string.retry),
            { dialog, _ ->
                dialog.dismiss()
                // Retry sends the same purchase back as ConsumePurchase instead of calling
                // consumePurchase directly.
                viewModel.processUIEvent(BillingScreenEvent.ConsumePurchase(purchase))
            },
            getString(R.string.close),
            { dialog, _ -> dialog.dismiss() },
            {},
        )
    }

    private fun showPendingPurchaseInfo() {
        // Shows at most one info dialog at a time: it is skipped while either dialog is visible,
        // so several pending purchases at startup show it once.
        if (!dialogInfo.isShowing && !dialogPreviousPurchaseSuccessInfo.isShowing) {
            dialogInfo.show()
        }
    }

    /**
     * Shows the success toast before finishing the host activity, so every close path, including
     * Cancel in the previous-purchase dialog, shows the success message.
     */
    override fun closeScreen() {
        Toast.makeText(requireContext(), R.string.refill_payment_success_message, Toast.LENGTH_LONG).show()
        requireActivity().finish()
    }
}
