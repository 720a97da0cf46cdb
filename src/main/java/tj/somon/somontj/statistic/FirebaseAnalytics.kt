/*
 * Sends events to Firebase Analytics with the event's Firebase parameters and the device id, then
 * calls UserPresence.update. The companion sets the Firebase user id without needing an injected
 * instance.
 */
package tj.somon.somontj.statistic

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import javax.inject.Singleton
import tj.somon.somontj.di.DeviceIdProvider
import tj.somon.somontj.presence.UserPresence

@Singleton
class FirebaseAnalytics @Inject constructor(
    private val provider: DeviceIdProvider
) : AnalyticsTracker {

    override val trackerType: AnalyticsType = AnalyticsType.FIREBASE

    companion object {
        /**
         * The numeric id is sent as its decimal string, for example 42 becomes "42".
         */
        fun sendUserId(userId: Int) {
            Firebase
                .analytics
                .setUserId(userId.toString())
        }
    }

    override fun logEvent(event: Event) {
        Firebase
            .analytics
            .logEvent(
                event.eventName,
                event
                    .firebaseParamsBuilder()
                    .apply {
                        // The device id is added to the parameters built for this event only.
                        putString("device_api_key", provider.getDeviceId())
                    }
            )

        UserPresence.update()
    }
}
