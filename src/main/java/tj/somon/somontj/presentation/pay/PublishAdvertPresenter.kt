/*
 * Builds the screen for paying to publish or promote one of the user's adverts, and handles the
 * user's tariff choices and payment clicks there. loadContent runs in steps: it loads the profile,
 * then the advert, then breadcrumbs, city and districts, discounts and category in parallel, and
 * then the tariff lists. The results are cached in nullable fields. The bind methods and click
 * handlers read those fields, so they only act once loading has succeeded. Changing a tariff
 * updates the cached selection and the money-enough check, and the publish buttons pass the chosen
 * tariff and a payment type string to handlePayment.
 */
package tj.somon.somontj.presentation.pay

import com.github.terrakok.cicerone.Router
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import timber.log.Timber
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.remote.WaitingTransactionPublish
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.advert.PublishBlock
import tj.somon.somontj.model.advert.PublishType
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.model.repository.currency.CurrencyRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.payment.BasePaymentPresenter

//todo придумать как разделить слои
@InjectViewState
class PublishAdvertPresenter @AssistedInject constructor(
    private val cityInteractor: CityInteractor,
    private val categoryInteractor: CategoryInteractor,
    private val advertInteractor: AdvertInteractor,
    currencyRepository: CurrencyRepository,
    paymentInteractor: PaymentInteractor,
    profileInteractor: ProfileInteractor,
    private val router: Router,
    schedulers: SchedulersProvider,
    eventTracker: EventTracker,
    @Assisted private val inputAdvertId: Int,
    @Assisted private val screenOpenSource: PublishScreenOpenSource,
    @Assisted private val paymentAnalyticsData: PaymentAnalyticsData
) : BasePaymentPresenter<PublishAdvertView>(
    profileInteractor,
    currencyRepository,
    paymentInteractor,
    schedulers,
    eventTracker
) {

    /**
     * Cached load results. Each stays null until loadContent reaches the step that sets it, and
     * the bind methods fall back to City() or an empty list when city or districts are missing.
     */
    private var profile: Profile? = null
    private var advert: MyAdvert? = null
    private var city: City? = null
    private var districts: List<District>? = null
    private var category: Category? = null
    /**
     * Current selection for each block. Binding sets it to the default tariff, the *TariffChanged
     * methods replace it, and the price dialogs show it as the preselected item.
     */
    private var regularPrice: TariffEntity? = null
    private var topPrice: TariffEntity? = null
    private var premiumPrice: TariffEntity? = null
    /**
     * Last loaded tariff lists, kept so the price dialogs can offer every option without fetching
     * again.
     */
    private var tariffs: Tariffs? = null

    /**
     * The assisted id is copied into advertId at construction, before any call to loadContent or
     * getTariffsSingle, because both of them read advertId.
     */
    init {
        advertId = inputAdvertId
    }

    fun loadContent() {
        // The zip combiner keeps only the city info. The breadcrumbs, discount and category
        // singles matter only for their side effects: binding the view and setting category. Any
        // error that is not recovered inside a step, such as a failed category, city or discount
        // fetch, ends the whole chain at onError, so nothing is bound and the error is only
        // logged.
        connect(
            profileInteractor.loadProfile()
                .doOnSuccess { profile = it }
                .flatMap { advertInteractor.getMyAd(advertId) }
                .doOnSuccess { advert = it }
                .flatMap { ad ->
                    Single.zip(
                        categoryBreadcrumbsSingle(ad.category),
                        cityInfoSingle(ad.cityId, ad.cityDistricts.map { it.toInt() }),
                        getDiscount(ad),
                        getCategorySingle(ad.category)
                    ) { _, cityInfo, _, _ -> cityInfo }
                }
                .observeOn(schedulers.ui())
                .doOnSuccess { cityInfo ->
                    city = cityInfo.first
                    // Set on the ui thread before the tariffs are fetched, so the bind methods
                    // below see city and districts filled.
                    districts = cityInfo.second
                }
                .observeOn(schedulers.io())
                .flatMap { getTariffsSingle(hasBlock(PublishType.ADD)) }
                .observeOn(schedulers.ui())
                .doOnSubscribe { viewState.showProgress(true) }
                .doFinally { viewState.showProgress(false) }
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { tariffs ->
                        this.tariffs = tariffs
                        bindPremiums(tariffs.premiums, tariffs.premiumWaitingTransaction)
                        bindTops(tariffs.tops, tariffs.topWaitingTransaction)
                        bindRegular(tariffs.payments)
                        bindPublishBlock()
                    }
                )
        )
    }

    /**
     * The regular block is shown only when the advert has an ADD block and a default tariff can be
     * picked. In every other case the price is hidden.
     */
    private fun bindRegular(list: List<TariffEntity>) {
        if (hasBlock(PublishType.ADD)) {
            val tariffEntity = getDefaultTariff(list)
            if (tariffEntity != null) {
                advert?.let {
                    viewState.bindRegularAdvert(
                        it,
                        city ?: City(),
                        districts.orEmpty(),
                        category?.isJobRubric == true,
                        getBlock(PublishType.ADD)
                    )
                }

                // If profile is null, the tariff is still stored and bound, but the price is then
                // hidden because the balance cannot be checked.
                regularPrice = tariffEntity
                viewState.setPaymentDefaultTariff(tariffEntity)
                viewState.bindRegularPublishBtn(tariffEntity.priceStr)
                profile?.let {
                    val isMoneyEnough = isMoneyEnough(it, tariffEntity)
                    viewState.moneyEnoughToPayment(isMoneyEnough)
                } ?: viewState.hideRegularPrice()
            } else {
                viewState.hideRegularPrice()
            }
        } else {
            viewState.hideRegularPrice()
        }
    }

    /**
     * Same pattern as bindRegular for the TOP block, with the pending top transaction passed to
     * the view as well. A missing profile hides the whole top block.
     */
    private fun bindTops(tops: List<TariffEntity>, waitingTransaction: WaitingTransactionPublish?) {
        if (hasBlock(PublishType.TOP)) {
            val topTariff = getDefaultTariff(tops)
            if (topTariff != null) {
                viewState.bindTopPublishBtn(topTariff.priceStr)

                advert?.let { ad ->
                    viewState.bindTopAdvert(
                        ad,
                        waitingTransaction,
                        city ?: City(),
                        districts.orEmpty(),
                        category?.isJobRubric == true,
                        getBlock(PublishType.TOP)
                    )
                }

                topPrice = topTariff
                viewState.setTopDefaultTariff(topTariff)
                profile?.let {
                    val isMoneyEnough = isMoneyEnough(it, topTariff)
                    viewState.moneyEnoughToTop(isMoneyEnough)
                } ?: viewState.hideTopBlock()
            } else {
                viewState.hideTopBlock()
            }
        } else {
            viewState.hideTopBlock()
        }
    }

    /**
     * Premium counterpart of bindTops. It uses the PREMIUM block and the premium waiting
     * transaction.
     */
    private fun bindPremiums(
        premiums: List<TariffEntity>,
        premiumWaitingTransaction: WaitingTransactionPublish?
    ) {
        if (hasBlock(PublishType.PREMIUM)) {
            val premiumTariff = getDefaultTariff(premiums)
            if (premiumTariff != null) {
                viewState.bindPremiumPublishBtn(premiumTariff.priceStr)
                advert?.let { ad ->
                    viewState.bindPremiumAdvert(
                        ad,
                        premiumWaitingTransaction,
                        city ?: City(),
                        districts ?: emptyList<District>(),
                        category?.isJobRubric == true,
                        getBlock(PublishType.PREMIUM)
                    )
                }

                premiumPrice = premiumTariff
                viewState.setPremiumDefaultTariff(premiumTariff)
                profile?.let {
                    val isMoneyEnough = isMoneyEnough(it, premiumTariff)
                    viewState.moneyEnoughToPremium(isMoneyEnough)
                } ?: viewState.hidePremiumBlock()
            } else {
                viewState.hidePremiumBlock()
            }
        } else {
            viewState.hidePremiumBlock()
        }
    }

    private fun hasBlock(type: PublishType): Boolean {
        // False when the advert is not loaded, when it has no publish blocks, or when no block is
        // of this type.
        return advert?.publishBlocks?.any { it.type() == type } ?: false
    }

    private fun getBlock(type: PublishType): PublishBlock? {
        // Returns the first block of this type, or null when there is none.
        return advert?.publishBlocks?.firstOrNull { it.type() == type }
    }

    /**
     * Binds only the FREE and NO_CHANGE blocks. The paid block types are handled by the bind*
     * methods above. A duplicated block type here would be bound twice.
     */
    private fun bindPublishBlock() {
        advert?.publishBlocks?.forEach {
            when (it.type()) {
                PublishType.FREE -> {
                    advert?.let { ad ->
                        viewState.bindFreeAdvert(
                            ad,
                            city ?: City(),
                            districts ?: emptyList<District>(),
                            category?.isJobRubric == true
                        )
                    }
                }
                PublishType.NO_CHANGE -> {
                    advert?.let { ad ->
                        viewState.bindContinueBlock(ad)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * After the transaction is rejected, the whole screen is reloaded so that the tariffs and
     * waiting transactions are fetched again. A failure is only logged.
     */
    fun transactionReject(transactionId: Long) {
        val disposable = paymentInteractor.transactionReject(transactionId)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { loadContent() }
            )
        connect(disposable)
    }

    /**
     * A tariff flagged isDefault wins. Otherwise the position decides: [a,b,c] gives b, [a] gives
     * a, and [] gives null. For example, [a, b(default), c] gives b, and [a, b, c(default)] gives
     * c.
     */
    private fun getDefaultTariff(tariffs: List<TariffEntity>): TariffEntity? {
        val tariff = when {
            tariffs.isEmpty() -> null
            tariffs.size > 1 -> tariffs[1]
            else -> tariffs[0]
        }

        return tariffs.firstOrNull { it.isDefault } ?: tariff
    }

    //premium
    fun premiumPriceClicked() = tariffs?.let {
        viewState.showPremiumPriceDialog(it.premiums, premiumPrice)
    }

    /**
     * Pays with the stored premiumPrice under the "premium_top" type, and does nothing while no
     * premium tariff has been selected.
     */
    fun btnPremiumPublishClicked(tariff: TariffEntity) = premiumPrice?.let {
        handlePayment(it, "premium_top")
    }

    /**
     * Unlike bindPremiums, a null profile leaves the block visible and only skips the money check.
     */
    fun premiumTariffChanged(tariff: TariffEntity) {
        premiumPrice = tariff
        viewState.setPremiumDefaultTariff(tariff)
        viewState.bindPremiumPublishBtn(tariff.priceStr)

        profile?.let {
            val isMoneyEnough = isMoneyEnough(it, tariff)
            viewState.moneyEnoughToPremium(isMoneyEnough)
        }
    }

    //top
    fun topPriceClicked() = tariffs?.let {
        viewState.showTopPriceDialog(it.tops, topPrice)
    }

    fun topTariffChanged(tariff: TariffEntity) {
        topPrice = tariff
        viewState.setTopDefaultTariff(tariff)
        viewState.bindTopPublishBtn(tariff.priceStr)

        profile?.let {
            val isMoneyEnough = isMoneyEnough(it, tariff)
            viewState.moneyEnoughToTop(isMoneyEnough)
        }
    }

    /**
     * Pays with the tariff passed in, under the "top" type.
     */
    fun btnTopPublishClicked(tariff: TariffEntity) {
        handlePayment(
            tariff,
            "top",
            { handlePaymentCallback("top") },
            { handleMoneyNotEnoughCallback("top") }
        )
    }

    private fun handlePaymentCallback(paymentType: String) {
        when (paymentType) {
            "top" -> {}
            "add" -> {}
        }
    }

    private fun handleMoneyNotEnoughCallback(paymentType: String) {
        when (paymentType) {
            "top" -> {}
            "add" -> {}
        }
    }

    //regular
    fun regularPriceClicked() {
        tariffs?.let {
            viewState.showPaymentPriceDialog(it.payments, regularPrice)
        }
    }

    fun regularTariffChanged(tariff: TariffEntity) {
        regularPrice = tariff
        viewState.setPaymentDefaultTariff(tariff)
        viewState.bindRegularPublishBtn(tariff.priceStr)

        profile?.let {
            val isMoneyEnough = isMoneyEnough(it, tariff)
            viewState.moneyEnoughToPayment(isMoneyEnough)
        }
    }

    /**
     * An advert in a free rubric just closes the screen without paying. Otherwise a null tariff
     * does nothing, and a non-null one is paid under the "add" type.
     */
    fun btnRegularPublishClicked(tariff: TariffEntity?) {
        if (advert?.isInFreeRubric == true) {
            advert?.let {
                viewState.closeScreen()
            }
        } else {
            tariff?.let {
                handlePayment(
                    it,
                    "add",
                    { handlePaymentCallback("add") },
                    { handleMoneyNotEnoughCallback("add") }
                )
            }
        }
    }

    /**
     * Closes the screen only once the advert has loaded.
     */
    fun btnPublishContinueClicked() {
        advert?.let { ad ->
            viewState.closeScreen()
        }
    }

    /**
     * When the flag is true, the regular "add" tariffs are fetched along with the premium and top
     * ones. Each getTariffsForSuccess result is a pair of the tariff list and a waiting
     * transaction, and the regular pair's waiting transaction is not kept.
     */
    private fun getTariffsSingle(withPremium: Boolean): Single<Tariffs> {
        return if (withPremium) {
            val premiumTariffs = paymentInteractor
                .getTariffsForSuccess("premium_top", advertId)
            val topTariffs =
                paymentInteractor.getTariffsForSuccess("top", advertId)
            val regularTariffs =
                paymentInteractor.getTariffsForSuccess("add", advertId)

            return Single.zip(
                premiumTariffs,
                topTariffs,
                regularTariffs
            ) { premium, top, regular ->
                Tariffs().apply {
                    this.premiums = premium.first
                    this.tops = top.first
                    this.payments = regular.first
                    this.premiumWaitingTransaction = premium.second
                    this.topWaitingTransaction = top.second
                }
            }
                .onErrorReturnItem(Tariffs())
        } else {
            // Without the flag, payments stays an empty list, and bindRegular hides the regular
            // price anyway because the advert has no ADD block.
            val premiumTariffs = paymentInteractor
                .getTariffsForSuccess("premium_top", advertId)
            val topTariffs =
                paymentInteractor.getTariffsForSuccess("top", advertId)

            Single.zip(
                premiumTariffs,
                topTariffs
            ) { premiumTariffs, topTariffs ->
                Tariffs().apply {
                    this.premiums = premiumTariffs.first
                    this.tops = topTariffs.first
                    this.premiumWaitingTransaction = premiumTariffs.second
                    this.topWaitingTransaction = topTariffs.second
                }
            }
                .onErrorReturnItem(Tariffs())
        }
    }

    /**
     * Joins the parent category names with " ‣ " between them. For example, [A, B, C] gives "A ‣ B
     * ‣ C", [A] gives "A", and no parents gives "".
     */
    private fun categoryBreadcrumbsSingle(categoryId: Int): Single<String> =
        categoryInteractor.getParents(categoryId)
            .map { parents ->
                val sb = StringBuilder()
                parents.forEachIndexed { index, category ->
                    sb.append(category.name)
                    val separator = if (index != parents.size - 1) " ‣ " else ""
                    sb.append(separator)
                }
                sb.toString()
            }
            .doOnSuccess { viewState.bindBreadcrumbs(it) }
            .onErrorReturnItem("")

    /**
     * Pairs the city with the districts. If either fails, the pair fails, and so does loadContent.
     */
    private fun cityInfoSingle(cityId: Int, districtIds: List<Int>): Single<Pair<City, List<District>>> {
        val cityObservable = cityInteractor.getCity(cityId).toSingle()
        val districtsObservable = cityInteractor.getDistricts(districtIds)

        return Single.zip(cityObservable, districtsObservable) { cityOpt, districtsObs ->
            Pair(cityOpt, districtsObs)
        }
    }

    /**
     * Stores category so the bind methods can pass isJobRubric. The error is logged and then
     * passed on, which fails loadContent.
     */
    private fun getCategorySingle(categoryId: Int): Single<Category> {
        return categoryInteractor.getCategory(categoryId)
            .toSingle()
            .doOnSuccess { category -> this.category = category }
            .doOnError { Timber.e("Error in get category single") }
    }

    /**
     * Tells the view whether there are any discounts and passes the list. The list itself is
     * dropped by the zip in loadContent.
     */
    private fun getDiscount(advert: MyAdvert): Single<List<String>> {
        return paymentInteractor.getDiscount(advert.id)
            .doOnSuccess { discountList ->
                viewState.bindDiscounts(
                    discountList.isNotEmpty(),
                    discountList
                )
            }
    }

    /**
     * Supplies the three values known only at runtime, and Dagger injects the other constructor
     * arguments.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            advertId: Int,
            screenOpenSource: PublishScreenOpenSource,
            paymentAnalyticsData: PaymentAnalyticsData
        ): PublishAdvertPresenter
    }

    /**
     * Mutable holder for one tariff load. On the error fallback the lists are empty, and the
     * waiting transactions are default-constructed objects rather than null.
     */
    private inner class Tariffs {
        var premiums: List<TariffEntity> = listOf()
        var tops: List<TariffEntity> = listOf()
        var payments: List<TariffEntity> = listOf()
        var premiumWaitingTransaction: WaitingTransactionPublish? = WaitingTransactionPublish()
        var topWaitingTransaction: WaitingTransactionPublish? = WaitingTransactionPublish()
    }
}
