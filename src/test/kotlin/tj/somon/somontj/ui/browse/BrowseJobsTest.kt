package tj.somon.somontj.ui.browse

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import tj.somon.somontj.AppActivity
import tj.somon.somontj.R
import tj.somon.somontj.StartApp
import java.io.File

/** The browse jobs from the home tab, as a user runs them against the backend stand-in: catalogue, search, listing, filters. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class BrowseJobsTest {
    /** All categories -> Transport -> its category "Cars" -> the cars' listing, then back step by step to the home tab. */
    @Test
    fun allCategoriesOpenARubricThenACategoryAndBack() = home { scenario ->
        assertTrue(StartApp.clickComposeWhenShown(scenario, "All categories"))
        StartApp.settle()
        scenario.onActivity { a -> StartApp.frame(a); assertTrue(StartApp.dump(a.window.decorView), clickText(a, "Transport")) }
        StartApp.settle()
        scenario.onActivity { a ->
            assertEquals(titles { it in setOf(21, 22, 23) }, listed(a).sorted())
            assertTrue(StartApp.dump(a.window.decorView), clickText(a, "Cars\u00A03"))
        }
        StartApp.settle()
        scenario.onActivity { a ->
            assertEquals(titles { it == 21 }, listed(a).sorted())
            pressBack(a)
        }
        StartApp.settle()
        scenario.onActivity { a ->
            assertEquals(titles { it in setOf(21, 22, 23) }, listed(a).sorted())
            pressBack(a)
        }
        StartApp.settle()
        scenario.onActivity { a ->
            StartApp.frame(a)
            assertTrue(StartApp.dump(a.window.decorView), findText(a.window.decorView, "Real estate") != null)
            pressBack(a)
        }
        StartApp.settle()
        scenario.onActivity { a -> StartApp.frame(a); assertTrue(StartApp.dump(a.window.decorView), StartApp.dump(a.window.decorView).contains("compose \"All categories\"")) }
    }

    // ---- helpers ----

    /** Starts the backend stand-in and the app at its home tab, and runs [steps] on it. */
    private fun home(steps: (ActivityScenario<AppActivity>) -> Unit) {
        val server = StubServer.start(0)
        try {
            StartApp.startHost(server)
            ActivityScenario.launch(AppActivity::class.java).use { scenario ->
                StartApp.settle()
                scenario.onActivity { StartApp.frame(it) }
                steps(scenario)
            }
        } finally {
            server.stop()
        }
    }

    private val data: JsonObject by lazy { JsonParser.parseReader(File("stubs/server/data.json").reader()).asJsonObject }

    /** Titles of the backend's ads whose rubric passes [rubric]. */
    private fun titles(rubric: (Int) -> Boolean): List<String> =
        data["ads"].asJsonArray.map { it.asJsonObject }.filter { rubric(it["rubric"].asInt) }.map { it["title"].asString }.sorted()

    /** The ad titles the listing shows, scrolled to its end, in the order shown. */
    private fun listed(a: Activity): List<String> {
        for (i in 0 until 10) if (a.findViewById<View>(R.id.tvTitle) == null) StartApp.frame(a)
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        val shown = LinkedHashMap<Long, String>()
        for (step in 0 until 40) {
            StartApp.frame(a)
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                val title = row.findViewById<TextView>(R.id.tvTitle)?.text?.toString() ?: continue
                shown[list.getChildAdapterPosition(row).toLong()] = title
            }
            if (!list.canScrollVertically(1)) break
            list.scrollBy(0, list.height / 2)
        }
        list.scrollToPosition(0)
        StartApp.frame(a)
        return shown.toSortedMap().values.toList()
    }

    /** The device's back key. */
    private fun pressBack(a: Activity) {
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun findText(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        return if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) } else null
    }

    /** Taps the view showing [text] (the nearest clickable view around it). */
    private fun clickText(a: Activity, text: String): Boolean {
        var v: View? = findText(a.window.decorView, text) ?: return false
        while (v != null && !v.isClickable) v = v.parent as? View
        return v?.performClick() ?: false
    }
}
