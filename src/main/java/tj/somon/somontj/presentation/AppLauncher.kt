/*
 * Picks the first root screen at app start through the Cicerone router, whose newRootScreen clears
 * the back stack. Before that, it sends a toast warning when FileUtil reports available space
 * below 100.
 */
package tj.somon.somontj.presentation

import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R

import javax.inject.Inject

import timber.log.Timber

import tj.somon.somontj.Screens
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.model.system.message.SystemMessage
import tj.somon.somontj.model.system.message.SystemMessageNotifier
import tj.somon.somontj.model.system.message.SystemMessageType
import tj.somon.somontj.utils.FileUtil

class AppLauncher @Inject constructor(
    private val router: Router,
    private val systemMessageNotifier: SystemMessageNotifier,
    private val resourceManager: ResourceManager,
    private val prefManager: PrefManager
) {

    /**
     * fcmPushScreenId defaults to -1 and is passed only to SplashScreen; the debug branch does not
     * use it.
     */
    fun startApp(fcmPushScreenId: Int = -1) {
        val space = FileUtil.availableSpace()
        if (space < 100f) {
            systemMessageNotifier.send(
                SystemMessage(
                    resourceManager.getString(R.string.warning_available_space),
                    SystemMessageType.TOAST
                )
            )
        }
        Timber.v("Доступно %.2f", space)
        // The debug screen opens only when LOCAL_DEBUG is set and prefManager reports a first
        // launch; every other case goes to the splash screen.
        if (LOCAL_DEBUG && prefManager.getFirstLaunch()) {
            router.newRootScreen(Screens.DebugScreen)
        } else {
            router.newRootScreen(Screens.SplashScreen(fcmPushScreenId))
        }
    }
}
