/*
 * Sends events to AppsFlyer using the event's Yandex parameter map with the device id added.
 * Results are only written to the debug log.
 */
package tj.somon.somontj.statistic

import android.content.Context
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import javax.inject.Inject
import tj.somon.somontj.di.DeviceIdProvider

class AppsFlyerAnalytics @Inject constructor(
    private val context: Context,
    private val provider: DeviceIdProvider
) : AnalyticsTracker {
    override val trackerType: AnalyticsType = AnalyticsType.FLYER

    override fun logEvent(event: Event) {
        AppsFlyerLib.getInstance().logEvent(
            context,
            event.eventName,
            event.yandexParamsBuilder().toMutableMap().apply {
                // toMutableMap makes a copy, so the device id goes into that copy and not into the
                // map the event built.
                this["device_api_key"] = provider.getDeviceId()
            },
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Log.d("AppsFlyer", "AppsFlyerAnalytics Event sent successfully")
                }

                // A failure only writes a debug line; the errorCode and message are dropped and
                // the event is not resent.
                override fun onError(errorCode: Int, message: String) {
                    Log.d("AppsFlyer", "AppsFlyerAnalytics Event failed to be sent:")
                }
            }
        )
    }

    /**
     * With no filter here, every event routed as ALL or ANALYTICS reaches AppsFlyer.
     */
    override fun canLog(event: Event): Boolean = true
}
