/*
 * Keeps the home feed in the mutable homeInfo and serves it as a flow whose behaviour depends on
 * the DataRequest passed to invoke. FRESH reloads the feed from the repository, MORE appends the
 * next recommendations page, and MEMORY reuses the stored feed unless it is empty. Each emitted
 * feed is rebuilt on the main dispatcher, and its recommendation and gallery ads go through the
 * local-data updates and are cloned. Those rebuilt copies are not written back to homeInfo.
 */
package com.syverix.usecase

import com.syverix.repository.HomeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.domain.updateLocalData
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.cloneAd
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.retrofit.response.Lang
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.home.HomeInfo
import tj.somon.somontj.ui.home.HomeItem

/*
** This interactor represent app logic in correlation with home-settings and data
*/

class HomePageUseCase @Inject constructor(
    private val homeRepository: HomeRepository,
    private val liteAdInteractor: LiteAdInteractor,
    private val settingsInteractor: SettingsInteractor,
    private val prefManager: PrefManager,
) {
    /**
     * Holds only repository results; MORE reads its last item, so MORE emits nothing until a FRESH
     * or MEMORY load has filled it.
     */
    var homeInfo: HomeInfo = HomeInfo()

    operator fun invoke(request: DataRequest): Flow<HomeInfo> = flow {
        when(request) {
            DataRequest.FRESH -> {
                firstLoad(this)
            }
            DataRequest.MORE-> {
                val item = homeInfo.items.lastOrNull()
                // An empty page loads the first recommendations page when the last item isn't a recommendation block
                val nextPage = item?.let { if (it is HomeItem.RecommendationAds) { it.nextPage.takeIf { s -> s.isNotEmpty() } } else "" }
                // Null means there is nothing to load, either because the feed is empty or because
                // the last recommendation block has an empty nextPage; the flow then completes
                // without emitting.
                if (nextPage != null) {
                    val ads = homeRepository.moreItems(nextPage)
                    // Returned items are appended as they are; nothing removes duplicates.
                    homeInfo = homeInfo.copy(items = homeInfo.items + ads)
                    emit(homeInfo)
                }
            }
            DataRequest.MEMORY -> {
                if (homeInfo.isEmpty) {
                    firstLoad(this)
                } else {
                    emit(homeInfo)
                }
            }
        }
    }.map {
        // The local-data updates for every ad in recommendation and gallery items run on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            it.copy(items = it.items.map { item ->
                when(item) {
                    is HomeItem.RecommendationAds -> item.copy(adverts = item.adverts.updateLocalData())
                    is HomeItem.Gallery -> item.copy(content = item.content.copy(adverts = item.content.adverts.updateLocalData()))
                    else -> item
                }
            })
        }
    }

    /**
     * Replaces the whole feed and emits twice, first the main items alone and then with the first
     * page of more items appended, so collectors see the main items before the second repository
     * call finishes.
     */
    private suspend fun firstLoad(flowCollector: FlowCollector<HomeInfo>) {
        homeInfo = homeRepository.mainItems()
        flowCollector.emit(homeInfo)
        val ads = homeRepository.moreItems()
        homeInfo = homeInfo.copy(items = homeInfo.items + ads)
        flowCollector.emit(homeInfo)
    }

    /**
     * For each ad, runs both local-data updates and puts cloneAd's result in the list in place of
     * the ad.
     */
    private fun List<LiteAd>.updateLocalData() =
        map { ad ->
            ad.updateLocalData()
            liteAdInteractor.updateLocalData(ad)
            ad.cloneAd()
        }

    /**
     * Combines the saved city, location, location filter and map polygon preferences with the
     * rubric's id.
     */
    fun filter(rubric: LiteCategory): AdFilter = AdFilter.Builder()
        .withCities(prefManager.cities())
        .withLocation(prefManager.locationArea)
        .withLocationFilter(prefManager.locationFilters)
        .withMapPolygon(prefManager.mapPolygon)
        .withCategory(rubric.id)
        .build()

    suspend fun languages(): List<Lang> =
        withContext(Dispatchers.Default) {
            // Languages are fetched only when no language is saved; blockingFirst blocks this
            // Default-dispatcher thread until settings arrive, and null languages become an empty
            // list.
            if (prefManager.language.isEmpty()) {
                settingsInteractor.apiSettings().blockingFirst().languages ?: emptyList()
            } else {
                emptyList()
            }
        }
}
