/*
 * Loads advert counts and pages from the remote repository and keeps an in-memory map of custom
 * galleries keyed by listing index. loadAllAdverts looks up each ad's city and districts through
 * the city repository and sets them on the ad before the page is emitted, so subscribers receive
 * ads that are already resolved. The gallery map is a plain field shared by putGallery and
 * getGalley, and a gallery can only be read after it has been put at that index.
 */
package tj.somon.somontj.model.interactor.ads

import io.reactivex.Single
import io.realm.RealmList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import tj.somon.somontj.domain.BaseInteractor
import tj.somon.somontj.domain.advert.repository.RemoteLiteAdsRepositoryImpl
import tj.somon.somontj.model.AllTypeLiteAdsPage
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.District
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.LiteAdWrap
import tj.somon.somontj.model.repository.categories.CategoryRepository
import tj.somon.somontj.model.repository.city.CityRepositoryImpl
import tj.somon.somontj.model.repository.favorite.local.LocalFavoriteRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.ui.filter.AdFilter

@Singleton
class AdsInteractor @Inject constructor(
    private var remoteRepository: RemoteLiteAdsRepositoryImpl,
    private val localFavoriteRepository: LocalFavoriteRepository,
    private val categoryRepository: CategoryRepository,
    private val cityRepository: CityRepositoryImpl,
    schedulers: SchedulersProvider
) : BaseInteractor(schedulers) {

    /**
     * Putting at an existing index replaces the earlier gallery.
     */
    private val customGalleryListingCache: MutableMap<Int, CustomGallery> = LinkedHashMap()

    fun putGallery(index: Int, customGallery: CustomGallery) {
        customGalleryListingCache[index] = customGallery
    }

    /**
     * Returns null when no gallery has been put at this index.
     */
    fun getGalley(index: Int): CustomGallery? {
        return customGalleryListingCache[index]
    }

    private val customGalleryCache: MutableMap<Int, List<CustomGallery>> = LinkedHashMap()

    fun advertCount(filter: AdFilter): Single<Int> {
        return applySchedulers(remoteRepository.advertCount(filter))
    }

    /**
     * Suspending counterpart of advertCount that calls the repository directly, with no scheduler
     * switching.
     */
    suspend fun advCount(filter: AdFilter): Int {
        return remoteRepository.advCount(filter)
    }

    fun loadAllAdverts(
        filter: AdFilter,
        advertPageInfo: PageInfo
    ): Single<AllTypeLiteAdsPage> {
        // Subscription and the map step both run on the io() scheduler, so the blocking lookups
        // below run there and not on the thread that subscribed.
        return remoteRepository.allTypeAdverts(filter, advertPageInfo)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.io())
            .map { page: AllTypeLiteAdsPage ->
                val advertisements = page.results
                var wrapper: LiteAdWrap
                var index = 0
                var loadedAdvert: LiteAd?
                while (index < advertisements.size) {
                    wrapper = advertisements[index]
                    loadedAdvert = wrapper.liteAd
                    // Wrappers without a liteAd are skipped; for example, a page of three wrappers
                    // with one null liteAd makes two city lookups.
                    if (loadedAdvert != null) {
                        val cityId = loadedAdvert.cityId
                        // runBlocking holds the io thread until the suspending lookup returns,
                        // once for each ad, so page latency grows with the number of ads.
                        val city = runBlocking {
                            return@runBlocking cityRepository.cityById(cityId)
                        }
                        loadedAdvert.city = city
                    }
                    loadedAdvert = wrapper.liteAd
                    if (loadedAdvert != null) {
                        val districtIds = loadedAdvert.districtIds
                        // Ads with null districtIds keep their current districts, while an empty
                        // id list still triggers a lookup.
                        if (districtIds != null) {
                            val districts =
                                runBlocking {
                                    // Copies the lookup result into a RealmList before it is
                                    // assigned to the ad.
                                    val list = RealmList<District>()
                                    list.addAll(
                                        cityRepository.districtsById(districtIds)
                                    )
                                    return@runBlocking list
                                }
                            loadedAdvert.districts = districts
                        }
                    }
                    index++
                }
                // The same page object is returned, with its ads changed in place.
                page
            }
    }
}
