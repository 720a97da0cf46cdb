/*
 * Turns a push-notification target into router navigation. Two fixed targets open the chats or
 * favourites tab. Other targets are parsed as a URI whose path segments pick an ad, a saved search
 * or the plain splash screen. Network and repository calls block the calling thread, and failures
 * fall back to a splash screen as the new root.
 */
package tj.somon.somontj.model.interactor.push

import android.net.Uri
import retrofit2.HttpException
import com.github.terrakok.cicerone.Router
import timber.log.Timber
import tj.somon.somontj.Screens
import tj.somon.somontj.domain.favorites.searches.SearchRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.Requests
import tj.somon.somontj.ui.main.MainFlowFragment
import javax.inject.Inject

class PushInteractor @Inject constructor(private val router: Router,
                                         val schedulers: SchedulersProvider,
                                         private val searchRepository: SearchRepository
) {
    /**
     * Example: a path of /12/345 loads ad 345, then sets the splash screen as root with the ad on
     * top.
     */
    fun processPushNotification(target: String) {
        try {
            if ("lc://messages" == target) {
                router.newRootChain(Screens.SplashScreen(MainFlowFragment.TAB_CHATS))
                return
            } else if ("lc://favsearches" == target) {
                router.newRootChain(Screens.SplashScreen(MainFlowFragment.TAB_FAVORITES, false, -1))
                return
            }
            val uri = Uri.parse(target)
            val pathSegments = uri.pathSegments
            // Zero or three-plus segments just reset to the splash screen.
            when {
                pathSegments.size == 2 -> {
                    val searchId = pathSegments[0]
                    val adId = pathSegments[1]
                    try {
                        val adIdInt = adId.toInt()
                        // The loaded advert is discarded; the call only confirms that the ad
                        // exists.
                        Requests.getAdvertRx(adIdInt)
                                .subscribeOn(schedulers.io())
                                .blockingGet()
                        router.newRootScreen(Screens.SplashScreen())
                        router.navigateTo(Screens.Ad(adIdInt))

                    } catch (e: Exception) {
                        // Only an HTTP error falls back to the search id; a non-numeric ad id just
                        // logs and returns without navigating.
                        if (e is HttpException) {
                            processSearchId(searchId)
                        }
                        Timber.v("No ad with id $adId")
                        return
                    }
                }
                pathSegments.size == 1 -> {
                    val id = pathSegments[0]
                    processSearchId(id)
                }
                else -> router.newRootScreen(Screens.SplashScreen())
            }
        } catch (e: Exception) {
            router.newRootScreen(Screens.SplashScreen())
        }
    }

    private fun processSearchId(searchId: String) {
        try {
            // This list only checks that some saved search exists; the id is not matched against
            // it.
            val searchList = searchRepository.favoriteSearch(false).blockingGet()
            if (searchList.size == 0) {
                Timber.v("Search no found %s", searchId)
                router.newRootScreen(Screens.SplashScreen())
            } else {
                try {
                    val savedSearch = searchRepository.getSavedSearch(searchId.toInt())
                            .observeOn(schedulers.io())
                            .blockingGet()
                    // If the id is not numeric or the lookup fails, the catch below opens the
                    // favourites tab without a search.
                    router.newRootChain(Screens.SplashScreen(MainFlowFragment.TAB_FAVORITES, true, -1, savedSearch))
                } catch (e: Exception) {
                    router.newRootChain(Screens.SplashScreen(MainFlowFragment.TAB_FAVORITES, true, -1))
                }
            }
        } catch (e: Exception) {
            Timber.v("No saved search with id $searchId")
            router.newRootScreen(Screens.SplashScreen())
        }
    }
}
