/*
 * Presenter for the price step of ad creation, which keeps a local Price object and the Realm
 * draft item in step with each other. onAttach loads the profile, the draft's category and the
 * multi-currency flag, then binds the title, hint, price, disabled state, currency and price
 * attribute toggles to the view. It also loads the category's attribute map, which
 * hasGeoPointFeature checks. Each user edit (price text, currency, attribute toggle, districts,
 * geo point) is written to draftItem inside its own Realm transaction. setupCurrencies must run
 * before the load finishes or any currency callback, because currencies is read without a check.
 */
package tj.somon.somontj.presentation.createadvert.price

import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import com.syverix.uneguimn.R
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlin.comparisons.compareValues
import moxy.InjectViewState
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.SimpleCurrencyParams
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.statistic.EventTracker

@InjectViewState
class AdPricePresenter @Inject constructor(
    profileInteractor: ProfileInteractor,
    private val currencyInteractor: CurrencyInteractor,
    categoryInteractor: CategoryInteractor,
    commonRepository: CommonRepository,
    private val settingsInteractor: SettingsInteractor,
    schedulers: SchedulersProvider,
    eventTracker: EventTracker
) : BaseAdPresenter<AdPriceContract.View>(
    profileInteractor,
    categoryInteractor,
    schedulers,
    commonRepository,
    eventTracker
), AdPriceContract.Presenter {

    /**
     * Cached by handleResult so that freePriceChanged can rebuild the category's attribute toggles
     * when the free flag is cleared.
     */
    private var category: Category? = null
    /**
     * lateinit: bindCurrencies, onCurrenciesClicked and onCurrencyChanged throw
     * UninitializedPropertyAccessException if setupCurrencies has not been called first.
     */
    private lateinit var currencies: List<SimpleCurrencyParams>
    /**
     * The same instance is passed to bindPrice, and every change handler updates it alongside
     * draftItem.
     */
    private val price = Price()
    /**
     * Starts empty and is replaced only when the attribute load succeeds, so hasGeoPointFeature
     * returns false until then.
     */
    private var availableAttributes: Map<String, AdAttributeDescription> = HashMap()

    init {
        this.schedulers = schedulers
    }

    /**
     * Загружаем категорию объявления и флаг мультивалютности, затем отрисовываем экран.
     */
    override fun onAttach() {
        // zipWith pairs the category Maybe with the first settings emission. If either is empty,
        // onComplete runs handleResult(null) and currencies are not bound at all.
        addToDisposable(getProfileSingle()
            .observeOn(schedulers.ui())
            .flatMapMaybe { categoryInteractor.getCategory(draftItem.category) }
            .zipWith(
                settingsInteractor.apiSettings()
                    .firstElement()
            ) { category: Category,
            apiSettings: ApiSetting ->
                Pair(
                    category,
                    apiSettings.isMultiCurrencyEnable
                )
            }
            .observeOn(schedulers.ui())
            .subscribeBy(onError = { processError(it) },
                onComplete = { handleResult(null) },
                onSuccess = {
                    handleResult(it.first)
                    bindCurrencies(it.second)
                })
        )
        // Load errors are swallowed, which leaves availableAttributes empty.
        addToDisposable(categoryInteractor.getMapAttributesByCategoryId(draftItem.category)
            .subscribeBy(onError = { },
                onSuccess = { attributesMap ->
                availableAttributes = attributesMap
            }))
    }

    fun setupCurrencies(inputCurrencies: List<SimpleCurrencyParams>) {
        currencies = inputCurrencies
    }

    override fun onCurrenciesClicked() {
        // The sort moves the draft's currency and the default currency to the top, keeping their
        // original order. compareValues(b, a) puts true before false, and sortedWith is stable.
        // For example, [USD, MNT(default), EUR] with draft currency EUR becomes [MNT, EUR, USD].
        val sortedCurrencies = currencies.sortedWith { a, b ->
            val inBasic: (SimpleCurrencyParams) -> Boolean = {
                it.currencyId == draftItem.currencyId || it.isDefault
            }
            compareValues(inBasic(b), inBasic(a))
        }
        viewState.showChooseCurrenciesDialog(sortedCurrencies.map { it.currencyFullName }
            .toTypedArray())
    }

    private fun bindCurrencies(isMultiCurrencyEnable: Boolean) {
        // The draft's currency is used first, then the default. If neither matches, null is passed
        // to the view.
        val currencyFullName = currencies.firstOrNull { it.currencyId == draftItem.currencyId }
            ?.currencyFullName
            ?: currencies.firstOrNull { it.isDefault }?.currencyFullName
        viewState.bindCurrencies(currencyFullName, isMultiCurrencyEnable)
    }

    override fun onCurrencyChanged(currencyName: String, defaultCurrencyId: Int) {
        // Each draft write is wrapped in begin/commit. If an exception is thrown between these
        // calls, the transaction stays open.
        realm.beginTransaction()
        // An unknown name stores defaultCurrencyId itself as the currency id.
        draftItem.currencyId = currencies.firstOrNull { it.currencyFullName == currencyName }
            ?.currencyId
            ?: defaultCurrencyId
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    /**
     * Price input is disabled for a negotiable salary in the job step, or whenever the draft is
     * marked free stuff. A negotiable price outside the job step stays editable.
     */
    private fun handleResult(category: Category?) {
        this.category = category
        price.price = draftItem.price
        val titleId = if (isJobStep) R.string.ad_job_price_screen_title else R.string.ad_price_screen_title
        viewState.bindScreenTitle(titleId)
        viewState.bindHint(if (isJobStep) R.string.salary else R.string.price)
        viewState.bindPrice(price)
        val isPriceDisabled =
            (isJobStep && draftItem.isNegotiablePrice) || draftItem.isFreeStuff
        viewState.disablePrice(isPriceDisabled)
        bindPriceAttributes(isJobStep, category)
    }

    private fun bindPriceAttributes(isJobStep: Boolean, category: Category?) {
        viewState.bindPriceAttributes(getPriceAttributes(category, isJobStep))
    }

    /**
     * The numeric value goes into the view's Price object, while the raw string goes to the draft
     * through setPrice.
     */
    override fun priceChanged(stringPrice: String?) {
        realm.beginTransaction()
        price.price = parsePrice(stringPrice)
        draftItem.setPrice(stringPrice)
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    private fun negotiablePriceChanged(isPriceNegotiable: Boolean, price: String?) {
        // Outside the job step the negotiable flag never disables the price field or touches the
        // stored price.
        val isPriceDisabled = isJobStep && isPriceNegotiable

        realm.beginTransaction()
        if (isJobStep) {
            // не очищаем поле цены полностью при убирании флага "Договорная",
            // но если "инструмент" был активирован, то цену скрываем, а в базу устанавливаем null.
            val newPrice = if (isPriceDisabled) null else price
            this.price.price = parsePrice(newPrice)
            draftItem.setPrice(newPrice)
        }
        // The flag is stored in both cases, but only the job step changes the price.
        this.price.isNegotiable = isPriceNegotiable
        draftItem.isNegotiablePrice = isPriceNegotiable

        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()

        viewState.disablePrice(isPriceDisabled)
    }

    private fun exchangePriceChanged(isExchange: Boolean) {
        realm.beginTransaction()
        price.setExchange(isExchange)
        draftItem.setExchange(isExchange)
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    private fun freePriceChanged(isPriceFree: Boolean) {
        realm.beginTransaction()
        // Marking the ad as free disables the price input and swaps the toggles for the free-only
        // set. Clearing the flag restores the category's set from the cached category.
        this.price.setFreeStuffRubric(isPriceFree)
        draftItem.isFreeStuff = isPriceFree
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
        viewState.disablePrice(isPriceFree)
        if (isPriceFree) {
            viewState.bindPriceAttributes(getFreePriceAttributes(false))
        } else {
            bindPriceAttributes(isJobStep, category)
        }
    }

    private fun fromPriceChanged(isPriceFrom: Boolean) {
        realm.beginTransaction()
        price.setFromPrice(isPriceFrom)
        draftItem.isPriceFrom = isPriceFrom
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    /**
     * Dispatches a toggle to its handler. The price argument is used only by the Negotiable
     * branch.
     */
    fun priceAttributeChanged(type: PriceAttributeType, value: Boolean, price: String?) {
        when (type) {
            is PriceAttributeType.Exchange -> exchangePriceChanged(value)
            is PriceAttributeType.Negotiable -> negotiablePriceChanged(
                isPriceNegotiable = value,
                price = price
            )
            is PriceAttributeType.Free -> freePriceChanged(value)
            is PriceAttributeType.From -> fromPriceChanged(value)
        }
    }

    fun onDistrictsRetrieved(districts: HashMultimap<Int, Int>) {
        realm.beginTransaction()
        // Each entry overwrites draftItem.city, so with several entries the last one iterated
        // wins. HashMultimap gives no iteration order.
        districts.entries().forEach {
            val cityId = it.key
            val districtId = it.value
            draftItem.city = cityId
            // -1 означает "без района": район не сохраняем
            if (districtId != -1) {
                // Only one district is kept, as a string, and it is the last non -1 value seen.
                // Earlier districts are overwritten.
                draftItem.cityDistricts = districtId.toString()
            }
        }
        realm.commitTransaction()
    }

    fun onGeoDataRetrieved(pointName: String?, latLng: LatLng?) {
        // A null location skips the write but still notifies the view below.
        if (latLng != null) {
            realm.beginTransaction()
            val coordinates = Coordinates().apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
            }
            // copyToRealm makes the coordinates a managed object before it is linked to the draft.
            draftItem.coordinates = realm.copyToRealm(coordinates)
            draftItem.coordinatesTitle = pointName
            realm.commitTransaction()
        }

        // The view is notified with the draft id and the base class's type, whether or not
        // coordinates were saved.
        viewState?.afterGeoData(draftItem.id, type)
    }

    fun hasGeoPointFeature(): Boolean {
        val featuresAttrDescMap: Map<String, AdAttributeDescription> = availableAttributes
        if (featuresAttrDescMap.isNotEmpty()) {
            // Returns true as soon as any loaded attribute description is a geo attribute.
            return featuresAttrDescMap.values.any { description ->
                description.isGeoAttrDescription
            }
        }
        return false
    }
}
