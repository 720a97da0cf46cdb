package com.syverix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.facebook.drawee.view.SimpleDraweeView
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
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import java.io.File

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
            StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                assertTrue(StartApp.clickComposeWhenShown(scenario, "New buildings"))
                scenario.onActivity { a ->
                    // The list shows every project of the backend.
                    val names = projects.map { it[2].asString }
                    assertTrue(poll({ seen(a) }) { it.containsAll(names) }.containsAll(names))
                    // A project's card: its blocks, the features, the map row and the developer's row.
                    val project = projects.first()
                    val developer = developers.getValue(project[3].asInt)
                    tap(seek(a, project[2].asString))
                    val blocks = listOf("Features", "${project[9].asString} floors", a.getString(R.string.ad_component_map), developer[1].asString)
                    val card = poll({ seen(a) }) { it.containsAll(blocks) }
                    blocks.forEach { assertTrue("$it in $card", it in card) }
                    // Its photo strip draws the project's first photo from the backend (Fresco).
                    assertTrue(poll({ (find(a.window.decorView) { it.id == R.id.image } as SimpleDraweeView).hierarchy.hasImage() }) { it })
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
                    val his = projects.filter { it[3] == developer[0] }.map { it[2].asString }
                    assertTrue(poll({ seen(a) }) { it.containsAll(his) }.containsAll(his))
                }
            }
        } finally {
            server.stop()
        }
    }

    companion object {
        /** Reads the screen until [done] holds on what it read (the backend's answer may still be on its way): at most 10 reads, settling between. */
        fun <T> poll(read: () -> T, done: (T) -> Boolean): T {
            var last = read()
            repeat(9) { if (done(last)) return last; StartApp.settle(2); last = read() }
            return last
        }

        /** A user's tap on [v] or the nearest parent that takes clicks. */
        fun tap(v: View?) {
            var target = v!!
            while (!target.hasOnClickListeners()) target = target.parent as View
            target.performClick()
            StartApp.settle(4)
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
                StartApp.frame(a)
                collect(a.window.decorView, out)
                val list = lists(a.window.decorView).firstOrNull { it.canScrollVertically(1) } ?: break
                list.scrollBy(0, list.height / 2)
            }
            lists(a.window.decorView).forEach { it.scrollToPosition(0) }
            StartApp.frame(a)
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
                StartApp.frame(a)
                find(root) { it is TextView && it.text.toString() == text }?.let { return it }
                val list = lists(root).firstOrNull { it.canScrollVertically(1) } ?: break
                list.scrollBy(0, list.height / 2)
            }
            throw AssertionError("\"$text\" not shown:\n" + StartApp.dump(root))
        }

    }
}
