/*
 * Shows the payment screen for one advert and runs Google Play Billing purchases alongside the
 * other payment types picked from a list. onCreate injects the presenter, opens the billing
 * connection and hands the arguments to the presenter. onViewCreated builds the adapters and wires
 * the next button, which reads the selected payment type and price row and passes them to the
 * presenter. The presenter calls back through the view methods to bind titles, prices and SKUs,
 * launch the billing flow and consume purchases. Billing results return through
 * handelPurchaseUpdate and the consume callbacks, and the single billingClient used by every
 * billing call is closed in onDestroy.
 */
package tj.somon.somontj.ui.payment.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.fastadapter.select.SelectExtension
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import timber.log.Timber
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.Application
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.R
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.model.PaymentPrice
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.statistic.EventLogger
import tj.somon.somontj.ui.payment.BasePaymentFragment
import tj.somon.somontj.ui.payment.PaymentPriceItem
import tj.somon.somontj.ui.payment.PaymentTypeItem
import tj.somon.somontj.ui.payment.SkuItem
import tj.somon.somontj.util.CustomFormats

class PaymentMainFragment : BasePaymentFragment(),
        PaymentMainView {

    companion object {
        /**
         * Puts the advert id, slug and tariff into the arguments bundle, where slug and tariff may
         * be null. onCreate hands that bundle to presenter.parseArgument.
         */
        fun newInstance(advertId: Int, tariff: TariffEntity? = null, slug: String? = null): PaymentMainFragment {
            val fragment = PaymentMainFragment()
            val args = Bundle()
            args.putInt("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", advertId)
            args.putString("com.syverix.uneguimn.SLUG" , slug)
            args.putSerializable("com.syverix.uneguimn.EXTRA_TARIFF" , tariff)
            fragment.arguments = args
            return fragment
        }
    }

    override val layoutRes = R.layout.fragment_payment_main

    /**
     * Set by the component injection at the top of onCreate. Moxy does not create its own
     * presenter: providePresenter hands over this instance.
     */
    @Inject
    lateinit var ignorePresenter: PaymentMainPresenter

    /**
     * Assigned by PaymentMainFragmentPresentersBinder, whose providePresenter delegates to
     * providePresenter below.
     */
    @InjectPresenter
    lateinit var presenter: PaymentMainPresenter

    private val prefManager = PrefManager(Application.getInstance(), Gson())
    /**
     * skuAdapter and serverPriceAdapter take turns on the same rv_items list, so whichever was
     * bound last is the one shown.
     */
    private lateinit var paymentTypeAdapter: FastItemAdapter<PaymentTypeItem>
    private lateinit var skuAdapter: FastItemAdapter<SkuItem>
    private lateinit var serverPriceAdapter: FastItemAdapter<PaymentPriceItem>
    /**
     * Created in initPurchase during onCreate, so it exists before the view and before onDestroy
     * calls endConnection.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Lazy because the builder needs a context. Reusing one instance lets the isShowing checks
     * keep the dialog from stacking.
     */
    private val dialogInfo by lazy {
        android.app.AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.pending_transaction_info_title))
                .setMessage(getString(R.string.pending_transaction_info_description))
                .setPositiveButton(getString(R.string.alertOKButton)) { dialog, _ ->
                    dialog.dismiss()
                }.create()
    }

    /**
     * OK only dismisses, so the user stays and can continue buying. Cancel also closes the screen.
     */
    private val dialogPreviousPurchaseSuccessInfo by lazy {
        android.app.AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.previous_purchase_success))
                .setMessage(getString(R.string.continue_purchase))
                .setPositiveButton(getString(R.string.alertOKButton)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                    closeScreen()
                }
                .create()
    }

    @ProvidePresenter
    fun providePresenter(): PaymentMainPresenter {
        ignorePresenter.attachView(this)
        return ignorePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that ignorePresenter is already set whenever
        // providePresenter is called.
        Application.getInstance().componentHolder.appComponent.paymentComponentBuilder()
            .build().inject(this)

        super.onCreate(savedInstanceState)
        // The view does not exist yet, so the showProgress(true) inside initPurchase finds no
        // loader and changes nothing. Only the billing connection starts here.
        initPurchase()
        // Arguments are parsed before initialize so the presenter already knows the advert, tariff
        // and slug.
        arguments?.let {
            presenter.parseArgument(it)
        }
        presenter.initialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSkuAdapter()
        initServicePriceAdapter()
        paymentTypeAdapter = FastItemAdapter()
        paymentTypeAdapter.withMultiSelect(false)
            .withSelectWithItemUpdate(true)
            .withSelectable(true)

        paymentTypeAdapter.withEventHook(object : PaymentTypeItem.RadioButtonClickEvent() {
            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<PaymentTypeItem>, item: PaymentTypeItem) {
                // While the loader is visible, clicks are ignored, so the payment type cannot
                // change in the middle of a payment.
                val paymentLoader = requireView().findViewById<FrameLayout>(R.id.loader)
                if (paymentLoader.visibility == View.VISIBLE) return

                super.onClick(v, position, fastAdapter, item)
                // The presenter is told only when the click leaves the item selected.
                if (item.isSelected) {
                    presenter.onPaymentTypeChanged(requireContext(), item.type_2)
                }
            }
        })
        // rv_items starts with the SKU list. bindSkuItems and bindServerPrices later swap in a
        // fresh adapter.
        requireView().findViewById<RecyclerView>(R.id.rv_items).adapter = skuAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_payment_types).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_payment_types).adapter = paymentTypeAdapter

        // The list of types comes back through bindPaymentTypes.
        presenter.constructPaymentType(requireContext())

        requireView().findViewById<Button>(R.id.btnNextAction).setOnClickListener {
            // The adapter is single-select, so the first selected item is the chosen payment type.
            val selectedPaymentType = (paymentTypeAdapter.extensions.iterator().next() as SelectExtension<PaymentTypeItem>)
                .selectedItems
                .toMutableList()[0]

            // Each type reads its price from a different place. Q_PAY uses the selected SKU row's
            // amount (-1 when none is selected). IN_APP uses its SkuDetails (null when none is
            // selected). MEGAFON uses the selected server price (null when none is selected).
            // TERMINAL sends no price.
            when (selectedPaymentType.type_2) {
                PaymentType.Q_PAY -> presenter.onQPayClicked(getSkuPrice())
                PaymentType.IN_APP -> presenter.onInAppTypeClicked(getSkuDetails(), selectedPaymentType)
                PaymentType.MEGAFON -> presenter.onMegafonTypeClicked(getPaymentPrice(), selectedPaymentType)
                PaymentType.TERMINAL -> presenter.onTerminalClicked(selectedPaymentType)
                else -> Timber.e("Unknown payment item type ${selectedPaymentType.type_2}")
            }
        }

        // The terms hint with its link is shown only for this application id.
        if (BuildConfig.APPLICATION_ID == "com.syverix.uneguimn") makeSpannableHint()

        requireView().findViewById<TextView>(R.id.tv_refill_label).setOnClickListener {
            presenter.activatePromoClicked()
        }

        presenter.onViewCreated(requireContext())
    }

    /**
     * Builds the text as hint, space, link, dot. The colour span starts where the link begins and
     * runs to the end. For example, with a 20-character hint the link starts at 21; a 10-character
     * link ends at 31 and the dot takes the span end to 32. INCLUSIVE_EXCLUSIVE colours text
     * inserted at the start of the span but not text added after it.
     */
    private fun makeSpannableHint() = requireView().findViewById<AppCompatTextView>(R.id.tvHintTerms)?.apply {
        isVisible = true
        val textSpannable = SpannableStringBuilder()
            .append(getString(R.string.pay_terms_hint_text))
            .append(" ")

        // The link text and the trailing dot are drawn in the primary color
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.primary))
        val start = textSpannable.length
        textSpannable.append(createClickSpan())
        textSpannable.append(".")
        textSpannable.setSpan(colorSpan, start, textSpannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text = textSpannable

        // Without LinkMovementMethod, the ClickableSpan receives no taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Makes the whole link text one clickable span that opens the terms page with ACTION_VIEW.
     * Because the underline is removed, the colour span from makeSpannableHint is the only visible
     * link marker.
     */
    private  fun createClickSpan(): SpannableStringBuilder {
        val text = getString(R.string.pay_terms_hint_link_text)
        val spannable = SpannableStringBuilder(text)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://www.classifieds.example/about/license/")
                }
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spannable.setSpan(clickableSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * bindServerPrices calls this again, so each new price list gets a fresh adapter with no
     * leftover selection.
     */
    private fun initServicePriceAdapter() {
        serverPriceAdapter = FastItemAdapter()
        serverPriceAdapter.withMultiSelect(false)
            .withSelectWithItemUpdate(true)
            .withSelectable(true)
        serverPriceAdapter.withEventHook(PaymentPriceItem.RadioButtonClickEvent())
    }

    /**
     * Rebuilt the same way by bindSkuItems, which drops any previous SKU selection.
     */
    private fun initSkuAdapter() {
        skuAdapter = FastItemAdapter()
        skuAdapter.withMultiSelect(false)
            .withSelectWithItemUpdate(true)
            .withSelectable(true)
        skuAdapter.withEventHook(SkuItem.RadioButtonClickEvent())
    }


    override fun showPaymentBlock(show: Boolean) {
        val paymentGroup: Group = requireView().findViewById(R.id.paymentGroup)
        paymentGroup.visible(show)
    }

    /**
     * While loading, the payment group becomes INVISIBLE, which keeps its layout space. Turning
     * the progress off does not show the group again; showPaymentBlock does that.
     */
    override fun showAdvertProgress(show: Boolean) {
        if (show) {
            requireView().findViewById<Group>(R.id.paymentGroup).visibility = View.INVISIBLE
        }
        requireView().findViewById<ProgressBar>(R.id.advertProgress).visible(show)
    }

    override fun bindBreadcrumbs(breadcrumbs: String) {
        val tvBreadcrumbs: TextView = requireView().findViewById(R.id.tvBreadcrumbs)
        tvBreadcrumbs.text = breadcrumbs
    }

    /**
     * Scrolls to the top, then picks the title by slug. For example, "update" gives the update
     * title with the tariff price, while null or any unknown slug gives the regular paid title. A
     * null balance leaves tvInWallet untouched.
     */
    override fun bindWalletBlock(slug: String?, tariff: TariffEntity, balance: Double?) {
        requireView().findViewById<NestedScrollView>(R.id.scroll).fullScroll(View.FOCUS_UP)

        val tvPaymentTitle: TextView = requireView().findViewById(R.id.tvPaymentTitle)
        val stringRes = when (slug) {
            "top" -> getString(R.string.publish_payment_top_title, tariff.priceStr)
            "premium_top" -> getString(R.string.publish_payment_premium_title, tariff.priceStr)
            "update" -> getString(R.string.publish_payment_update_title, tariff.priceStr)
            else -> getString(R.string.publish_payment_regular_in_paid_title, tariff.priceStr)
        }

        tvPaymentTitle.text = stringRes

        val tvToPay: TextView = requireView().findViewById(R.id.tvToPay)
        tvToPay.text = getString(R.string.publish_payment_to_pay, tariff.toPayStr)

        balance?.let {
            val tvInWallet: TextView = requireView().findViewById(R.id.tvInWallet)
            tvInWallet.text = getString(R.string.publish_payment_in_wallet,
                        CustomFormats.formatPriceExact(requireContext(), it))
        }
    }

    override fun showSumLabel(show: Boolean) {
        val label = requireView().findViewById<TextView>(R.id.tv_payment_sum)
        label.visible(show)
    }

    /**
     * Reads skuAdapter even when rv_items is showing server prices. Returns -1 when no SKU row is
     * selected.
     */
    private fun getSkuPrice(): Int {
        val selectedPaymentType = (skuAdapter.extensions.iterator().next() as SelectExtension<SkuItem>)
                .selectedItems
                .toMutableList()
        return if (selectedPaymentType.isNotEmpty()) {
            selectedPaymentType[0].getQpayAmountValue()
        } else {
            -1
        }
    }

    /**
     * Returns the selected SKU row's details, or null when nothing is selected.
     */
    private fun getSkuDetails(): SkuDetails? {
        val selectedPaymentPrice = (skuAdapter.extensions.iterator().next() as SelectExtension<SkuItem>)
                .selectedItems
                .toMutableList()
        return if (selectedPaymentPrice.isNotEmpty()) {
            selectedPaymentPrice[0].skuDetail
        } else {
            null
        }
    }

    /**
     * Returns the selected server price, or null when none is selected.
     */
    private fun getPaymentPrice(): PaymentPrice? {
        val selectedPaymentType = (serverPriceAdapter.extensions.iterator().next() as SelectExtension<PaymentPriceItem>)
            .selectedItems
            .toMutableList()
        if (selectedPaymentType.isEmpty()) {
            return null
        }
        return selectedPaymentType[0].price
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe to call here because initPurchase always assigns billingClient in onCreate.
        billingClient.endConnection()
    }

    override fun showProgress(show: Boolean) {
        // view is null when called from onCreate, and then nothing happens.
        val paymentLoader: FrameLayout? = view?.findViewById(R.id.loader)
        if (paymentLoader != null) paymentLoader.visible(show)
    }

    /**
     * Every purchase update from the billing flow goes to handelPurchaseUpdate.
     * enablePendingPurchases lets purchases arrive in the PENDING state. Nothing else happens when
     * setup returns a non-OK code, and a disconnect is only logged.
     */
    private fun initPurchase() {
        showProgress(true)
        billingClient = BillingClient.newBuilder(requireContext())
                .enablePendingPurchases()
                .setListener { result, purchases ->
                    handelPurchaseUpdate(result, purchases) }
                .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Timber.e("Billing service disconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("BillingClient setup finished.")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Cached in-app purchases left from an earlier session are settled first.
                    // Pending ones show the info dialog; purchased ones go to the presenter with
                    // the second argument true.
                    val response = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                    val nonConsumablePurchases = response.purchasesList
                    nonConsumablePurchases?.forEach {
                        if(it.purchaseState == Purchase.PurchaseState.PENDING) {
                            showPendingPurchaseInfo()
                        } else if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            presenter.consumePurchase(it, true)
                        }
                    }

                    Timber.d("Setup successful. Querying sku.")
                    // Only now is billing ready, so the presenter can start requesting SKUs.
                    presenter.onPaymentHelperIsInitialized()
                }
            }
        })
    }

    override fun showPreviousPurchaseInfo() {
        // The same lazy dialog is reused, so a second call while it is open does nothing.
        if (!dialogPreviousPurchaseSuccessInfo.isShowing) {
            dialogPreviousPurchaseSuccessInfo.show()
        }
    }

    private fun showPendingPurchaseInfo() {
        // The pending notice is held back while either dialog is open, so the two never stack.
        if (!dialogInfo.isShowing && !dialogPreviousPurchaseSuccessInfo.isShowing) {
            dialogInfo.show()
        }
    }

    /**
     * Re-enables the button that purchaseProduct disabled. With OK, only the first purchase is
     * handled: a non-pending one is consumed through the presenter and a pending one shows the
     * info dialog. Other codes besides ITEM_ALREADY_OWNED are only logged.
     */
    private fun handelPurchaseUpdate(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (isVisible) {
            val purchaseBtn = requireView().findViewById<Button>(R.id.btnNextAction)
            purchaseBtn.isEnabled = true
        }

        Timber.d("Handle update purchase result code ${result.responseCode} debug message ${result.debugMessage}")
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if(purchases.isNullOrEmpty()) return
                if (purchases[0].purchaseState != Purchase.PurchaseState.PENDING) {
                    presenter.consumePurchase(purchases[0])
                } else {
                    showPendingPurchaseInfo()
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.d("Item already owned start consuming")
                // The owned item blocks a new purchase of the same SKU, so each owned purchase is
                // looked up and consumed.
                val response = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                val nonConsumablePurchases = response.purchasesList
                //search pending purchase and warn user that we are waiting for purchase
                //else request purchase consume and start full purchase process
                nonConsumablePurchases?.forEach {
                    if(it.purchaseState == Purchase.PurchaseState.PENDING) {
                        //wait until purchase is not finished
                        showPendingPurchaseInfo()
                    } else {
                        val consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(it.purchaseToken)
                            .build()

                        // Each successful consume restarts the in-app flow with the payment type
                        // and SKU selected at that moment. With several owned purchases this can
                        // run once per purchase.
                        billingClient.consumeAsync(consumeParams) { result, _ ->
                            if(result.isBillingSuccessResult()) {
                                val selectedPaymentType = (paymentTypeAdapter.extensions.iterator().next() as SelectExtension<PaymentTypeItem>)
                                    .selectedItems
                                    .toMutableList()[0]
                                presenter.onInAppTypeClicked(getSkuDetails(), selectedPaymentType)
                            } else {
                                Timber.e("Not consumed purchase code ${result.responseCode}")
                            }
                        }
                    }
                }
            }
            else -> {
                Timber.d("Purchase not handled code: ${result.responseCode}")
            }
        }
    }

    override fun requestSku(skuItems: List<String>) {
        Timber.d("Purchase start requestSku")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuItems).setType(BillingClient.SkuType.INAPP)
        // An OK result builds the SKU rows; any other code goes back to presenter.requestSku.
        billingClient.querySkuDetailsAsync(params.build()) { result, details ->
            Timber.d("Query sku detail finished code ${result.responseCode}  message: ${result.debugMessage}")
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                presenter.constructSkuItems(details)
            } else {
                presenter.requestSku()
            }
        }
    }

    override fun purchaseProduct(skuDetails: SkuDetails, profile: Profile) {
        // Disabled until handelPurchaseUpdate receives the flow's result.
        requireView().findViewById<Button>(R.id.btnNextAction).isEnabled = false
        Timber.d("purchaseProduct sku $skuDetails")
        // The profile id is passed as both the account and the profile identifier of the billing
        // flow.
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(profile.id.toString())
            .setObfuscatedProfileId(profile.id.toString())
            .build()
        billingClient.launchBillingFlow(requireActivity(), flowParams)
    }

    /**
     * Rebuilds the adapter before setting the list, so rv_items switches to SKUs with no
     * selection.
     */
    override fun bindSkuItems(items: List<SkuItem>) {
        initSkuAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_items).adapter = skuAdapter
        skuAdapter.setNewList(items)
    }

    override fun bindServerPrices(serverPrices: List<PaymentPriceItem>) {
        initServicePriceAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_items).adapter = serverPriceAdapter
        serverPriceAdapter.setNewList(serverPrices)
    }

    /**
     * Empties both price lists, whichever one rv_items is showing.
     */
    override fun clearPrices(){
        serverPriceAdapter.clear()
        skuAdapter.clear()
    }

    private fun BillingResult.isBillingSuccessResult(): Boolean {
        return responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun showPurchaseError(purchase: Purchase) {
        val title = getString(R.string.unable_connect_error)
        val message = getString(R.string.purchase_error_text)
        AlertDialogFactory.createDialog(requireActivity(), title, message,
            getString(R.string.retry), { dialog, _ ->
                dialog.dismiss()
                // Retry sends the same purchase back through the presenter's consume path.
                presenter.consumePurchase(purchase)
            }, getString(R.string.close), { dialog, _ ->
                dialog.dismiss()
            }, {})
    }

    /**
     * Consumes directly and tells the presenter only on success, with the second argument true.
     * Failures are only logged.
     */
    override fun tryToConsumePurchaseError(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        billingClient.consumeAsync(consumeParams) { result, s ->
            Timber.d("consumePurchase result code: ${result.responseCode}")
            if (result.isBillingSuccessResult()) {
                presenter.consumePurchase(purchase, true)
            }
        }
    }

    /**
     * The button stays disabled while the consume runs, and the callback enables it only on
     * success. Success logs the top-up event and the revenue for the SKU, then reports to the
     * presenter. Failure offers a retry dialog.
     */
    override fun consumePurchase(purchase: Purchase) {
        if (isVisible) {
            requireView().findViewById<Button>(R.id.btnNextAction).isEnabled = false
        }
        val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        billingClient.consumeAsync(consumeParams) { result, s ->
            Timber.d("consumePurchase result code: ${result.responseCode}")
            requireView().findViewById<Button>(R.id.btnNextAction).isEnabled = result.isBillingSuccessResult()
            if (result.isBillingSuccessResult()) {
                consumeSuccess()
                EventLogger.logRevenue(purchase.sku, "IAP")
                presenter.inAppPurchaseSuccessful()
            } else {
                showPurchaseError(purchase)
            }
        }
    }

    /**
     * Logs the events like consumePurchase but does not notify the presenter. A failure is only
     * logged.
     */
    override fun consumePreviousPurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        billingClient.consumeAsync(consumeParams) { result, s ->
            Timber.d("consumePurchase result code: ${result.responseCode}")
            if (result.isBillingSuccessResult()) {
                consumeSuccess()
                EventLogger.logRevenue(purchase.sku, "IAP")
            }
        }
    }

    /**
     * The arguments are ignored; the presenter reloads the payment data it already holds.
     */
    override fun openPaymentScreen(advertId: Int, tariff: TariffEntity?, slug: String?) {
        presenter.reloadPayment()
    }

    override fun bindPaymentTypes(types: List<PaymentTypeItem>) {
        paymentTypeAdapter.setNewList(types)
    }

    private fun consumeSuccess() {
        EventLogger.logEvent("TopupSuccess")
    }

    private fun consumeFail() {
        EventLogger.logEvent("TopupFail")
    }
}
