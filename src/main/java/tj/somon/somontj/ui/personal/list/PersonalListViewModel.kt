/*
 * Drives the list of the user's own adverts for one tab, given as the assisted `tab` status.
 * Construction loads the first page. Each request cancels the one before it, and a successful
 * response appends to `adverts`, advances `currentPage` and rebuilds the list of Groupie items.
 * Events from the screen can refresh the list, load the next page, or patch a single changed
 * advert in place. Every screen state goes through `updateUiState`, so `uiState` always holds the
 * items last sent to the UI.
 */
package tj.somon.somontj.ui.personal.list

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.syverix.coreui.items.CommonFullScreenErrorItem
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import timber.log.Timber
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.personal.PersonalRepository
import tj.somon.somontj.launch
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.interactor.updateFrom
import tj.somon.somontj.model.personal.MyAds
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.ui.personal.list.items.AddAdItem
import tj.somon.somontj.ui.personal.list.items.PersonalAdItem
import tj.somon.somontj.ui.personal.list.items.PersonalAdLoadingItem
import tj.somon.somontj.ui.personal.list.items.ProgressItem
import tj.somon.somontj.ui.personal.list.util.AdvertStatus
import tj.somon.somontj.ui.settings.vw.BaseViewModel

/**
 * Page size passed to `myAdvertises` on every request.
 */
const val DEFAULT_PER_PAGE = 25

class PersonalListViewModel @AssistedInject constructor(
    private val personalRepository: PersonalRepository,
    private val resourceManager: ResourceManager,
    private val advertInteractor: AdvertInteractor,
    @Assisted private val tab: AdvertStatus
) : BaseViewModel<PersonalListEvent, PersonalListState>() {

    @AssistedFactory
    interface Factory {
        fun create(status: AdvertStatus): PersonalListViewModel
    }

    private var uiState = PersonalListState.UiState()

    /**
     * Keyed by tab id; holds the `count` from that tab's last response and is sent back as the
     * accumulated count on the next request. `loadAdsByTab` removes the entry, so the first load
     * sends 0.
     */
    private val loadedAdsCountToTab: MutableMap<Int, Int> = HashMap()
    /**
     * All adverts loaded across pages. It is the only source for rebuilding items, and
     * `handleItemChanges` works on its positions.
     */
    private var adverts: MutableList<AdItem> = mutableListOf()

    private var adsObservable: RealmResults<AdItem>? = null
    private var adsRequestJob: Job? = null

    /**
     * Starts at 1 and goes up by one after each successful response, so once page 1 arrives,
     * `loadMore` asks for page 2. `updateAds` resets it to 1.
     */
    var currentPage = 1

    override fun getDefaultScreenState(): PersonalListState =
        PersonalListState.UiState()

    init {
        loadAdsByTab(tab)
    }

    override fun processUIEvent(event: PersonalListEvent) {
        when (event) {
            is PersonalListEvent.Refresh -> refresh()
            is PersonalListEvent.LoadMore -> loadMore()
            is PersonalListEvent.AdvertChanged -> handleItemChanges(event.ad)
            is PersonalListEvent.ItemChanged -> loadAdvertById(event.id)
        }
    }

    /**
     * Clearing first stops page 1 from being appended after the old pages. The tab's stored count
     * is kept, so the refresh request still carries it.
     */
    private fun refresh() {
        adverts.clear()
        updateAds(tab)
    }

    private fun loadAdsByTab(status: AdvertStatus) {
        loadedAdsCountToTab.remove(status.tabId)
        loadPage(status)
    }

    /**
     * `loadMore` passes true, so no Loading(true) effect is sent. Placeholder rows appear only
     * while the list has no items.
     */
    private fun loadPage(status: AdvertStatus, skipLoading: Boolean = false) {
        if (!skipLoading) {
            sendStateToUi(PersonalListState.Effect.Loading(true))
        }

        if (uiState.items.isEmpty())
            updateUiState(uiState.copy(items = buildLoadingItems()))

        loadAds(currentPage, status)
    }

    private fun loadAds(page: Int, status: AdvertStatus) {
        var accCount = loadedAdsCountToTab[status.tabId] ?: 0

        // Cancelling the pending job means only the newest request can apply its result, for
        // example when a refresh arrives during a page load.
        adsRequestJob?.cancel()
        adsRequestJob = launch(onError = { handleFailureResponse(it) }) {
            val result = personalRepository.myAdvertises(
                DEFAULT_PER_PAGE,
                page,
                if (status == AdvertStatus.ALL_TAB) null else status.status,
                accCount
            )
            // The result is applied on the main thread. `currentPage` advances only on success, so
            // a retry asks for the same page again.
            withContext(Dispatchers.Main) {
                currentPage += 1
                handleSuccessResponse(result, status.tabId)
            }
        }
    }

    private fun handleSuccessResponse(ads: MyAds, tab: Int) {
        loadedAdsCountToTab[tab] = ads.count
        sendStateToUi(PersonalListState.Effect.Loading(false))

        // An empty result on the all or active tab replaces the list with one add-advert item.
        // Other tabs append the empty result and show whatever `adverts` holds.
        if (ads.count == 0 && (tab == AdvertStatus.ALL_TAB.tabId || tab == AdvertStatus.ACTIVE_TAB.tabId))
            updateUiState(uiState.copy(items = listOf(buildAdAddItem())))
        else {
            adverts.addAll(ads.results)
            updateUiState(uiState.copy(items = adverts.map { ad ->
                buildAdItem(ad)
            }))
        }

        if (!ads.hasNext)
            sendStateToUi(PersonalListState.Effect.EndOfListAchieved)
    }

    /**
     * Replaces every shown item, including pages already loaded, with one error item. `adverts` is
     * kept, so a successful reload appends to it.
     */
    private fun handleFailureResponse(e: Throwable) {
        Timber.e(e)
        sendStateToUi(PersonalListState.Effect.Loading(false))
        updateUiState(uiState.copy(items = listOf(buildLoadingErrorItem(e))))
    }

    private fun buildAdItem(ad: AdItem): Group = PersonalAdItem(ad) {
        sendStateToUi(PersonalListState.Effect.OpenAd(ad.id))
    }

    /**
     * Four placeholder rows shown while a load is pending.
     */
    private fun buildLoadingItems(): List<Group> =
        mutableListOf<Group>().apply { repeat(4) { add(buildAdLoadingItem()) } }

    private fun buildAdLoadingItem(): Group = PersonalAdLoadingItem()

    private fun buildAdAddItem(): Group = AddAdItem {
        sendStateToUi(PersonalListState.Effect.NewAd)
    }

    /**
     * Unlike `loadPage`, this always sends Loading(true) and always shows placeholders.
     */
    private fun updateAds(status: AdvertStatus) {
        currentPage = 1
        sendStateToUi(PersonalListState.Effect.Loading(true))
        updateUiState(uiState.copy(items = buildLoadingItems()))
        loadAds(currentPage, status)
    }

    private fun buildLoadingErrorItem(e: Throwable) = CommonFullScreenErrorItem(
        description = resourceManager.getString(R.string.error_server_s, e.localizedMessage ?: ""),
        onReloadAction = { loadAds(currentPage, tab) }
    )

    /**
     * Keeps only the advert rows and adds a progress footer, which drops any placeholder,
     * add-advert or error item. The footer disappears when the next success rebuilds the list from
     * `adverts`.
     */
    private fun loadMore() {
        loadPage(tab, true)
        updateUiState(uiState.copy(items = uiState.items
            .filterIsInstance<PersonalAdItem>()
            .plus(ProgressItem())
        ))
    }

    /**
     * Fetches the advert on the io scheduler and emits it on the main thread. Errors are only
     * logged.
     */
    private fun loadAdvertById(id: Int) {
        val subscription = advertInteractor.getMyAd(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }) {
                sendStateToUi(PersonalListState.Effect.ShareChangedItem(it))
            }
        connect(subscription)
    }

    // Inserts, updates or removes the changed advert depending on the current tab
    private fun handleItemChanges(advert: MyAdvert) {
        // -1 when the advert is not in the loaded list.
        val position = adverts.indexOfFirst { it.id == advert.id }

        val status = AdvertStatus.fromTabID(tab.tabId)
        val isActive = status == AdvertStatus.ACTIVE_TAB
        val isHidden = status == AdvertStatus.HIDDEN_TAB
        val isAll = status == AdvertStatus.ALL_TAB
        val isRemoved = status == AdvertStatus.DELETED_TAB

        // An advert stays on this tab if its status matches the tab's, or if this is the deleted
        // tab and the advert is deleted.
        val shouldRemain = advert.status == tab.status ||
            (isRemoved && advert.isDeleted)
        val shouldUpdate = advert.status == AdvertStatus.MODERATING_TAB.status ||
            advert.status == AdvertStatus.ACTIVE_TAB.status

        // On the active tab, an advert already in the list is updated if it is moderating or
        // active, and removed otherwise. An advert not in the list that is moderating is inserted
        // at the top. On the all tab, an advert already in the list is always updated.
        when {
            position != -1 -> when {
                isActive -> if (shouldUpdate) updateItem(position, advert)
                else removeItem(position)
                isHidden && advert.isDeleted -> removeItem(position)
                isAll || shouldRemain -> updateItem(position, advert)
                else -> removeItem(position)
            }
            (isActive && advert.status == AdvertStatus.MODERATING_TAB.status)
                || shouldRemain -> insertItem(advert)
            else -> {}
        }
    }

    private fun insertItem(advert: MyAdvert) {
        // The new advert goes first, and the screen scrolls up to show it.
        val item = AdItem().updateFrom(advert)
        adverts.add(0, item)
        buildAdvertsAndUpdate()
        sendStateToUi(PersonalListState.Effect.ScrollToTop)
    }

    private fun removeItem(position: Int) {
        adverts.removeAt(position)
        buildAdvertsAndUpdate()
    }

    private fun updateItem(position: Int, advert: MyAdvert) {
        val existing = adverts[position]
        val item = AdItem().updateFrom(advert)
        // Keeps the previous item's city and districts, whatever `updateFrom` set.
        item.city = existing.city
        item.cityDistricts = existing.cityDistricts
        adverts[position] = item
        buildAdvertsAndUpdate()
    }

    /**
     * Rebuilds every row from `adverts`, which drops any footer, add-advert or error item.
     */
    private fun buildAdvertsAndUpdate() {
        updateUiState(uiState.copy(items = adverts.map { ad ->
            buildAdItem(ad)
        }))
    }

    /**
     * The state is stored before it is sent, so later `copy` calls start from what the UI shows.
     */
    private fun updateUiState(uiState: PersonalListState.UiState) {
        this.uiState = uiState
        sendStateToUi(uiState)
    }

    /**
     * Cancels any request still in flight so it cannot post results after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        adsObservable?.removeAllChangeListeners()
        adsRequestJob?.cancel()
        super.onCleared()
    }
}
