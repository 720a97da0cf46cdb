/*
 * Carries out deep link actions with the router and repositories, and keeps pending state for the
 * screen that opens next. Advert, new-building and category links are resolved by Rx requests on
 * io, and their results arrive on ui through callbacks. Profile, wallet, settings and payments
 * links set menuType and restart the chain at a splash screen. The four getters read and reset
 * their field, so each stored value is returned once. Later reads give -1, null or false until
 * another link sets it again.
 */
package tj.somon.somontj.deeplink

import android.os.Bundle
import com.github.terrakok.cicerone.Router
import com.syverix.repository.NewBuildingRepository
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tj.somon.somontj.Screens
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.repository.categories.RemoteCategoryRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs

class DeepLinkProcessorImpl @Inject constructor(
    private val router: Router,
    private val schedulers: SchedulersProvider,
    private val commonRepository: CommonRepository,
    private val remoteCategoryRepository: RemoteCategoryRepository,
    private val newBuildingRepository: NewBuildingRepository
) : DeepLinkProcessor {

    /**
     * -1 means no pending target; the profile, wallet, settings and payments handlers set it.
     */
    private var menuType: Int = -1
    private var categoryId = -1
    private var argsNewBuildings: NewBuildingsFlowArgs? = null
    private var isNewBuildingsDeeplink = false

    override fun processAdvertDeepLink(
        deepLink: Bundle,
        onCheckAdvertSuccess: (advertId: Int) -> Unit,
        onCheckAdvertTemp: () -> Unit,
        onCheckAdvertFail: () -> Unit
    )  {
        // Example: "12345_some-slug" takes the part before the first "_", which gives 12345. An id
        // with no "_" makes indexOf return -1, so substring throws and the catch reports failure.
        // The default "-1" and a non-numeric prefix fail the same way.
        val advertIdWithSlug = deepLink.getString("id", "-1")
        try {
            val advertId = advertIdWithSlug!!.substring(0, advertIdWithSlug.indexOf("_")).toInt()
            commonRepository.checkAdvert(advertId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onSuccess = { response ->
                        when (response.code()) {
                            // 200 passes the parsed id on and 302 takes the temp path. Any other
                            // code, like a request error, counts as failure.
                            200 -> {
                                onCheckAdvertSuccess(advertId)
                            }
                            302 -> {
                                onCheckAdvertTemp()
                            }
                            else -> {
                                onCheckAdvertFail()
                            }
                        }
                    },
                    onError = {
                        onCheckAdvertFail()
                    })
        } catch (e: Exception) {
            onCheckAdvertFail()
        }
    }

    override fun processNewBuildingProjectDeeplink(
        deepLink: Bundle,
        onNewBuildingFailureLoading: () -> Unit,
        openNewBuildingList: () -> Unit
    ) {
        try {
            // Ссылка вида /new-buildings/project-name/ — берём имя проекта,
            // иначе открываем список новостроек
            val regex = "/new-buildings/([^/]+)/?$".toRegex()
            val match = regex.find(deepLink.getString("deep_link_uri") ?: "")
            val path = match?.groupValues?.get(1)

            if (path == null) {
                // Set before the callback so the opened screen can read it through
                // isNewBuildingsDeeplink.
                isNewBuildingsDeeplink = true
                openNewBuildingList()
            } else {
                newBuildingRepository.getNewBuildingCard(slug = path)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribeBy(
                        onError = { onNewBuildingFailureLoading() },
                        onSuccess = { newBuildingCard ->
                            if (newBuildingCard != null) {
                                isNewBuildingsDeeplink = true
                                // Stored before the list opens so the screen can pick the project
                                // up through getNewBuildingsArgs.
                                argsNewBuildings = NewBuildingsFlowArgs(true, newBuildingCard.project)
                                openNewBuildingList()
                            } else {
                                onNewBuildingFailureLoading()
                            }
                        }
                    )
            }
        } catch (e: Exception) {
            onNewBuildingFailureLoading()
        }
    }

    /**
     * Wallet, settings and payments work the same way: each sets its own menuType value before
     * opening SplashScreen(4).
     */
    override fun processProfileDeeplink() {
        menuType = 111
        router.newRootChain(Screens.SplashScreen(4))
    }

    override fun processWalletDeepLink() {
        menuType = 888
        router.newRootChain(Screens.SplashScreen(4))
    }

    override fun processSettingsDeepLink() {
        menuType = 999
        router.newRootChain(Screens.SplashScreen(4))
    }

    override fun processPaymentsDeepLink() {
        menuType = 777
        router.newRootChain(Screens.SplashScreen(4))
    }

    /**
     * Chats and favorites pass their target straight to SplashScreen and leave menuType untouched.
     */
    override fun processChatsDeepLink() {
        router.newRootChain(Screens.SplashScreen(3))
    }

    override fun processFavoriteDeepLink(isNeedSavedAdverts: Boolean) {
        router.newRootChain(Screens.SplashScreen(1, isNeedSavedAdverts))
    }

    /**
     * categoryId is stored before navigation so the new root can read it. On error nothing is
     * stored and only the callback runs.
     */
    override fun processCategoryDeepLink(deepLink: String, processCategoryFail: () -> Unit) {
        remoteCategoryRepository.getCategoryIdByLink(deepLink)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribeBy(
                onError = { processCategoryFail() },
                onSuccess = { rubricResponse ->
                    categoryId = rubricResponse.rubricId
                    router.newRootChain(Screens.SplashScreen(0))
                }
            )
    }

    /**
     * Read-and-reset: a second call without a new link returns -1.
     */
    override fun getNavigateTypeFromDeeplink(): Int {
        val navigateScreenNumber = menuType
        menuType = -1
        return navigateScreenNumber
    }

    override fun getCategoryIdFromDeeplink(): Int {
        val deeplinkCategoryId = categoryId
        categoryId = -1
        return deeplinkCategoryId
    }

    override fun getNewBuildingsArgs(): NewBuildingsFlowArgs? {
        val args = argsNewBuildings
        argsNewBuildings = null
        return args
    }

    override fun isNewBuildingsDeeplink(): Boolean {
        val result = isNewBuildingsDeeplink
        isNewBuildingsDeeplink = false
        return result
    }
}
