package com.syverix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Home's new-buildings tile -> the backend's projects -> a project's card (map, features, contacts) -> its developer's projects. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class NewBuildingsTest {
    @Test
    fun tileOpensTheProjectsAProjectsCardAndItsDevelopersCard() {
        val server = StubServer.start(0)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val data = JsonParser.parseReader(File("stubs/server/data.json").reader()).asJsonObject["new_buildings"].asJsonObject
        val developers = data["developers"].asJsonArray.map { it.asJsonArray }.associate { it[0].asInt to it }
        val projects = data["projects"].asJsonArray.map { it.asJsonArray }
        try {
            startHost(app, server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                settle()
                scenario.onActivity { a ->
                    frame(a)
                    assertTrue(StartApp.dump(a.window.decorView), clickCompose(a.window.decorView, "New buildings"))
                    settle(4)
                    // The list shows every project of the backend.
                    assertTrue(seen(a).containsAll(projects.map { it[2].asString }))
                    // A project's card: its blocks, the features, the map row and the developer's row.
                    val project = projects.first()
                    val developer = developers.getValue(project[3].asInt)
                    tap(seek(a, project[2].asString))
                    val card = seen(a)
                    listOf("Features", "${project[9].asString} floors", a.getString(R.string.ad_component_map), developer[1].asString)
                        .forEach { assertTrue("$it in $card", it in card) }
                    // Call dials the sales office; More lists its contacts, and the e-mail row writes to it.
                    tap(a.findViewById(R.id.btnCall))
                    assertEquals("tel:${developer[4].asString}", shadowOf(app).nextStartedActivity?.data?.toString())
                    tap(a.findViewById(R.id.btnMore))
                    val sheet = ShadowDialog.getLatestDialog().window!!.decorView
                    tap(seek(a, developer[5].asString, sheet))
                    val send = shadowOf(app).nextStartedActivity
                    assertEquals(Intent.ACTION_SEND, send?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
                    // The developer's row opens his card, which lists his projects.
                    tap(seek(a, developer[1].asString))
                    assertTrue(seen(a).containsAll(projects.filter { it[3] == developer[0] }.map { it[2].asString }))
                }
            }
        } finally {
            server.stop()
        }
    }

    companion object {
        /** As the start runner will (issue 15): the clock starts at a device's uptime (taps pass the double-tap guard), Firebase starts. */
        fun startHost(app: android.app.Application, server: StubServer) {
            ShadowSystemClock.advanceBy(Duration.ofHours(1))
            StartApp.pointAppAt(app, server.baseUrl())
            StartApp.startFirebase(app)
        }

        /** StartApp.settle with the clock moving on with real time, so the screens' endless shimmers can't hold the looper. */
        fun settle(seconds: Int = 8) {
            val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds.toLong())
            var quietSince = 0L
            do {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(100)
                if (!ShadowLooper.shadowMainLooper().isIdle) quietSince = 0 else if (quietSince == 0L) quietSince = System.nanoTime()
            } while (System.nanoTime() < end && (quietSince == 0L || System.nanoTime() - quietSince < TimeUnit.SECONDS.toNanos(1)))
        }

        /** A user's tap on [v] or the nearest parent that takes clicks, past the double-tap guard's interval. */
        fun tap(v: View?) {
            var target = v!!
            while (!target.hasOnClickListeners()) target = target.parent as View
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
            target.performClick()
            settle(4)
        }

        /** Lays out and draws the window as the display's next frame would. */
        fun frame(a: Activity) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val root = a.window.decorView
            root.draw(Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)))
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }

        fun find(v: View, test: (View) -> Boolean): View? = when {
            v.isShown && test(v) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), test) }
            else -> null
        }

        private fun lists(v: View): List<RecyclerView> =
            (if (v is RecyclerView && v.isShown) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList())

        /** Texts the screen's lists show, from the top to the end. */
        fun seen(a: Activity): Set<String> {
            val out = mutableSetOf<String>()
            for (step in 0 until 40) {
                frame(a)
                collect(a.window.decorView, out)
                val list = lists(a.window.decorView).firstOrNull { it.canScrollVertically(1) } ?: break
                list.scrollBy(0, list.height / 2)
            }
            lists(a.window.decorView).forEach { it.scrollToPosition(0) }
            frame(a)
            return out
        }

        private fun collect(v: View, out: MutableSet<String>) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
        }

        /** Scrolls the screen's lists until a text view shows [text]. */
        fun seek(a: Activity, text: String, root: View = a.window.decorView): View {
            for (step in 0 until 40) {
                frame(a)
                find(root) { it is TextView && it.text.toString() == text }?.let { return it }
                val list = lists(root).firstOrNull { it.canScrollVertically(1) } ?: break
                list.scrollBy(0, list.height / 2)
            }
            throw AssertionError("\"$text\" not shown:\n" + StartApp.dump(root))
        }

        /** Finds the Compose node showing [text] and invokes the click of the nearest node (itself or a parent) that has one. */
        fun clickCompose(v: View, text: String): Boolean {
            if (v is ViewRootForTest) {
                fun find(n: SemanticsNode): SemanticsNode? =
                    if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n
                    else n.children.firstNotNullOfOrNull { find(it) }
                var node = find(v.semanticsOwner.unmergedRootSemanticsNode)
                while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
                node?.let { return it.config[SemanticsActions.OnClick].action!!.invoke() }
            }
            return v is ViewGroup && (0 until v.childCount).any { clickCompose(v.getChildAt(it), text) }
        }
    }
}
