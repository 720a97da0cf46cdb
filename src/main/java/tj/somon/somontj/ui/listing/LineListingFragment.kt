/*
 * Turns each LiteAd into a Groupie group for the line listing screen. Regular items are chosen by
 * the ad's view type, and native ad slots are chosen by build flag and ad flags. Gallery blocks
 * send taps to the listing callback or to a filtered listing screen. Native groups are cached per
 * ad id, so a slot that is requested again reuses its group. onCreate also starts a remote config
 * fetch.
 */
package tj.somon.somontj.ui.listing

import android.os.Bundle
import android.view.View
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.syverix.domain.ad.toVacancyItem
import com.xwray.groupie.Group
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.profile.ProfileCache
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.fetchWithLog
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.ui.listing.adapter.GalleryGroupieItem
import tj.somon.somontj.ui.listing.adapter.GridAdvertItem
import tj.somon.somontj.ui.listing.adapter.GridVacancyAdvertItem
import tj.somon.somontj.ui.listing.adapter.ItemConfig
import tj.somon.somontj.ui.listing.adapter.LineAdvertItem
import tj.somon.somontj.ui.listing.google.BannerAdViewModel
import tj.somon.somontj.ui.listing.viewmodel.LineAdVacancyItem
import tj.somon.somontj.ui.listing.viewmodel.LineAdVacancyModel
import tj.somon.somontj.ui.listing.yandex.NativeAdGroupieItem
import tj.somon.somontj.ui.listing.yandex.NativeAdPremiumGroupieItemv2
import tj.somon.somontj.utils.AppSettings

@AndroidEntryPoint(CategorySupportListingFragment::class)
class LineListingFragment : Hilt_LineListingFragment() {
    companion object {
        /**
         * The bundle is empty, so arguments is set but carries no values.
         */
        fun newInstance(): BaseListingFragment = LineListingFragment().apply {
            Bundle().apply {

            }.also { bundle ->
                arguments = bundle
            }
        }
    }

    /**
     * Keyed by LiteAd.id. Entries are only ever added here, so the map lasts as long as the
     * fragment.
     */
    private val nativeMap: MutableMap<Int, Group> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Firebase.remoteConfig.fetchWithLog()
    }

    override fun createViewModel(category: Category?, liteAd: LiteAd): Group {
        // ListingViewType.from maps null or unknown strings to LIST, so those ads fall through to
        // LineAdvertItem.
        if (ListingViewType.from(liteAd.viewType) == ListingViewType.GRID) {
            return GridAdvertItem(
                liteAd,
                ItemConfig(prefManager.isEmongoliaEnabled()),
                listingCallback,
            )
        } else if (ListingViewType.from(liteAd.viewType) == ListingViewType.JOB_GRID) {
            return GridVacancyAdvertItem(liteAd, AppSettings.getTimezone(), listingCallback)
        } else if (ListingViewType.from(liteAd.viewType) == ListingViewType.JOB_LIST) {

            // requireContext means this branch must run while the fragment is attached.
            val vacancyItem = liteAd.toVacancyItem(requireContext())
            val model = LineAdVacancyModel(vacancyItem, liteAd)

            return LineAdVacancyItem(model).withListingUICallBack(listingCallback)
        } else {
            return LineAdvertItem(
                glideSyverix,
                liteAd,
                ItemConfig(prefManager.isEmongoliaEnabled()),
                listingCallback,
            )
        }
    }

    override fun createNativeViewModel(liteAd: LiteAd): Group {
        // A cached group is returned before any flag is checked, so later changes to the ad's
        // flags do not rebuild it.
        if (nativeMap.containsKey(liteAd.id)) return nativeMap[liteAd.id]!!

        // Order matters here: GOOGLE_ADS wins over everything, and the job rubric wins over
        // premium or top.
        return if (BuildConfig.GOOGLE_ADS) {
            BannerAdViewModel(liteAd)
        } else if (liteAd.isJobRubric) {
            // The grid flag is true only for "grid_regular"; "grid_jobs" gives false.
            NativeAdGroupieItem(liteAd, yandexAdManager, liteAd.viewType == ListingViewType.GRID.value)
        } else if (liteAd.isInPremium || liteAd.isInTop) {
            NativeAdPremiumGroupieItemv2(
                liteAd,
                yandexAdManager
            ) {
                eventTracker.logEvent(Event.YandexAdClick("with_button"))
            }
        } else {
            NativeAdGroupieItem(liteAd, yandexAdManager, liteAd.viewType == ListingViewType.GRID.value)
        }.also {
            // The result of whichever branch was taken is cached under the ad id.
            nativeMap[liteAd.id] = it
        }
    }

    override fun createGallery(
        category: Category?,
        ad: LiteAd,
    ): Group? {
        // When there is no gallery for this ad id, the result is null and no block is added.
        return adsInteractor.getGalley(ad.id)?.let {
            GalleryGroupieItem(
                gallery = it,
                isShowHeader = true,
                itemClickListener = { gallery, liteAd ->
                    eventTracker.logEvent(
                        Event.CustomListingBlock(
                            ProfileCache.getInstance().getProfile()?.id ?: -1,
                            category?.id ?: -1
                        )
                    )
                    listingCallback?.onItemClicked(liteAd)
                },
                galleryListener = { text, uri ->
                    eventTracker.logEvent(
                        Event.CustomListingBlock(
                            ProfileCache.getInstance().getProfile()?.id ?: -1,
                            category?.id ?: -1,
                        )
                    )
                    val query = savedSearchInteractor.getFilterByRawQuery(uri)
                    openScreenCallback?.invoke(Screens.FilteredListing(query, screenTitle = text))
                },
            )
        }
    }

    override fun showProgress(show: Boolean) {
        // When binding is null, nothing happens.
        binding?.progress?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
