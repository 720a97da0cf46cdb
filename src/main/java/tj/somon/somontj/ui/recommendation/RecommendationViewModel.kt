/*
 * Drives a paginated recommendations screen. Construction first loads cities through an Rx chain,
 * and only when that completes does it fetch the first page of recommended ads. UI events arrive
 * through processUIEvent and either emit one-off effects (open ad, author, login, home, info) or
 * change one cached UiState that updateUiState pushes to the view. The paging position and end
 * flag live in that same UiState, and checkEndReached rewrites them after each successful fetch.
 * Favorite and viewed flags are changed by swapping one ad in the list for a JSON-cloned copy.
 */
package tj.somon.somontj.ui.recommendation

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.google.gson.Gson
import com.syverix.repository.recommendation.RecommendationRepository
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import tj.somon.somontj.launch
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.home.HomeItem
import tj.somon.somontj.ui.recommendation.util.nextPageFromString
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class RecommendationViewModel @AssistedInject constructor(
    private val recommendationRepository: RecommendationRepository,
    private val liteAdInteractor: LiteAdInteractor,
    private val eventTracker: EventTracker,
    private val cityInteractor: CityInteractor,
) : BaseViewModel<RecommendationEvent, RecommendationState>() {

    override fun getDefaultScreenState(): RecommendationState = RecommendationState.UiState()

    /**
     * Reducers read from this copy, and updateUiState both stores and emits it. refreshScreen and
     * checkEndReached assign it directly, so their changes reach the view only with the next
     * updateUiState.
     */
    private var uiState: RecommendationState.UiState = RecommendationState.UiState()

    /**
     * Holds the ad ids whose gallery scroll was already logged, so the analytics event fires at
     * most once per ad for the life of this view model.
     */
    private var firstImageScrolled: MutableMap<Int, Boolean> = mutableMapOf()

    private val gson = Gson()

    /**
     * Starts at -1 and is set when an ad is opened. OnViewed then marks the ad with that id, or
     * does nothing if no listed ad has it.
     */
    private var lastOpenedAdvertId: Int = -1

    init {
        initialLoading()
    }

    override fun processUIEvent(event: RecommendationEvent) = when (event) {
        is RecommendationEvent.OnAdvertClick -> handleOnAdvertClick(ad = event.ad)
        is RecommendationEvent.OnFavoriteChanged -> handleOnFavoriteChangedClick(
            event.state,
            event.id,
        )

        is RecommendationEvent.OnAuthorClick -> handleOnAuthorClick(event.id, event.name)
        is RecommendationEvent.AdImageScrolled -> onImageScrolled(event.ad)
        RecommendationEvent.OnBackClick -> sendStateToUi(RecommendationState.Effect.OpenHomeScreen)
        RecommendationEvent.LoadMore -> loadAds(isLoadMore = true)
        RecommendationEvent.RefreshScreen -> refreshScreen()
        RecommendationEvent.OnRetryClick -> loadAds()
        // OnViewed carries no id, so it depends on handleOnAdvertClick having stored the opened ad
        // first.
        RecommendationEvent.OnViewed -> changeViewedStateOnItem(adId = lastOpenedAdvertId)
        is RecommendationEvent.EmongiliaClick -> sendStateToUi(
            RecommendationState.Effect.OpenEmongoliaInfo(
                event.info,
            ),
        )
    }

    private fun handleOnAdvertClick(ad: LiteAd) {
        lastOpenedAdvertId = ad.id
        sendStateToUi(RecommendationState.Effect.OpenAd(ad))
    }

    private fun initialLoading() {
        val loadCitiesBehavior = cityInteractor.loadCities()
            .doOnSubscribe {
                updateUiState(
                    with(RecommendationReducer) { uiState.loadingContent() },
                )
            }
            .subscribeBy(
                onError = { error ->
                    updateUiState(
                        with(RecommendationReducer) { uiState.loadingContentFail() },
                    )
                    Timber.e(error)
                },
                onComplete = {
                    loadAds()
                },
            )
        connect(loadCitiesBehavior)
    }

    private fun refreshScreen() {
        // A fresh UiState clears isEndReached and the page. Without it, a refresh after the last
        // page would stop at the end-reached guard in loadAds.
        uiState = RecommendationState.UiState()
        loadAds()
    }

    private fun loadAds(isLoadMore: Boolean = false) {
        // This guard also covers OnRetryClick and LoadMore, so once the last page is in, only
        // refreshScreen can load again.
        if (uiState.isEndReached) return
        when (isLoadMore) {
            true -> updateUiState(
                with(RecommendationReducer) { uiState.loadingMore() },
            )

            false -> updateUiState(
                with(RecommendationReducer) { uiState.loadingContent() },
            )
        }
        launch(
            onError = { handleLoadFailure(it, isLoadMore) },
        ) {
            // Requests the page that checkEndReached stored after the previous response.
            val response: HomeItem.RecommendationAds = recommendationRepository.getUserRecommendations(
                page = uiState.nexyPage,
            )
            // Runs before the reducers below, which read uiState, so idle and idleMore build on
            // the updated page and end flag.
            checkEndReached(response.nextPage)
            // Load-more passes the new adverts to idleMore, while a first load or refresh passes
            // the title and full list to idle.
            if (isLoadMore) {
                updateUiState(
                    with(RecommendationReducer) { uiState.idleMore(response.adverts) },
                )
            } else {
                updateUiState(
                    with(RecommendationReducer) { uiState.idle(response.title, response.adverts.toPersistentList()) },
                )
            }
        }
    }

    /**
     * Picks the failure state that matches the loading state shown before, so the load-more footer
     * or the full-screen loader is the one that fails.
     */
    private fun handleLoadFailure(
        error: Throwable,
        isLoadMore: Boolean,
    ) {
        Timber.e(error)
        when (isLoadMore) {
            true -> updateUiState(
                with(RecommendationReducer) { uiState.loadingMoreFail() },
            )

            false -> updateUiState(
                with(RecommendationReducer) { uiState.loadingContentFail() },
            )
        }
    }

    private fun handleOnFavoriteChangedClick(
        state: Boolean,
        id: Int,
        shouldRefresh: Boolean = false,
    ) {
        val updateFavoriteBehavior =
            liteAdInteractor.updateFavoriteState(state, id)
                .subscribeBy(
                    onError = {
                        if (it is IllegalAccessException) {
                            sendStateToUi(RecommendationState.Effect.OpenLogin(id))
                        }
                    },
                    onComplete = {
                        if (shouldRefresh) {
                            refreshScreen()
                        } else {
                            changeFavoriteStateOnItem(state, id)
                        }
                    },
                )

        connect(updateFavoriteBehavior)
    }

    private fun changeViewedStateOnItem(adId: Int) {
        // Matches by id. If the ad is no longer listed, nothing changes.
        val index = uiState.recommendations.indexOfFirst { it.id == adId }
        if (index == -1) return
        launch {
            // Builds a copy rather than mutating the ad held by the current state.
            val newAd: LiteAd =
                uiState.recommendations[index].copyAd()
            newAd.viewed = true
            val newAds: MutableList<LiteAd> = uiState.recommendations.toMutableList()
            newAds[index] = newAd
            // The state update runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                updateUiState(
                    newUiState =
                        uiState.copy(
                            recommendations = newAds.toPersistentList(),
                        ),
                )
            }
        }
    }

    private fun changeFavoriteStateOnItem(
        state: Boolean,
        adId: Int,
    ) {
        // Same id lookup and copy-and-replace steps as changeViewedStateOnItem, but setting
        // favorite instead of viewed.
        val index = uiState.recommendations.indexOfFirst { it.id == adId }
        if (index == -1) return
        launch {
            val newAd: LiteAd =
                uiState.recommendations[index].copyAd()
            newAd.favorite = state
            val newAds: MutableList<LiteAd> = uiState.recommendations.toMutableList()
            newAds[index] = newAd
            withContext(Dispatchers.Main) {
                updateUiState(
                    newUiState =
                        uiState.copy(
                            recommendations = newAds.toPersistentList(),
                        ),
                )
            }
        }
    }

    // Copies the ad through a JSON round trip so the list gets a new instance.
    private fun LiteAd.copyAd(): LiteAd {
        // Only fields that Gson serializes survive the copy. For example, transient fields come
        // back at their defaults.
        val json: String = gson.toJson(this)
        return gson.fromJson(json, LiteAd::class.java)
    }

    private fun checkEndReached(newNextPageString: String?) {
        // For example, a null next page gives -1, so isEndReached becomes true. A string parsed to
        // 3 sets nexyPage to 3, and paging continues. A -1 returned by the parser also ends
        // paging.
        val page: Int = if (newNextPageString != null) {
            nextPageFromString(newNextPageString)
        } else {
            -1
        }
        val isEnd = page == -1
        uiState =
            uiState.copy(
                isEndReached = isEnd,
                nexyPage = page,
            )
    }

    private fun handleOnAuthorClick(
        id: Int,
        name: String,
    ) {
        sendStateToUi(RecommendationState.Effect.OpenAuthorScreen(id, name))
    }

    private fun onImageScrolled(ad: LiteAd) {
        // A missing key counts as not yet scrolled.
        val isImageScrolled: Boolean = firstImageScrolled[ad.id] == true
        if (!isImageScrolled) {
            launch {
                eventTracker.logEvent(
                    event = Event.GalleryListingEvent(ad.id),
                    type = AnalyticsType.INNER,
                )
            }
            // Marked right away, before the launched logging runs, so a quick second scroll does
            // not log again.
            firstImageScrolled[ad.id] = true
        }
    }

    /**
     * The only path that both stores the state and sends it to the view.
     */
    private fun updateUiState(newUiState: RecommendationState.UiState) {
        uiState = newUiState
        sendStateToUi(newUiState)
    }

    /**
     * Dagger assisted factory with no runtime parameters, used to create the view model.
     */
    @AssistedFactory
    interface Factory {
        fun create(): RecommendationViewModel
    }
}
