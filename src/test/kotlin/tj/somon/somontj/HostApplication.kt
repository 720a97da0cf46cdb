package tj.somon.somontj

import android.animation.ValueAnimator
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.impl.WorkManagerImpl
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.decode.BitmapFactoryDecoder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import tj.somon.somontj.utils.AppSettings
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Method
import java.time.Duration

/**
 * The app's own Application, started in a host that Robolectric makes look like the device it runs on (set for every
 * test in robolectric.properties). What a device has before the app's onCreate runs:
 * - the clock at the device's uptime, not near 0 (SingleClickListener drops taps within 2 s of 0);
 * - the process named after the package, as ApplicationInfo says (WorkManager runs works only in the default process);
 * - a validated default network, so works with a CONNECTED constraint run;
 * - a WorkManager of its own, as a new process has (its static instance would outlive the previous test's app and run
 *   none of this app's works), and likewise AppSettings' own preferences (it keeps the first app's, whose values, such as
 *   a signed-in user's, would outlive their test);
 * - Coil's image loader of its own, as a new process has, decoding through BitmapFactory as below API 29: the host's
 *   native ImageDecoder aborts the JVM when used off the main thread ("Using JNIEnv in the wrong thread");
 * - Fresco's image pipeline of its own (it keeps one per process, made at the app's first start), which keeps a fetched
 *   picture in Java buffers and transcodes a JPEG in Java: its native memory chunks and JPEG transcoder need libraries
 *   that a device loads and this host can't, and the error is lost on the fetch thread, so no SimpleDraweeView would
 *   draw (nor one showing a JPEG, such as a posted photo);
 * - animations off, as on a test device, so an endless animation (shimmer, InfiniteTransition) can't keep the looper busy;
 * - Firebase started, as its init provider starts it (Robolectric runs no providers at start); here just after onCreate.
 * After each test the main looper runs what is still queued before Robolectric drops its queue: a dropped callback of
 * Compose's main dispatcher (one per JVM) would leave it waiting for ever, and no later test's screen would recompose.
 * Then AppCompat forgets the test's activities, as the process's end would: a later theme or language change recreates
 * every activity AppCompat knows, and an earlier test's activity, left behind, would be recreated into this test's app.
 */
class HostApplication : Application(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    }

    override fun onCreate() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        applicationInfo.processName = applicationInfo.processName ?: packageName
        val connectivity = getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        val capabilities = NetworkCapabilities(connectivity.getNetworkCapabilities(network) ?: ShadowNetworkCapabilities.newInstance())
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        AppSettings::class.java.getDeclaredField("appSettings").apply { isAccessible = true }.set(null, null)
        SingletonImageLoader.setUnsafe { context -> ImageLoader.Builder(context).components { add(BitmapFactoryDecoder.Factory()) }.build() }
        Settings.Global.putFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ValueAnimator.setDurationScale(0f)
        super.onCreate()
        ImagePipelineFactory::class.java.getDeclaredField("sImagePipeline").apply { isAccessible = true }.set(null, null)
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build())
        // After the app's own uncaught-exception handler is set: Crashlytics' handler, installed first, would end the
        // JVM on any background exception, having no platform handler to hand on to as on a device.
        StartApp.startFirebase(this)
    }
}
