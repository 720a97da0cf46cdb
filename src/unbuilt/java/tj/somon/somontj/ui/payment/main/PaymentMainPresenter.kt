/*
 * Drives a payment screen where the user picks a payment method (in-app billing, Megafon server
 * prices, terminal or QPay), sees that method's price list and starts a payment. parseArgument
 * must run first: it fills the inherited tariff, slug and advertId that most paths branch on.
 * onViewCreated binds the default type and loads the advert. The in-app list comes in two steps:
 * loadSku sends product ids to the view, and the view hands the billing details back through
 * constructSkuItems. The last chosen type, SKU and price are kept in fields so that lists rebuilt
 * later preselect them again.
 */
package tj.somon.somontj.ui.payment.main

import android.content.Context
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import retrofit2.HttpException
import ru.terrakok.cicerone.Router
import timber.log.Timber
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.R
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.PaymentPrice
import tj.somon.somontj.model.data.server.response.CurrencyParams
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.request.PurchasePost
import tj.somon.somontj.statistic.EventLogger
import tj.somon.somontj.ui.payment.BasePaymentPresenter
import tj.somon.somontj.ui.payment.PaymentPriceItem
import tj.somon.somontj.ui.payment.PaymentTypeItem
import tj.somon.somontj.ui.payment.SkuItem
import tj.somon.somontj.utils.AppSettings
import javax.inject.Inject

@InjectViewState
class PaymentMainPresenter @Inject constructor(
    private val categoryInteractor: CategoryInteractor,
    private val advertInteractor: AdvertInteractor,
    paymentInteractor: PaymentInteractor,
    profileInteractor: ProfileInteractor,
    currencyInteractor: CurrencyInteractor,
    schedulers: SchedulersProvider,
    router: Router
) : BasePaymentPresenter<PaymentMainView>(
    profileInteractor, currencyInteractor, paymentInteractor, schedulers, router
) {

    /**
     * Builds whose application id equals this literal start on QPay. All others start on in-app
     * billing.
     */
    private var selectedType: PaymentType =
        if (BuildConfig.APPLICATION_ID == "com.syverix.uneguimn") PaymentType.Q_PAY else PaymentType.IN_APP

    /**
     * Product ids from the server, kept so that requestSku can resend them. The list stays empty
     * until loadSku succeeds.
     */
    private var sku: List<String> = ArrayList()

    /**
     * Built from resources only once, then reused on every later QPay bind.
     */
    private var skuQpayItems: MutableList<SkuItem> = ArrayList()

    /**
     * Cleared and refilled on each constructSkuItems call. When it is non-empty, bindMarketPrices
     * reuses it instead of loading again.
     */
    private var skuItems: MutableList<SkuItem> = ArrayList()

    /**
     * The last chosen server price and payment type. The isSelectable helpers use them to
     * preselect the same entry when a list is rebuilt.
     */
    private var serverPrice: PaymentPrice? = null
    private var paymentTypeItem: PaymentTypeItem? = null

    private var advert: AdItem? = null
    /**
     * Disposed when switching to terminal, QPay or in-app, so a late server-price result is
     * dropped.
     */
    private var pricePaymentDisposable: Disposable? = null
    /**
     * Set in loadSku to the currency entry coded "GOOGLE_IAP" and attached to each SkuItem. It
     * stays null when no entry has that code.
     */
    private var currencyParam: CurrencyParams? = null

    private var skuDisposable: Disposable? = null
    /**
     * loadSku returns early until onPaymentHelperIsInitialized sets this.
     */
    private var isPaymentHelperInitialized: Boolean = false
    private var skuDetails: SkuDetails? = null

    /**
     * While this is null, onInAppTypeClicked starts no purchase. Its banned flag disables every
     * SKU item.
     */
    private var profile: Profile? = null

    /**
     * The profile is requested only for a logged-in user; otherwise it stays null.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (AppSettings.isLogged()) {
            val disposable = profileInteractor.loadProfile()
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onSuccess = { profile = it },
                    onError = { Timber.e(it) }
                )
            connect(disposable)
        }
    }

    /**
     * Chains currency lookup, then SKU ids, then view.requestSku. Progress is switched on here but
     * is hidden only on error or later by constructSkuItems, so it stays visible until the billing
     * details arrive.
     */
    private fun loadSku() {
        Timber.d("Purchase start loadSku $isPaymentHelperInitialized")
        if (!isPaymentHelperInitialized) return

        // Kept in its own field so that bindTerminal and bindServerPrices can cancel a pending
        // load.
        skuDisposable = currencyInteractor.currency()
            .doOnSuccess {
                for (param in it) {
                    if ("GOOGLE_IAP" == param.code) {
                        currencyParam = param
                        break
                    }
                }
            }
            .observeOn(schedulers.io())
            .flatMap { paymentInteractor.sku() }
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showProgress(true) }
            .subscribeBy(
                onSuccess = {
                    sku = it
                    viewState.requestSku(sku)
                },
                onError = {
                    ErrorHandling.handleWarningException(it)
                    viewState.showProgress(false)
                }
            )
            .also {
                connect(it)
            }
    }

    fun requestSku() {
        viewState.requestSku(sku)
    }

    /**
     * Verifies the purchase with the server before the view consumes it. An HTTP 400 goes to
     * tryToConsumePurchaseError and any other failure to showPurchaseError. When
     * isConsumePreviousPurchase is set, success also shows the previous-purchase info first.
     */
    fun consumePurchase(purchase: Purchase, isConsumePreviousPurchase: Boolean = false) {
        paymentInteractor.verifyPurchase(PurchasePost(purchase.sku, purchase.purchaseToken))
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { viewState.showProgress(false) }
            .subscribeBy(
                onError = {
                    ErrorHandling.handleHttpError(it)
                    EventLogger.logEvent("TopupFail")
                    if (it is HttpException && it.code() == 400) {
                        viewState.tryToConsumePurchaseError(purchase)
                    } else {
                        viewState.showPurchaseError(purchase)
                    }
                },
                onSuccess = {
                    if (isConsumePreviousPurchase) {
                        viewState.showPreviousPurchaseInfo()
                        viewState.consumePreviousPurchase(purchase)
                    } else {
                        viewState.consumePurchase(purchase)
                    }
                }
            )
            .also { connect(it) }
    }

    /**
     * A null list leaves skuItems empty. Items are sorted by price in micros, ascending, so 990000
     * comes before 4990000. The item preselected is the SKU clicked last, otherwise the cheapest
     * one.
     */
    fun constructSkuItems(skuDetailsList: List<SkuDetails>?) {
        Timber.d("construct Sku Items with size = ${skuDetailsList?.size}")

        val sortedSkuList = skuDetailsList?.sortedWith { skuDetails1: SkuDetails?, skuDetails2: SkuDetails? ->
            skuDetails1!!.priceAmountMicros.compareTo(skuDetails2!!.priceAmountMicros)
        }

        skuItems.clear()
        sortedSkuList?.forEachIndexed { index, skuDetails ->
            val isProfileBanned = profile?.isBanned ?: false
            skuItems.add(
                SkuItem().apply {
                    withSetSelected(isSelectableSku(index, skuDetails))
                    withSkuDetail(skuDetails)
                    withCurrencyParam(currencyParam)
                    withEnabled(!isProfileBanned)
                }
            )
        }

        // Binding only while in-app is selected keeps a late billing result from replacing another
        // type's list.
        if (selectedType == PaymentType.IN_APP) {
            viewState.bindSkuItems(skuItems)
        }

        viewState.showProgress(false)
    }

    /**
     * Codes whose type is none are dropped, but indexes still count them. If the first code maps
     * to none and no type was chosen before, no item is preselected.
     */
    fun constructPaymentType(ctx: Context) {
        val paymentTypes = ArrayList<String>()
            .apply { addAll(ctx.resources.getStringArray(R.array.payment_type)) }
            .mapIndexedNotNull { index, code ->
                PaymentType.valueOf(ctx, code).let { type ->
                    if (type.isNotNone) {
                        PaymentTypeItem()
                            .withPaymentType(type)
                            .withSetSelected(isSelectableType(index, type))
                    } else {
                        null
                    }
                }
            }
        viewState.bindPaymentTypes(paymentTypes)
    }

    /**
     * Matches the remembered type item. With none remembered, the first index is selected.
     */
    private fun isSelectableType(index: Int, type: PaymentType): Boolean {
        return paymentTypeItem?.let {
            it.type == type
        } ?: (index == 0)
    }

    /**
     * Matches the remembered SKU by its id. With none remembered, index 0 is selected.
     */
    private fun isSelectableSku(index: Int, detail: SkuDetails): Boolean {
        return skuDetails?.let {
            it.sku == detail.sku
        } ?: (index == 0)
    }

    /**
     * Matches the remembered price by sum. With none remembered, index 0 is selected.
     */
    private fun isSelectablePrice(index: Int, price: PaymentPrice): Boolean {
        return serverPrice?.let {
            it.sum == price.sum
        } ?: (index == 0)
    }

    fun activatePromoClicked() {
        // Do nothing
    }

    /**
     * The item is remembered so that the terminal type is preselected again after returning from
     * the info screen.
     */
    fun onTerminalClicked(paymentTypeItem: PaymentTypeItem) {
        this.paymentTypeItem = paymentTypeItem
        router.navigateTo(Screens.PaymentInfoScreen)
    }

    /**
     * When a tariff is present, its toPay converted to Int is used and the passed amount is
     * ignored.
     */
    fun onQPayClicked(amount: Int) {
        var value = 0
        if (tariff != null) {
            value = tariff?.toPay!!.toInt()
        } else {
            value = amount
        }

        router.navigateTo(Screens.QPayPaymentInfoScreen(value))
    }

    /**
     * A tariff overrides the tapped price. The label is sumLabel plus the exchange label in
     * parentheses: for example "100" and "x" give "100(x)", and an empty exchange label gives just
     * "100". With a null price and no tariff, nothing is opened.
     */
    fun onMegafonTypeClicked(price: PaymentPrice?, paymentTypeItem: PaymentTypeItem) {
        serverPrice = price
        this.paymentTypeItem = paymentTypeItem

        if (isHaveTopUpAmount()) {
            tariff?.let { serverPrice = PaymentPrice(it.toPay, it.toPayStr) }
        }

        serverPrice?.let {
            val exchangeLabel = it.exchangeLabel
            val exchangeText = if (exchangeLabel.isNullOrEmpty()) "" else "($exchangeLabel)"

            router.navigateTo(
                Screens.PaymentPhoneScreen(
                    advertId,
                    "${it.sumLabel}$exchangeText",
                    it.sum,
                    tariff,
                    slug
                )
            )
        }
    }

    /**
     * The choice is stored even when no purchase starts. The purchase is launched only when both
     * skuDetails and profile are non-null; otherwise nothing visible happens.
     */
    fun onInAppTypeClicked(skuDetails: SkuDetails?, paymentTypeItem: PaymentTypeItem) {
        Timber.d("Purchase onInAppTypeClicked with sku $skuDetails")

        EventLogger.logEvent("TopupRequest")
        this.paymentTypeItem = paymentTypeItem
        this.skuDetails = skuDetails
        skuDetails?.let { skDetails ->
            profile?.let { prf -> viewState.purchaseProduct(skDetails, prf) }
        }
    }

    /**
     * Prices are cleared before each switch, so a type with no branch is left with an empty list.
     */
    fun onPaymentTypeChanged(context: Context, type: PaymentType) {
        selectedType = type
        viewState.clearPrices()
        when (type) {
            PaymentType.IN_APP -> bindMarketPrices()
            PaymentType.MEGAFON -> bindServerPrices()
            PaymentType.TERMINAL -> bindTerminal()
            PaymentType.Q_PAY -> bindQPayPrices(context)
            else -> Timber.d("$type is ignored")
        }
    }

    /**
     * Terminal shows no price list, so both pending loads are cancelled.
     */
    private fun bindTerminal() {
        skuDisposable?.dispose()
        pricePaymentDisposable?.dispose()
        viewState.showSumLabel(false)
        viewState.showProgress(false)
    }

    /**
     * With a tariff the amount is fixed: the sum label is hidden and no list is loaded.
     */
    private fun bindServerPrices() {
        skuDisposable?.dispose()
        viewState.showSumLabel(!isHaveTopUpAmount())
        if (isHaveTopUpAmount()) {
            viewState.clearPrices()
        } else {
            loadServerPrices()
        }
    }

    private fun isHaveTopUpAmount(): Boolean {
        return tariff != null
    }

    /**
     * Each price becomes an item. The remembered sum is preselected, or else the first price.
     */
    private fun loadServerPrices() {
        pricePaymentDisposable = paymentInteractor.paymentServerPrices()
            .map {
                it.mapIndexed { index, price ->
                    PaymentPriceItem(price).withSetSelected(isSelectablePrice(index, price))
                }
            }
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { viewState.showProgress(false) }
            .subscribeBy(
                onSuccess = {
                    viewState.bindServerPrices(it)
                },
                onError = {
                    Timber.e(it)
                    handleError(it)
                }
            )
            .also { disposable ->
                connect(disposable)
            }
    }

    /**
     * With a tariff, nothing is bound. Otherwise the text and value arrays are read in parallel:
     * the value array needs at least as many entries as the text array, each parseable as Int. The
     * first item is always preselected.
     */
    private fun bindQPayPrices(context: Context) {
        viewState.showProgress(false)
        Timber.d("Purchase bindQPayPrices")
        pricePaymentDisposable?.dispose()
        if (tariff != null) {
            viewState.showSumLabel(false)
            return
        }

        viewState.showSumLabel(true)

        if (skuQpayItems.isEmpty()) {
            val priceText = context.resources.getStringArray(R.array.qpay_prices_text)
            val priceValue = context.resources.getStringArray(R.array.qpay_prices_value)
            priceText.forEachIndexed { index, s ->
                skuQpayItems.add(
                    SkuItem().apply {
                        withSetSelected(isSelectableSku(index))
                        withQPayAmountText(s)
                        withQPayAmountValue(priceValue[index].toInt())
                    }
                )
            }
        }
        viewState.bindSkuItems(skuQpayItems)
    }

    /**
     * With no cached items this calls loadSku, which does nothing until billing is initialized.
     * onPaymentHelperIsInitialized then calls this method again.
     */
    private fun bindMarketPrices() {
        Timber.d("Purchase bindMarketPrices")
        pricePaymentDisposable?.dispose()
        viewState.showSumLabel(true)
        if (skuItems.isNotEmpty()) {
            viewState.bindSkuItems(skuItems)
            viewState.showProgress(false)
        } else {
            loadSku()
        }
    }

    private fun isSelectableSku(index: Int): Boolean {
        return index == 0
    }

    /**
     * parseArgument sets -1 when no advert id was passed, and the payment block is then hidden.
     */
    fun onViewCreated(context: Context) {
        onPaymentTypeChanged(context, selectedType)
        if (advertId == -1) {
            viewState.showPaymentBlock(false)
        } else {
            loadAdvert()
        }
    }

    /**
     * After the advert loads, breadcrumbs and a fresh profile are fetched together, so both arrive
     * at once.
     */
    private fun loadAdvert() {
        viewState.showAdvertProgress(true)
        val disposable = advertInteractor.getAdItem(advertId)
            .doOnSuccess { advert = it }
            .flatMapSingle {
                Single.zip(
                    getBreadcrumbsSingle(it),
                    profileInteractor.loadProfile(),
                    BiFunction<String, Profile, Pair<String, Profile>> { s, profile ->
                        s to profile
                    }
                )
            }
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally {
                // Progress stays on if in-app is selected and SKUs are still missing, because
                // loadSku may still be running.
                viewState.showProgress(selectedType == PaymentType.IN_APP && skuItems.isEmpty())
                viewState.showAdvertProgress(false)
            }
            .subscribeBy(
                onSuccess = {
                    tariff?.let { tariff ->
                        profile = it.second
                        viewState.showPaymentBlock(true)
                        viewState.bindBreadcrumbs(it.first)
                        viewState.bindWalletBlock(slug, tariff, profile?.balance)
                    }
                },
                onError = { Timber.e(it) }
            )
        connect(disposable)
    }

    /**
     * Parent names are joined with " ‣ ": parents A and B give "A ‣ B", and an empty list gives
     * "".
     */
    private fun getBreadcrumbsSingle(it: AdItem): Single<String> =
        categoryInteractor.getParents(it.category).map { parents ->
            val categoryName = StringBuilder()
            parents.forEachIndexed { index, category ->
                categoryName.append(category.name)
                val lastIndex = parents.size - 1
                categoryName.append(if (index == lastIndex) "" else " \u2023 ")
            }
            return@map categoryName.toString()
        }

    /**
     * The payment is handled only when both tariff and slug are present; otherwise the screen
     * closes.
     */
    fun inAppPurchaseSuccessful() {
        tariff?.let { tariff ->
            slug?.let { slug -> handlePayment(tariff, slug) } ?: viewState.closeScreen()
        } ?: viewState.closeScreen()
    }

    /**
     * Refreshes profile and tariff in parallel and rebinds the wallet. It does nothing without a
     * tariff and a slug.
     */
    fun reloadPayment() {
        tariff?.let { tariff ->
            slug?.let { slug ->
                Single.zip(
                    profileInteractor.loadProfile(),
                    getTariffSingle(slug, tariff),
                    BiFunction<Profile, TariffEntity, Pair<Profile, TariffEntity>> { t1, t2 ->
                        t1 to t2
                    }
                )
                    .observeOn(schedulers.ui())
                    .doOnSubscribe { viewState.showProgress(true) }
                    .doFinally { viewState.showProgress(false) }
                    .subscribeBy(
                        onSuccess = {
                            viewState.bindWalletBlock(slug, it.second, it.first.balance)
                        },
                        onError = { Timber.e(it) }
                    )
                    .also { connect(it) }
            }
        }
    }

    /**
     * Looks up the tariff with the same id in the fresh list and falls back to the passed one if
     * it is absent. As a side effect it replaces the inherited tariff field.
     */
    private fun getTariffSingle(slug: String, entity: TariffEntity): Single<TariffEntity> =
        paymentInteractor.getTariffs(slug, advertId)
            .flattenAsObservable { it }
            .filter { it.id == entity.id }
            .first(entity)
            .doOnSuccess { this@PaymentMainPresenter.tariff = it }

    /**
     * Absent keys leave tariff and slug null and set advertId to -1.
     */
    fun parseArgument(bundle: Bundle) {
        tariff = bundle.getSerializable("com.syverix.uneguimn.EXTRA_TARIFF") as TariffEntity?
        slug = bundle.getString("com.syverix.uneguimn.SLUG", null)
        advertId = bundle.getInt("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1)
    }

    /**
     * Only fills the advert field. No view state is touched.
     */
    fun initialize() {
        if (advertId != -1) {
            advertInteractor.getAdItem(advertId)
                .subscribeBy(
                    onSuccess = { advert = it },
                    onError = { Timber.e(it) }
                )
                .also {
                    connect(it)
                }
        }
    }

    /**
     * Market prices load only if in-app is the current type. Other types load when they are
     * selected.
     */
    fun onPaymentHelperIsInitialized() {
        isPaymentHelperInitialized = true
        if (selectedType == PaymentType.IN_APP) {
            bindMarketPrices()
        }
    }
}
