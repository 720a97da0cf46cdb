/*
 * Drives the category screen. On first attach it copies the server settings into States, retrying
 * failed requests, and starts a currency update. On every attach it refreshes the city-filter
 * flag, the search hint and the category list. The list comes from the category interactor:
 * categories with no adverts are dropped, and a banner entry built from the settings is appended
 * when the settings carry one. The view then gets a list, an empty state, or a retry state
 * together with an alert. Taps go through FlowRouter. A banner entry opens its URL screen, and any
 * other entry opens a filtered listing limited to the saved cities.
 */
package tj.somon.somontj.presentation.categoies

import android.text.TextUtils
import android.util.TimingLogger
import io.reactivex.Maybe
import io.reactivex.rxkotlin.subscribeBy
import moxy.InjectViewState
import tj.somon.somontj.model.system.message.SystemMessage
import tj.somon.somontj.model.system.message.SystemMessageNotifier
import tj.somon.somontj.model.system.message.SystemMessageType
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.R
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.currency.CurrencyInteractor
import tj.somon.somontj.model.system.FlowRouter
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.global.BasePresenter
import tj.somon.somontj.realm.Cities
import tj.somon.somontj.realm.States
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.statistic.EventLogger
import tj.somon.somontj.ui.categories.CategoryViewModel
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.utils.RxUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class CategoryPresenter @Inject constructor(
    val router: FlowRouter
) : BasePresenter<CategoriesView>() {

    @Inject
    lateinit var prefManager: PrefManager
    @Inject
    lateinit var categoryInteractor: CategoryInteractor
    @Inject
    lateinit var resourceManager: ResourceManager
    @Inject
    lateinit var schedulers: SchedulersProvider
    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier
    @Inject
    lateinit var settingsInteractor: SettingsInteractor
    @Inject
    lateinit var currencyInteractor: CurrencyInteractor


    init {
        // The injected fields are filled during construction, so every lateinit field is set
        // before any lifecycle callback reads it.
        Application.getInstance().componentHolder.appComponent.inject(this)
    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Failures are retried through RxUtils.retryCount with 25 and 200 ms before the error
        // reaches ErrorHandling, and each settings value that arrives is written into States.
        connect(settingsInteractor
            .settings()
            .observeOn(schedulers.io())
            .toObservable()
            .retryWhen { RxUtils.retryCount(it, 25, 200, TimeUnit.MILLISECONDS) }
            .subscribe({ States.updateFrom(it) }, { ErrorHandling.handleHttpError(it) }))

        updateCurrencySettings()
    }

    override fun attachView(view: CategoriesView?) {
        super.attachView(view)
        // This runs on every attach, not only the first, so a view that comes back sees the
        // current city selection and a freshly loaded list.
        refreshFilter()
    }

    private fun updateCurrencySettings() {
        // A failed currency update is only logged, and completion needs no action.
        connect(currencyInteractor.updateCurrency()
            .subscribeBy(
                onError = { Timber.e(it) },
                onComplete = { }
            ))
    }

    /**
     * The country-wide hint is shown when no city is saved and also when Cities.toWordy returns an
     * empty string. Otherwise the city text is put into the searchIn format.
     */
    private fun searchHint() {
        val selectedCities = prefManager.selectedCities
        if (selectedCities.isEmpty()) {
            viewState.showSearchHint(resourceManager.getString(R.string.searchInСountry))

        } else {
            val selectCitiesToString = Cities.toWordy(selectedCities)
            if (TextUtils.isEmpty(selectCitiesToString)) {
                viewState.showSearchHint(resourceManager.getString(R.string.searchInСountry))

            } else {
                viewState.showSearchHint(String.format(resourceManager.getString(R.string.searchIn), selectCitiesToString))
            }
        }

        // The search field is cleared each time the hint is rebuilt.
        viewState.setSearchString(null)
    }

    private fun loadCategories() {

        val timer = TimingLogger("CategoryLoad", "Start")

        // Synthetic category entry for the Megafon banner
        val advertCategoryId = ApiSetting.MEGAFON_ID
        // When the settings have no megafon the Maybe completes empty, so concatWith adds nothing.
        // Otherwise the entry uses MEGAFON_ID as its id, order and root parent, and showCategory
        // uses that id to tell it apart from real categories.
        val megafon = settingsInteractor.settings()
            .flatMapMaybe { settings ->
                return@flatMapMaybe if (settings.megafon == null) {
                    Maybe.empty<ApiSetting.Megafon>()
                } else {
                    Maybe.just(settings.megafon)
                }
            }
            .map { megafon ->
                return@map CategoryViewModel(
                    Category(
                        id = advertCategoryId,
                        name = megafon.title,
                        image = megafon.img,
                        path = megafon.url,
                        serverOrder = advertCategoryId,
                        rootParentId = advertCategoryId
                    )
                )
            }

        // concatWith puts the banner after all the categories, and toList gathers them into one
        // list. For example, categories with advert counts 5, 0 and 2 plus a banner give three
        // items: the two non-empty categories, then the banner. Loading is switched on when the
        // request is subscribed and switched off in doFinally, whether it succeeds or fails.
        val disposable = categoryInteractor
            .getCategories(forceUpdate = true, getFullTree = true, withAllAdCategory = true)
            .doOnSubscribe { viewState.showLoading(true) }
            .filter { it.advertsCount != 0 }
            .map { CategoryViewModel(it) }
            .concatWith(megafon)
            .toList()
            .observeOn(schedulers.ui())
            .doFinally { viewState.showLoading(false) }
            .subscribe(
                { categories ->
                    if (categories.isEmpty()) {
                        // The empty state appears only when no category has adverts and there is
                        // no banner.
                        viewState.showEmpty()
                    } else {
                        viewState.showList(categories)
                    }
                    // The timing log is written only when loading succeeds.
                    timer.dumpToLog()
                },
                { error ->
                    Timber.e(error)
                    // On failure the view offers a retry, the error is passed to the HTTP handler,
                    // and an alert message is sent.
                    viewState.showRetry()
                    ErrorHandling.handleHttpError(error)
                    val message = SystemMessage(resourceManager.getString(R.string.unable_connect_error_try_again), SystemMessageType.ALERT)
                    systemMessageNotifier.send(message)
                })

        connect(disposable)
    }

    private fun refreshFilter() {
        // The filter counts as active whenever at least one city is saved.
        viewState.updateFilterState(!prefManager.selectedCities.isEmpty())
        searchHint()
        loadCategories()
    }

    fun onBackPressed() {
        router.exit()
    }

    fun showCategory(item: CategoryViewModel) {
        if (item.category.id == ApiSetting.MEGAFON_ID) {
            onMegafonClick(item.category)
        } else {
            router.navigateTo(Screens.FilteredListing(AdFilter.Builder().withCategory(item.category.id).withCities(prefManager.cities()).build()))
        }
    }

    fun onMegafonClick(category: Category) {
        EventLogger.logEvent("Megafon_click")
        if (!TextUtils.isEmpty(category.path)) {
            // The non-empty check on path keeps the !! assertion from failing.
            router.navigateTo(Screens.Magafon(category.path!!))
        }
    }

    fun onSearchClick(search: String?) {
        EventLogger.logEvent("MainScreenSearchUse")
        // The search opens a filtered listing with category -1, the saved cities and the typed
        // text, which may be null.
        router.navigateTo(Screens.FilteredListing(AdFilter.Builder().withCategory(-1).withCities(prefManager.cities()).withSearchString(search).build()))
    }


    fun onFilterClicked() {
        viewState.requestFilter()
    }

    fun onFilterSelected(adFilter: AdFilter?) {
        // A null filter, with nothing selected, causes no navigation.
        adFilter?.let {
            router.navigateTo(Screens.FilteredListing(adFilter))
        }
    }

    fun onClearFilterClick() {
        // Once the cities are cleared, the filter flag turns off and the hint falls back to the
        // country-wide text.
        prefManager.clearCities()
        refreshFilter()
        searchHint()
        loadCategories()
    }

    fun onRetryClicked() {
        // Retry reloads only the categories and leaves the hint and filter flag as they are.
        loadCategories()
    }
}
