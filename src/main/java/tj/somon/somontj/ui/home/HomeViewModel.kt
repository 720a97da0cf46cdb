/*
 * Drives the home screen: it loads home page data through the use case, flattens it into one list
 * of render items with headers and loading placeholders, and publishes both screen state and
 * one-shot effects through sendStateToUi. The single uiState value is replaced by copies, which
 * may be made from coroutines on Dispatchers.Default and from Rx callbacks, so each copy is built
 * under stateLock. Construction checks the stored category tree, reads settings and starts a fresh
 * load. After that, UI events and click handlers either reload with FRESH, MORE or MEMORY
 * requests, or emit navigation, login and language dialog effects.
 */
package tj.somon.somontj.ui.home

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.syverix.coreui.compose.TemporaryProblemItem
import com.syverix.uneguimn.R
import com.syverix.usecase.DataRequest
import com.syverix.usecase.HomePageUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.domain.profile.ProfileCache
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.launch
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.toAdItemAndSave
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.repository.categories.CategoryRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.newproject.presentation.NewCategoriesStartType
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.home.compose.GridAdvertLoadingData
import tj.somon.somontj.ui.home.compose.GroupHeader
import tj.somon.somontj.ui.home.compose.LineAdvertLoadingData
import tj.somon.somontj.ui.listing.ListingViewType
import tj.somon.somontj.ui.settings.vw.BaseViewModel
import tj.somon.somontj.utils.ServerTimeProvider
import tj.somon.somontj.workers.CategoriesWorker

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeUseCase: HomePageUseCase,
    private val savedSearchInteractor: SavedSearchInteractor,
    private val resources: Resources,
    private val eventTracker: EventTracker,
    private val settingsInteractor: SettingsInteractor,
    private val liteAdInteractor: LiteAdInteractor,
    private val categoryRepository: CategoryRepository,
    private val prefManager: PrefManager,
    private val schedulers: SchedulersProvider,
) : BaseViewModel<HomeEvent, HomeState>() {

    /**
     * Current screen state. It is only ever replaced by a copy, never mutated in place, and every
     * sendStateToUi call re-sends the latest copy.
     */
    private var uiState = HomeState.UiState()
    /**
     * Records, by advert id, which adverts have already logged a gallery scroll event. The map is
     * kept for the life of this ViewModel.
     */
    private var firstImageScrolled = mutableMapOf<Int, Boolean>()
    /**
     * Guards each read-copy-write of uiState, because the settings callback, load collectors and
     * error handlers can all run at the same time.
     */
    private val stateLock = Any()

    init {
        // The settings read and the fresh load are both started here and are not ordered against
        // each other. Either may update uiState first.
        loadTreeV2IfNeed()
        connect(
            settingsInteractor.settings()
                .subscribeBy(
                    onSuccess = {
                        synchronized(stateLock) {
                            // prefManager is read only when settings arrive, so a later change to
                            // the Emongolia flag needs another settings emission before it shows
                            // up in state.
                            uiState = uiState.copy(
                                isShowNewBuildingCategory = it.isNewBuildingsEnable,
                                isEmongoliaEnabled = prefManager.isEmongoliaEnabled()
                            )
                        }
                        sendStateToUi(uiState)
                        languageDialog()
                    }
                )
        )
        loadData(DataRequest.FRESH)
    }

    @Deprecated("")
    private fun loadTreeV2IfNeed() =
        connect(
            categoryRepository.getAllCategories()
                .subscribeOn(schedulers.io())
                .flatMapCompletable {
                    // The worker is started only when no categories are stored. The stream still
                    // completes either way, and any error from the repository is dropped by the
                    // empty onError.
                    if (it.isEmpty()) CategoriesWorker.startNow()
                    Completable.complete()
                }
                .subscribeBy(
                    onError = {
                    }
                )
        )

    override fun processUIEvent(event: HomeEvent) {
        when (event) {
            // The search effect carries the hint from the current state, which may still be the
            // default hint if no data has loaded yet.
            HomeEvent.OpenSearch -> sendStateToUi(HomeState.Effect.OpenSearch(uiState.searchHint))
            is HomeEvent.UpdateScreen -> loadData(event.request)
            // Paging is blocked while a load is running or after an error, so repeated scroll-end
            // events do not stack requests. A new UpdateScreen clears the error flag through
            // loadData.
            HomeEvent.FetchMoreItems -> if (!uiState.isError && !uiState.isLoad) loadData(DataRequest.MORE)
            is HomeEvent.LoadTreeV2 -> {
                if (event.isNeedRecreate) {
                    // The stored tree time is cleared before the worker starts, so it runs with no
                    // previous timestamp.
                    ServerTimeProvider.clearTreeTime()
                    CategoriesWorker.startNow()
                }
            }
        }
    }

    override fun getDefaultScreenState(): HomeState = HomeState.UiState()

    private fun loadData(request: DataRequest) {
        viewModelScope.launch(Dispatchers.Default) {
            synchronized(stateLock) {
                uiState = uiState.copy(
                    isLoad = true,
                    isError = false
                )
            }
            // Listeners see isLoad true and any old error cleared before the use case flow is
            // collected.
            sendStateToUi(uiState)

            homeUseCase(request)
                .onCompletion {
                    synchronized(stateLock) {
                        uiState = uiState.copy(isLoad = false)
                    }
                    sendStateToUi(uiState)
                }
                .catch {
                    synchronized(stateLock) {
                        // The items already on screen are rebuilt from the last homeInfo, and a
                        // problem row is added after them. With no homeInfo, the list holds only
                        // that row.
                        val itemsList = uiState.homeInfo?.buildComposeList()

                        uiState = uiState.copy(
                            isError = true,
                            items = (itemsList ?: emptyList()) + listOf(TemporaryProblemItem())
                        )
                    }
                    sendStateToUi(uiState)
                }
                .collect {
                    // hasNextPage is false only when the last block is RecommendationAds and its
                    // nextPage is empty. If nextPage is null, or the last item is any other type,
                    // it counts as true.
                    val hasNextPage = (it.items.lastOrNull() as? HomeItem.RecommendationAds)
                        ?.nextPage
                        ?.isNotEmpty()
                        ?: true

                    val items = it.buildComposeList()
                    val loadingItems = it.buildLoadingCompose(hasNextPage)

                    synchronized(stateLock) {
                        uiState = uiState.copy(
                            homeInfo = it,
                            hasNextPage = hasNextPage,
                            items = items + loadingItems
                        )
                    }

                    // updateState also sets homeInfo and sends the state, so this emission's items
                    // and count reach the UI in one send.
                    updateState(it)
                }
        }
    }

    private fun HomeInfo.buildLoadingCompose(hasMore: Boolean) =
        if (hasMore && !this.isEmpty) {
            val lastItem = this.items.last()

            if (lastItem is HomeItem.RecommendationAds) {
                val isLastGrid = lastItem.adverts.last().viewType == ListingViewType.GRID.value

                if (isLastGrid) {
                    val advertSize = lastItem.adverts.size

                    // With 5 grid adverts, 5 % 2 + 2 gives 3 placeholders. With 4 adverts it gives
                    // 2, so an odd count gets one extra.
                    val placeholderCount = advertSize % 2 + 2

                    List(placeholderCount) {
                        GridAdvertLoadingData()
                    }
                } else {
                    // Line-style recommendations, and any other last item, get a single line
                    // placeholder.
                    listOf(LineAdvertLoadingData())
                }
            } else {
                listOf(LineAdvertLoadingData())
            }
        } else {
            emptyList()
        }

    private fun HomeInfo.buildComposeList(): List<Any> {
        val items = mutableListOf<Any>()

        this.items.forEachIndexed { index, item ->
            when (item) {
                is HomeItem.RubricView -> items.add(item)
                is HomeItem.Gallery -> {
                    // A gallery with no adverts adds neither a header nor the gallery itself.
                    if (item.content.adverts.isNotEmpty()) {
                        items.add(
                            GroupHeader(
                                title = item.title,
                                isShowArrow = true,
                                data = item.content,
                            )
                        )
                        items.add(item)
                    }
                }

                is HomeItem.RecommendationAds -> {
                    // The header is skipped when the item just before is a recommendation block
                    // with the same title. Successive pages of one feed then read as one block
                    // under one header.
                    if (!checkHasTitle(item, index, this.items)) {
                        items.add(
                            GroupHeader(
                                title = item.title,
                                isShowArrow = false,
                            )
                        )
                    }
                    // Recommendation adverts are added one by one, not as a single block item.
                    items.addAll(
                        item.adverts
                    )
                }

                else -> items.add(item)
            }
        }

        return items
    }

    private fun updateState(info: HomeInfo) {
        synchronized(stateLock) {
            uiState = uiState.copy(
                advertsCount = info.advertsCountLabel.ifEmpty { info.advertsCount },
                homeInfo = info
            )
        }
        sendStateToUi(uiState)
    }

    fun onImageScrolled(liteAd: LiteAd) {
        // A null entry counts as not yet logged, so each advert id logs at most once.
        if (firstImageScrolled[liteAd.id] != true) {
            viewModelScope.launch(Dispatchers.Default) {
                eventTracker.logEvent(Event.GalleryListingEvent(liteAd.id), AnalyticsType.INNER)
            }
            firstImageScrolled[liteAd.id] = true
        }
    }

    fun handleRubricClick(item: LiteCategory) {
        item.id.let {
            when (it) {
                // new buildings rubric
                -111 -> {
                    sendStateToUi(
                        HomeState.Effect.OpenPage(
                            NewCategoriesStartType.NEW_BUILDING,
                            uiState.homeInfo
                                ?.items
                                ?.filterIsInstance<HomeItem.RubricView>()
                                ?.first()
                                ?.rubrics
                                ?: emptyList()
                        )
                    )
                }

                // "show all" rubric
                -1 -> {
                    sendStateToUi(
                        HomeState.Effect.OpenPage(
                            NewCategoriesStartType.ALL_CATEGORIES,
                            uiState.homeInfo
                                ?.items
                                ?.filterIsInstance<HomeItem.RubricView>()
                                ?.first()
                                ?.rubrics
                                ?: emptyList(),
                            uiState.isShowNewBuildingCategory
                        )
                    )
                }

                // no action for this rubric
                -999 -> {
                }

                else -> sendStateToUi(HomeState.Effect.OpenFilteredListing(homeUseCase.filter(item)))
            }
        }
    }

    fun handleItemClick(liteAd: LiteAd) {
        viewModelScope.launch(Dispatchers.Default) {
            // A null recombee source is sent as an empty string.
            eventTracker.logEvent(Event.RecombeeDetailView(liteAd.id, liteAd.recombeeSource.orEmpty()), AnalyticsType.FIREBASE)
            // The advert is saved before the open effect is sent, so the details screen opens only
            // after saving.
            liteAd.toAdItemAndSave()
            sendStateToUi(HomeState.Effect.OpenAdvert(liteAd))
        }
    }

    fun handleGallery(title: String, url: String) {
        viewModelScope.launch(Dispatchers.Default) {
            // -1 stands in for the profile id when no profile is cached.
            eventTracker.logEvent(Event.CustomListingBlock(ProfileCache.getInstance().profile?.id ?: -1, -1))
            val filter = savedSearchInteractor.getFilterByRawQuery(url)
            // A fallback title from resources is passed only when the gallery title is empty.
            // Otherwise the title link is null.
            val titleLink =
                if (title.isEmpty()) resources.getString(R.string.empty_recommendation_title)
                else null
            sendStateToUi(HomeState.Effect.OpenFilteredListing(filter, titleLink))
        }
    }

    fun handleFavoriteClick(isFavorite: Boolean, adId: Int) {
        connect(
            liteAdInteractor.updateFavoriteState(isFavorite, adId)
                .subscribeBy(
                    onError = {
                        (it as? IllegalAccessException)?.let {
                            sendStateToUi(HomeState.Effect.OpenLogin(adId))
                        }
                    },
                    onComplete = {
                        loadData(DataRequest.MEMORY)
                    }
                )
        )
    }

    fun languageDialog() {
        launch {
            homeUseCase
                .languages()
                .let {
                    // The dialog is sent only when more than one language is offered. A single
                    // language or none shows nothing.
                    if (it.size > 1) {
                        sendStateToUi(HomeState.Effect.LanguageDialog(it))
                    }
                }
        }
    }

    private fun checkHasTitle(
        ads: HomeItem.RecommendationAds,
        index: Int,
        list: List<HomeItem>,
    ): Boolean {
        val previousIndex = index - 1

        // For index 0 there is no previous item, so the method returns false and a header is
        // always added.
        if (previousIndex >= 0) {
            val item = list[previousIndex]

            return if (item is HomeItem.RecommendationAds) {
                item.title == ads.title
            } else {
                false
            }
        }

        return false
    }

    fun onEmongoliaClick(info: EmongoliaInfo) {
        // The info object is forwarded unchanged, and no state is updated.
        sendStateToUi(HomeState.Effect.OpenEmongolia(info))
    }
}
