/*
 * Preloads native ads into an in-memory first-in, first-out queue with a target size of queueSize
 * and hands them out through poll. Construction, each load success or failure, each poll and each
 * return to foreground call loadMoreIfNeed. That method drops ads past their live time and
 * requests the shortfall. ActivityLifecycleHandler counts started activities to tell foreground
 * from background, and going to background cancels loading and stops refills. The companion builds
 * a feed ad builder sized to the screen width.
 */
package tj.somon.somontj.helper

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.DimenRes
import com.syverix.uneguimn.R
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.feed.FeedAd
import com.yandex.mobile.ads.feed.FeedAdAppearance
import com.yandex.mobile.ads.feed.FeedAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import java.util.Date
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlin.math.roundToInt
import timber.log.Timber
import tj.somon.somontj.Application

/**
 * Keeps a queue of preloaded Yandex native ads and refills it while the app is in foreground.
 */
@Singleton
class YandexAdQueue(private val application: Application, private val queueSize: Int) :
    NativeAdLoadListener {

    private val listingConfiguration = NativeAdRequestConfiguration.Builder("").build()
    private val nativeAdLoader: NativeAdLoader = NativeAdLoader(application)

    /**
     * Queued ads older than this are discarded by cleanOldAds before counting or polling.
     */
    private val adLiveTime = TimeUnit.MINUTES.toMillis(29)

    /**
     * date is the time the wrapper was made, which is when the load callback ran, and cleanOldAds
     * measures age from it.
     */
    class AdWrapper(val ad: NativeAd, val date: Date = Date())

    private val adQueue: Queue<AdWrapper> = LinkedList()
    /**
     * Counts loads that were requested but not yet answered, so pending requests count toward the
     * target and are not duplicated.
     */
    private var requestedCount = 0
    private val lifecycleHandler = ActivityLifecycleHandler()

    val feedAdBuilder: FeedAd.Builder
    private val feedAdConfiguration = FeedAdRequestConfiguration.Builder("").build()

    /**
     * The listener is set before the handler is registered, and inBackground starts true, so the
     * load at construction returns early and the first activity start triggers the real refill.
     */
    init {
        nativeAdLoader.setNativeAdLoadListener(this)
        lifecycleHandler.backgroundStateListener = { inBackground ->
            if (!inBackground) {
                loadMoreIfNeed()
            } else {
                nativeAdLoader.cancelLoading()
            }
        }

        feedAdBuilder = setupFeed(application, feedAdConfiguration)
        loadMoreIfNeed()
        application.registerActivityLifecycleCallbacks(lifecycleHandler)
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
        Timber.v("YandexAdQueue onNativeAdLoaded")
        // The decrement comes before the refill, so the finished request no longer counts as
        // pending.
        requestedCount--
        adQueue.add(AdWrapper(nativeAd))
        loadMoreIfNeed()
    }

    /**
     * A failure frees its pending slot, and the refill requests a replacement at once unless the
     * app is in background.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        requestedCount--
        loadMoreIfNeed()
    }

    private fun loadMoreIfNeed() {
        cleanOldAds()
        // For example, with queueSize 3, one pending request and one queued ad, 3 - 1 - 1 = 1 new
        // request is made, and a zero or negative result requests nothing.
        val needLoadCount = queueSize - requestedCount - adQueue.size

        if (needLoadCount <= 0 || lifecycleHandler.inBackground) {
            return
        }

        repeat(needLoadCount) {
            requestedCount++
            nativeAdLoader.loadAd(listingConfiguration)
        }
    }

    private fun cleanOldAds() {
        // The cutoff is now minus 29 minutes, and wrappers dated before it are removed.
        val removeBeforeDate = Date(Date().time - adLiveTime)
        val removeOldAds = adQueue.removeAll { it.date.before(removeBeforeDate) }

        if (removeOldAds) {
            Timber.v("YandexAdQueue cleanOldAds")
        }
    }

    /**
     * Returns the oldest unexpired ad, or null when the queue is empty, then tops the queue back
     * up.
     */
    fun poll(): NativeAd? {
        Timber.v("YandexAdQueue yandexAdManager.poll() size before poll ${adQueue.size}")
        cleanOldAds()
        val ad = adQueue.poll()?.ad
        loadMoreIfNeed()
        return ad
    }

    /**
     * Treats the app as foreground while at least one activity is started, and inBackground stays
     * true until the first onActivityStarted.
     */
    class ActivityLifecycleHandler : android.app.Application.ActivityLifecycleCallbacks {

        var backgroundStateListener: ((Boolean) -> Unit)? = null

        private var numActivityStarted = 0

        var inBackground = true
            private set

        override fun onActivityStarted(activity: Activity) {
            if (numActivityStarted == 0 && inBackground) {
                inBackground = false
                backgroundStateListener?.invoke(false)

                Timber.v("YandexAdQueue inBackground=${inBackground}")
            }
            numActivityStarted++
        }

        override fun onActivityStopped(activity: Activity) {
            // When the count reaches zero no activity is started, so the listener is told the app
            // went to background.
            numActivityStarted--
            // If all activity stopped app is in background
            if (numActivityStarted == 0) {
                inBackground = true
                backgroundStateListener?.invoke(true)

                Timber.v("YandexAdQueue inBackground=${inBackground}")
            }
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

        override fun onActivityResumed(activity: Activity) = Unit

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }

    companion object {

        fun setupFeed(
            context: Context,
            feedAdConfiguration: FeedAdRequestConfiguration
        ): FeedAd.Builder {
            val resources = context.resources
            val offset = 2 * resources.dp(R.dimen.size_4x)
            // The width in dp is the screen width in px divided by density, minus twice the
            // size_4x margin. For example, 1080 px at density 3 gives 360 dp, and a 16 dp margin
            // leaves 328.
            val adWidth = ((resources.displayMetrics.widthPixels / resources.displayMetrics.density).roundToInt() - offset)
            val appearance = FeedAdAppearance.Builder(adWidth.roundToInt())
                .setCardCornerRadius(resources.dp(R.dimen.size_4x).toDouble())
                .build()

            return FeedAd.Builder(context, feedAdConfiguration, appearance)
        }

        fun Resources.px(@DimenRes id: Int): Int {
            return this.getDimension(id).toInt()
        }

        /**
         * getDimension gives pixels, which are truncated to Int and then divided by density to
         * give dp.
         */
        fun Resources.dp(@DimenRes id: Int): Float {
            val dimensionPixelSize = px(id)
            return dimensionPixelSize / displayMetrics.density
        }
    }
}
