/*
 * Declares how a push target string is turned into navigation, plus accessors for values that this
 * handling stores to be read afterwards.
 */
package tj.somon.somontj.push

import androidx.fragment.app.FragmentManager

interface PushProcessor {
    fun getNavigateTypeFromPush(): Int
    fun getCategoryIdFromPush(): Int
    fun isNewBuildingPush(): Boolean
    fun getNewBuildingSlugFromPush(): String?

    fun processPushNotification(
            target: String,
            processLogin: () -> Unit,
            processingPublishSuccess: (Int) -> Unit,
            processingPublishError: () -> Unit,
            manager: FragmentManager?
    )
}
