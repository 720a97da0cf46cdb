/*
 * Drives the advert-creation step where the user enters the title, description, price, currency
 * and location of the draft. On attach it loads the settings and then the draft's category before
 * binding the screen. Separately, it loads the category's attribute map for the geo-point check.
 * Each edit is written to `draftItem` inside its own realm transaction, and price edits are also
 * mirrored into the local `Price` that the view was bound with. `openNextScreen` picks the next
 * screen from the edit mode, the ad type slug and title-based category suggestions.
 * `setupCurrencies` must run before anything reads `currencies`.
 */
package tj.somon.somontj.presentation.createadvert.pairstep

import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.HashMultimap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import moxy.InjectViewState
import org.json.JSONObject
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.SimpleCurrencyParams
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Price
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.advert.SuggestCategory
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.createadvert.base.BaseAdPresenter
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.statistic.EventTracker

@InjectViewState
class AdPairStepPresenter @Inject constructor(
    profileInteractor: ProfileInteractor,
    categoryInteractor: CategoryInteractor,
    schedulers: SchedulersProvider,
    commonRepository: CommonRepository,
    eventTracker: EventTracker,
    private val adInteractor: AdvertInteractor,
    private val settingsInteractor: SettingsInteractor
) : BaseAdPresenter<AdPairStepContract.View>(
    profileInteractor = profileInteractor,
    categoryInteractor = categoryInteractor,
    schedulers = schedulers,
    commonRepository = commonRepository,
    eventTracker = eventTracker
), AdPairStepContract.Presenter {

    /**
     * Kept in step with the draft's price fields so that the object handed to `bindContent`
     * reflects every later price and flag change.
     */
    private val price = Price()
    /**
     * Null until settings arrive, so `handleResult` then falls back to a title limit of 80 and to
     * multi-currency being off.
     */
    private var apiSetting: ApiSetting? = null
    /**
     * Stored by `handleResult` so that unchecking the free-price flag can rebuild the attributes
     * for the same category.
     */
    private var category: Category? = null
    private var isFromAllCategories: Boolean = false

    /**
     * Stays empty until the attribute load succeeds, and stays empty if that load fails.
     */
    private var availableAttributes: Map<String, AdAttributeDescription> = hashMapOf()
    /**
     * Reading this before `setupCurrencies` throws `UninitializedPropertyAccessException`, which
     * affects the currency dialog, currency changes and `handleResult`.
     */
    private lateinit var currencies: List<SimpleCurrencyParams>

    /**
     * True when at least one loaded attribute is a geo description; false before the map has
     * loaded.
     */
    fun hasGeoPointFeature(): Boolean {
        return availableAttributes.values.any { it.isGeoAttrDescription }
    }

    override fun onAttach() {
        super.onAttach()
        // The settings are stored first and then the draft's category is fetched as a Maybe. An
        // empty Maybe completes without a value, which binds the screen with a null category.
        // `doFinally` hides the progress indicator after success, empty or error.
        addToDisposable(
            settingsInteractor.settings()
            .doOnSuccess { apiSetting = it }
            .flatMapMaybe { categoryInteractor.getCategory(draftItem.category) }
            .observeOn(schedulers.ui())
            .doOnSubscribe { viewState?.showLoadingProgress(true) }
            .doFinally { viewState?.showLoadingProgress(false) }
                .subscribeBy(
                    onError = { processError(it) },
                    onComplete = { handleResult(null) },
                    onSuccess = { handleResult(it) }
                )
        )

        // Runs independently of the first chain and has no `observeOn`, so the map is assigned on
        // whichever thread the interactor emits on.
        addToDisposable(
            categoryInteractor.getMapAttributesByCategoryId(draftItem.category)
                .subscribeBy(onError = {
                    // On error the map stays empty and hasGeoPointFeature returns false.
                }) {
                    availableAttributes = it
                }
        )
    }

    fun setupCurrencies(inputCurrencies: List<SimpleCurrencyParams>) {
        currencies = inputCurrencies
    }

    override fun onCurrenciesClicked() {
        // `sortedBy` on a Boolean puts false before true, and it keeps the original order among
        // equal keys. For example, with [USD, TJS(default)] and a different draft currency, TJS
        // has key false and USD has key true, so TJS is listed first.
        viewState?.showChooseCurrenciesDialog(currencies
            //default currency should be in first place
            .sortedBy { it.currencyId != draftItem.currencyId && !it.isDefault }
            .map { it.currencyFullName }.toTypedArray())
    }

    override fun onCurrencyChanged(currencyName: String, defaultCurrencyId: Int) {
        // If no currency has the chosen full name, the draft gets `defaultCurrencyId` instead.
        realm.beginTransaction()
        draftItem.currencyId = currencies.find { it.currencyFullName == currencyName }?.currencyId
                ?: defaultCurrencyId
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    private fun handleResult(category: Category?) {
        this.category = category
        if (draftItem.price != null) {
            price.price = draftItem.price
        }

        // A null category counts as not auto-titled, so the title field is shown.
        val isTitleVisible: Boolean = category?.isAutoTitle != true

        viewState?.bindScreenTitle(type = type, isHaveAutoTitle = !isTitleVisible)
        viewState?.bindTitleVisibility(needShow = isTitleVisible)
        viewState?.bindScreenBlockByType(type = type)
        viewState?.bindContent(
            draftItem.title,
            apiSetting?.advertTitleMaxLength ?: 80,
            draftItem.description,
            price
        )

        bindPriceAttributes(category)
        // Shows the draft currency's name, else the default currency's name, else null.
        viewState?.bindCurrencies(currencies.firstOrNull { it.currencyId == draftItem.currencyId }?.currencyFullName
            ?: currencies.firstOrNull { it.isDefault }?.currencyFullName, apiSetting?.isMultiCurrencyEnable ?: false)
    }

    fun onDistrictsRetrieved(districts: HashMultimap<Int, Int>) {
        realm.beginTransaction()

        // Every entry overwrites `city`, so only the last entry iterated remains. A `HashMultimap`
        // has no defined order, so with several entries the stored city is not predictable. A
        // district of -1 leaves `cityDistricts` unchanged.
        districts.entries().forEach { (cityId, districtId) ->
            draftItem.city = cityId
            if (districtId != -1) {
                draftItem.cityDistricts = districtId.toString()
            }
        }

        realm.commitTransaction()
    }

    fun onGeoDataRetrieved(address: String?, latLng: LatLng?) {
        // A null position leaves the coordinates and address untouched, but `afterGeoData` is
        // still called.
        if (latLng != null) {
            realm.beginTransaction()
            // `copyToRealm` creates a realm-managed `Coordinates` that is then linked to the draft
            // within the same transaction.
            draftItem.coordinates = realm.copyToRealm(Coordinates().apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
            })
            draftItem.coordinatesTitle = address
            realm.commitTransaction()
        }
        viewState?.afterGeoData(draftItem.id, type = type)

    }

    private fun bindPriceAttributes(category: Category?) {
        viewState?.bindPriceAttributes(getPriceAttributes(category, false))
    }

    override fun setAdType(type: AdType?) {
        super.setAdType(type)
        // Only the AUTO slug triggers a profile load, after the base class has stored the type.
        if (type?.slug == Slug.AUTO) {
            loadProfile()
        }
    }

    override fun onTitleChanged(title: String?) {
        realm.beginTransaction()
        draftItem.title = title
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    override fun onPriceChanged(value: String?) {
        realm.beginTransaction()
        // The local `Price` gets the parsed value, while the draft stores the raw string through
        // `setPrice`.
        price.price = parsePrice(value)
        draftItem.setPrice(value)

        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    override fun onDescriptionChanged(value: String?) {
        realm.beginTransaction()
        draftItem.description = value
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    /**
     * Each flag handler updates both the local `Price` and the draft in a single transaction.
     */
    fun priceAttributeChanged(type: PriceAttributeType, checked: Boolean) {
        when (type) {
            is PriceAttributeType.Negotiable -> negotiablePriceChecked(checked)
            is PriceAttributeType.Exchange -> exchangePriceChecked(checked)
            is PriceAttributeType.Free -> freePriceChecked(checked)
            is PriceAttributeType.From -> fromPriceChecked(checked)
        }
    }

    private fun negotiablePriceChecked(checked: Boolean) {
        realm.beginTransaction()
        price.isNegotiable = checked
        draftItem.isNegotiablePrice = checked
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    private fun exchangePriceChecked(checked: Boolean) {
        realm.beginTransaction()
        price.isExchange = checked
        draftItem.isExchange = checked
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    private fun freePriceChecked(checked: Boolean) {
        realm.beginTransaction()
        price.isFreeStuffRubric = checked
        draftItem.isFreeStuff = checked
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
        // Checking the flag disables price entry and swaps in the free-price attribute set for the
        // job or non-job step. Unchecking it rebuilds the set from the category stored by
        // `handleResult`.
        viewState?.disablePrice(checked)
        if (checked) {
            viewState?.bindPriceAttributes(getFreePriceAttributes(isJobStep))
        } else {
            bindPriceAttributes(category)
        }
    }

    private fun fromPriceChecked(checked: Boolean) {
        realm.beginTransaction()
        price.isFromPrice = checked
        draftItem.isPriceFrom = checked
        realm.copyToRealmOrUpdate(draftItem)
        realm.commitTransaction()
    }

    override fun setIsFromAllCategories(value: Boolean) {
        isFromAllCategories = value
    }

    override fun openNextScreen() {
        // In edit mode the slug is ignored. For JOBS and SERVICES, ads started from all categories
        // skip the suggestion lookup. All other slugs use the base class behaviour.
        if (isEditMode) {
            viewState?.openNextScreen(draftItem.id, type = type, isEditMode = isEditMode)
        } else when (type.slug) {
            Slug.JOBS, Slug.SERVICES -> {
                if (isFromAllCategories) {
                    viewState?.openNextScreenFromAllCategories(draftItem.id, type)
                } else {
                    loadSuggestedCategoryByQuery(draftItem.title)
                }
            }
            else -> super.openNextScreen()
        }
    }

    /**
     * The request runs on the io thread and results are delivered on the main thread. An empty
     * rubric list or any error opens the full category screen; otherwise the suggestions are
     * shown.
     */
    private fun loadSuggestedCategoryByQuery(query: String) {
        val disposable = adInteractor.suggestedByText(query, type.id)
            .subscribeOn(Schedulers.io())
            .map { suggestedCategories(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState?.showLoadingProgress(true) }
            .doFinally { viewState?.showLoadingProgress(false) }
            .subscribe({
                if (it.isEmpty()) {
                    viewState?.openCategoryScreen(type.id, draftItem.id, type)
                } else {
                    viewState?.openSuggestedScreen(draftItem.id, type, it)
                }
            }, {
                viewState?.openCategoryScreen(type.id, draftItem.id, type)
            })
        addToDisposable(disposable)
    }

    /** The rubrics the text suggestion offers. */
    private fun suggestedCategories(suggest: SuggestCategory): List<Suggested> = suggest.rubrics

    /**
     * Server validation errors are passed to the view together with the current ad type.
     */
    override fun handleErrors(errorJson: JSONObject) {
        viewState?.validateErrors(errorJson, type)
    }
}
