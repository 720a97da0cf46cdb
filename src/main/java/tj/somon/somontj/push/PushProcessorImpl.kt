/*
 * Turns a push target string into navigation through the router. Exact matches against the known
 * targets are tried first, then substring checks, and anything else is read as a saved-search or
 * ad link. Some branches leave a navigate type, category id or new-building slug in fields that
 * the getters hand out once and then reset. Branches that need a signed-in user call processLogin
 * instead of navigating, and publish targets answer through the success and error callbacks. Ad
 * and saved-search lookups go through the repositories.
 */
package tj.somon.somontj.push

import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Router
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.HttpException
import timber.log.Timber
import tj.somon.somontj.Screens
import tj.somon.somontj.cloudMessaging.safeToInt
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.domain.favorites.searches.SearchRepository
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.ui.recommendation.RecommendationDialogFragment
import javax.inject.Inject

class PushProcessorImpl @Inject constructor(
    private val router: Router,
    private val schedulers: SchedulersProvider,
    private val prefManager: PrefManager,
    private val searchRepository: SearchRepository,
    private val commonRepository: CommonRepository
) : PushProcessor {

    /**
     * Navigate type left by the POST_AD, MY_ADS, PAYMENTS and SETTINGS branches; -1 means none is
     * pending.
     */
    private var proxyType = -1
    /**
     * Category id parsed from category links; -1 when unset.
     */
    private var categoryId = -1
    private var isNewBuildingPush = false
    private var newBuildingSlug: String? = null

    /**
     * Returns the stored value and resets it, so a second call without a new push gets -1; the
     * other three getters follow the same read-and-clear rule.
     */
    override fun getNavigateTypeFromPush(): Int {
        val type = proxyType
        proxyType = -1
        return type
    }

    override fun getCategoryIdFromPush(): Int {
        val id = categoryId
        categoryId = -1
        return id
    }

    override fun isNewBuildingPush(): Boolean {
        val value = isNewBuildingPush
        isNewBuildingPush = false
        return value
    }

    override fun getNewBuildingSlugFromPush(): String? {
        val value = newBuildingSlug
        newBuildingSlug = null
        return value
    }

    override fun processPushNotification(
            target: String,
            processLogin: () -> Unit,
            processingPublishSuccess: (Int) -> Unit,
            processingPublishError: () -> Unit,
            manager: FragmentManager?
    ) {
        when {
            target == PushTargetTypes.MESSAGES.value -> {
                if (!prefManager.isSingIn()) {
                    processLogin()
                } else {
                    router.newRootChain(Screens.SplashScreen(3))
                }
            }
            target == PushTargetTypes.FAV_SEARCHES.value -> {
                router.newRootChain(Screens.SplashScreen(1))
            }
            target == PushTargetTypes.MAIN.value -> {
                router.newRootScreen(Screens.SplashScreen())
            }
            target == PushTargetTypes.POST_AD.value -> {
                // Set before the sign-in check, so the value is still stored after processLogin
                // runs and can be read later through getNavigateTypeFromPush.
                proxyType = 888
                if (!prefManager.isSingIn()) {
                    processLogin()
                } else {
                    router.newRootScreen(Screens.SplashScreen(0))
                }
            }
            target == PushTargetTypes.PROFILE.value -> {
                if (!prefManager.isSingIn()) {
                    processLogin()
                } else {
                    router.newRootScreen(Screens.SplashScreen(4))
                }
            }
            target == PushTargetTypes.MY_ADS.value -> {
                proxyType = 666
                if (!prefManager.isSingIn()) {
                    processLogin()
                } else {
                    router.newRootScreen(Screens.SplashScreen(4))
                }
            }
            target == PushTargetTypes.PAYMENTS.value -> {
                proxyType = 777
                if (!prefManager.isSingIn()) {
                    processLogin()
                } else {
                    router.newRootScreen(Screens.SplashScreen(4))
                }
            }
            target == PushTargetTypes.SETTINGS.value -> {
                proxyType = 999
                if (!prefManager.isSingIn()) {
                    processLogin()
                } else {
                    router.newRootScreen(Screens.SplashScreen(4))
                }
            }
            target == PushTargetTypes.RECOMMENDATION.value -> {
                // Without a FragmentManager this target does nothing at all, not even the splash
                // navigation.
                if (manager != null) {
                    router.newRootScreen(Screens.SplashScreen())
                    RecommendationDialogFragment.showRecommendationDialog(manager)
                }
            }
            target.contains(PushTargetTypes.NEW_BUILDING.value) -> {
                this.isNewBuildingPush = true
                val uri = Uri.parse(target)
                val pathSegments = uri.pathSegments
                this.newBuildingSlug = pathSegments.firstOrNull()
                router.newRootScreen(Screens.SplashScreen(0))
            }
            // Reached only when no exact target and no new-building link matched. It is checked
            // before "publish", so a target containing both words is routed as a category.
            target.contains("category") or target.contains("subcategory") -> {
                routeCategoryOrSubcategory(target)
            }
            target.contains("publish") -> {
                if (!prefManager.isSingIn()) {
                    processLogin()
                } else {
                    processPushNotificationPublish(target, processingPublishSuccess, processingPublishError)
                }
            }
            else -> {
                processPushNotificationDefault(target)
            }
        }
    }

    private fun routeCategoryOrSubcategory(target: String) {
        val uri = Uri.parse(target)
        val pathSegments = uri.pathSegments
        if (pathSegments.isNotEmpty()) {
            categoryId = pathSegments[0].safeToInt()
            router.newRootChain(Screens.SplashScreen(0))
        }
    }

    /**
     * Dispatches on the path segment count. One segment is a saved-search id, two are a search id
     * followed by an ad id, and any other count opens the plain splash.
     */
    private fun processPushNotificationDefault(target: String) {
        val uri = Uri.parse(target)
        val pathSegments = uri.pathSegments
        when (pathSegments.size) {
            1 -> {
                val searchId = pathSegments[0]
                processSearchId(searchId)
            }
            2 -> {
                val searchId = pathSegments[0]
                val adId = pathSegments[1]
                try {
                    val adIdInt = adId.toInt()
                    // blockingGet waits on the calling thread until the ad request ends, so only a
                    // successful fetch reaches the navigation below.
                    commonRepository.getAdvertRx(adIdInt)
                        .subscribeOn(schedulers.io())
                        .blockingGet()

                    // The splash becomes the new root first, so the ad screen is pushed on top of
                    // it.
                    router.newRootScreen(Screens.SplashScreen())
                    router.navigateTo(Screens.Ad(adIdInt))
                } catch (e: Exception) {
                    // Only an HTTP failure falls back to the saved search; any other error is just
                    // logged.
                    if (e is HttpException) {
                        processSearchId(searchId)
                    }
                    Timber.v("No ad with id $adId")
                    return
                }
            }
            else -> router.newRootScreen(Screens.SplashScreen())
        }
    }

    private fun processPushNotificationPublish(
            target: String,
            processingPublishSuccess: (Int) -> Unit,
            processingPublishError: () -> Unit) {
        val uri = Uri.parse(target)
        val pathSegments = uri.pathSegments
        // An empty path reports an error at once, without a request. Otherwise the first segment
        // is the ad id passed to the success callback, and both callbacks run on the UI scheduler.
        if (pathSegments.isNotEmpty()) {
            val adId = pathSegments.first().safeToInt()
            commonRepository.myAdvertiseRx(adId)
                .observeOn(schedulers.ui())
                .subscribeOn(schedulers.io())
                .subscribeBy(onSuccess = { processingPublishSuccess(adId) },
                    onError = { processingPublishError() })
        } else {
            processingPublishError()
        }
    }

    /**
     * Loads favourite searches with any repository error turned into an empty list, so a failed
     * load opens the plain splash, just as having no saved searches does.
     */
    private fun processSearchId(searchId: String) {
        searchRepository.favoriteSearch(false)
            .onErrorResumeNext(Single.just(listOf()))
            .observeOn(schedulers.ui())
            .subscribeBy(
                onSuccess = { list: List<SavedSearchModel> ->
                    if (list.isNotEmpty()) {
                        // Matches by numeric id. When no saved search matches, the favourites
                        // screen still opens, only without a preselected search.
                        val savedSearchModel = list.firstOrNull { it.id == searchId.toInt() }
                        if (savedSearchModel != null) {
                            router.newRootChain(Screens.SplashScreen(1, true, -1L, savedSearchModel))
                        } else {
                            router.newRootChain(Screens.SplashScreen(1, true, -1L))
                        }
                    } else {
                        Timber.v("Search no found %s", searchId)
                        router.newRootScreen(Screens.SplashScreen())
                    }
                },
                onError = {
                    Timber.v("No saved search with id $searchId")
                    router.newRootScreen(Screens.SplashScreen())
                }
            )
    }
}
