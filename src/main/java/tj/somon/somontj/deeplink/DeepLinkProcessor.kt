/*
 * Declares the actions taken on recognised deep links. Link data goes in as a Bundle or string,
 * and each outcome is reported through a callback passed by the caller. The get and is methods
 * return state that earlier process calls left for the next screen.
 */
package tj.somon.somontj.deeplink

import android.os.Bundle
import tj.somon.somontj.newproject.presentation.newbuilding.util.NewBuildingsFlowArgs

interface DeepLinkProcessor {
    fun processAdvertDeepLink(
        deepLink: Bundle,
        onCheckAdvertSuccess: (advertId: Int) -> Unit,
        onCheckAdvertTemp: () -> Unit,
        onCheckAdvertFail: () -> Unit
    )

    fun processNewBuildingProjectDeeplink(
        deepLink: Bundle,
        onNewBuildingFailureLoading: () -> Unit,
        openNewBuildingList: () -> Unit
    )

    fun processProfileDeeplink()
    fun processWalletDeepLink()
    fun processSettingsDeepLink()
    fun processPaymentsDeepLink()
    fun processChatsDeepLink()
    fun processFavoriteDeepLink(isNeedSavedAdverts: Boolean)

    fun processCategoryDeepLink(deepLink: String, processCategoryFail: () -> Unit)

    fun getNavigateTypeFromDeeplink(): Int
    fun getCategoryIdFromDeeplink(): Int

    fun getNewBuildingsArgs(): NewBuildingsFlowArgs?
    fun isNewBuildingsDeeplink(): Boolean
}
