package tj.somon.somontj

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.firebase.FirebaseApp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import stub.server.StubServer
import tj.somon.somontj.utils.AppSettings
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The start command: `mvn -q test -Dtest=StartApp [-Dtab=N] [-Dclick=<view id, or the text of a Compose element>]`.
 * Starts the backend stand-in, makes the host behave as a device ([startHost]), launches the launcher activity as a
 * user would, prints what the screen shows and saves target/screenshots/<activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp {
    @Test
    fun start() {
        val server = StubServer.start(0)
        try {
            val app = startHost(server)
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            ActivityScenario.launch<Activity>(intent).use { scenario ->
                settle()
                System.getProperty("tab")?.toInt()?.let { tab ->
                    scenario.onActivity { a -> a.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(tab) }
                    settle()
                }
                System.getProperty("click")?.let { id ->
                    scenario.onActivity { a ->
                        val view = a.resources.getIdentifier(id, "id", a.packageName).takeIf { it != 0 }?.let { a.findViewById<View>(it) }
                        if (view != null) view.performClick() else { frame(a); check(clickCompose(a.window.decorView, id)) { "no view or Compose text \"$id\"" } }
                    }
                    settle()
                }
                scenario.onActivity { a -> show(a) }
                // An activity that the step started is shown too; one that finishes at once (e.g. for a login) hands on.
                generateSequence { shadowOf(app).nextStartedActivity }.take(3).forEach { next ->
                    ActivityScenario.launch<Activity>(next).use { s ->
                        settle()
                        if (s.state != Lifecycle.State.DESTROYED) s.onActivity { a -> show(a) }
                        else println("== ${next.component?.className} finished at once")
                    }
                }
            }
        } finally {
            server.stop()
        }
    }

    companion object {
        /**
         * Points the app, started in the device-like host ([HostApplication]: clock, process, network, animations,
         * Firebase), at the backend stand-in; every test that starts the app calls it first:
         * `val app = StartApp.startHost(server)`, then launches and [settle]s.
         */
        fun startHost(server: StubServer): android.app.Application {
            this.server = server
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            pointAppAt(app, server.baseUrl())
            return app
        }

        /**
         * Lets the main looper and the app's background work (network, Rx, coroutines, works) finish, for at most
         * [seconds]; the host's clock moves on with real time, as a device's does.
         */
        fun settle(seconds: Int = 8) {
            val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds.toLong())
            quietSince = 0
            do {
                idleUntil(end)
                Thread.sleep(100)
                ShadowSystemClock.advanceBy(Duration.ofMillis(100))
                idleUntil(end)
            } while (System.nanoTime() < end && busy())
        }

        /** Runs the main looper's due tasks, one at a time, until none is due or [end] (System.nanoTime) has passed. */
        private fun idleUntil(end: Long) {
            val looper = ShadowLooper.shadowMainLooper()
            while (!looper.isIdle && System.nanoTime() < end) looper.runOneTask()
        }

        private var quietSince = 0L

        /** The stand-in the app was pointed at last ([startHost]): its traffic counts as the app being busy. */
        private var server: StubServer? = null

        /** True until the main looper has stayed idle, and the stand-in quiet, for one second. */
        private fun busy(): Boolean {
            val looper = ShadowLooper.shadowMainLooper()
            if (!looper.isIdle || server?.activeWithin(TimeUnit.SECONDS.toNanos(1)) == true) { quietSince = 0; return true }
            if (quietSince == 0L) quietSince = System.nanoTime()
            return System.nanoTime() - quietSince < TimeUnit.SECONDS.toNanos(1)
        }

        /**
         * What the manifest's FirebaseInitProvider does at process start on a device (Robolectric runs no providers at
         * start). Firebase's own calls (config fetch, installations) go to a closed local port: no traffic leaves the machine.
         */
        fun startFirebase(app: android.app.Application) {
            listOf("http", "https").forEach { System.setProperty("$it.proxyHost", "127.0.0.1"); System.setProperty("$it.proxyPort", "9") }
            if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        }

        /** The app's own server setting (the debug screen's server choice), which every base URL is built from. */
        fun pointAppAt(app: android.app.Application, baseUrl: String) {
            AppSettings.storeServer(app, baseUrl.trimEnd('/'), null)
        }

        /**
         * Draws the window once, as the display would: Compose lays out what came in since the last frame (the home
         * feed's rows), then the looper settles again.
         */
        fun frame(a: Activity) {
            val root = a.window.decorView
            root.draw(Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)))
            settle(2)
        }

        fun show(a: Activity) {
            // A picture that has arrived is laid out on one frame, starts its crossfade on the next and ends it on the third.
            repeat(3) { frame(a) }
            println("== ${a.javaClass.name}\n" + dump(a.window.decorView))
            val root = a.window.decorView
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val file = File("target/screenshots/${a.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: ${file.absolutePath}")
            }
        }

        /**
         * Clicks the Compose element showing [text] once it shows (the screen's data may still be coming in), drawing and
         * settling between tries for at most [seconds]; prints the screen when it never shows.
         */
        fun clickComposeWhenShown(scenario: ActivityScenario<*>, text: String, seconds: Int = 60): Boolean {
            val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds.toLong())
            while (true) {
                var clicked = false
                var screen = ""
                scenario.onActivity { a -> frame(a); clicked = clickCompose(a.window.decorView, text); if (!clicked) screen = dump(a.window.decorView) }
                if (clicked) return true
                if (System.nanoTime() > end) { println("== \"$text\" not shown:\n$screen"); return false }
                settle(2)
            }
        }

        /** Finds the Compose node showing [text] and invokes the click of the nearest node (itself or a parent) that has one. */
        fun clickCompose(v: View, text: String): Boolean =
            clickable(v, text)?.let { it.config[SemanticsActions.OnClick].action!!.invoke() } ?: false

        /** The Compose node showing [text], or the nearest parent of it that takes clicks (e.g. the card it is on). */
        fun clickable(v: View, text: String): SemanticsNode? {
            if (v is ViewRootForTest) {
                fun find(n: SemanticsNode): SemanticsNode? =
                    if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n
                    else n.children.firstNotNullOfOrNull { find(it) }
                var node = find(v.semanticsOwner.unmergedRootSemanticsNode)
                while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
                node?.let { return it }
            }
            return if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { clickable(v.getChildAt(it), text) } else null
        }

        fun dump(v: View, indent: String = ""): String = buildString {
            if (v.visibility != View.VISIBLE) return@buildString
            val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            append(indent).append(v.javaClass.simpleName).append(id?.let { " #$it" } ?: "")
            if (v is TextView && v.text.isNotEmpty()) append(" \"").append(v.text).append('"')
            append('\n')
            if (v is ViewRootForTest) append(semantics(v.semanticsOwner.unmergedRootSemanticsNode, "$indent  "))
            if (v is ViewGroup) for (i in 0 until v.childCount) append(dump(v.getChildAt(i), "$indent  "))
        }

        private fun semantics(n: SemanticsNode, indent: String): String = buildString {
            val text = n.config.getOrNull(SemanticsProperties.Text)?.joinToString()
                ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
            if (text != null) append(indent).append("compose \"").append(text).append("\"\n")
            n.children.forEach { append(semantics(it, "$indent  ")) }
        }
    }
}
